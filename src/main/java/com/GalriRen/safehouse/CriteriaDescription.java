/*
 * Holds one quest condition and tests it against live game state. parse turns a "|"-separated
 * string of "kind:params<relation>value" sections into a CriteriaList. checkComplete then reads
 * the current figure for that kind from DataQuest counters, the selected player, family happiness,
 * the level data or seated players, and compares it with value using relation. Only the "selected"
 * kind stores a result in isComplete, so later calls return true without testing again.
 */
package com.GalriRen.safehouse;

class CriteriaDescription
{
	/**
	 * Once true, checkComplete returns true straight away. Only the type 4 branch sets it.
	 */
	boolean isComplete;
	/**
	 * Kind code set by parse: 0 count, 1 charcount, 2 catcount, 3 uncoveredpowercords, 4 selected,
	 * 5 happiness, 6 hazardsremaining, 7 zombiesremaining, 8 saton, 9 repairsremaining, 10 money.
	 */
	int type;
	/**
	 * Lower-cased names from the "+"-joined list before the relation, such as ["gun","knife"] from
	 * "gun+knife>=3".
	 */
	String[] parameters;
	String relation;
	int value;
	
	CriteriaDescription()
	{
		isComplete = false;
		type = 0;
		parameters = bb_std_lang.emptyStringArray;
		relation = "";
		value = 0;
	}
	
	public final boolean checkComplete()
	{
		boolean endResult = false;
		
		if(isComplete)
		{
			endResult = true;
		}
		else
		{		
			int result = 0;
			
			if(type == 0)
			{
				{
					// Sums the count of each named item. Names not held in the map add nothing, so
					// all-unknown names give 0.
					String[] itemNames = parameters;
					int index = 0;
					while(index < itemNames.length)
					{
						String name = itemNames[index];
						index++;
						if(DataQuest.itemCounts.contains(name))
						{
							result += DataQuest.itemCounts.get(name).p_ToInt();
						}
					}
				}				
			}
			else if(type == 1)
			{
				{
					String[] charNames = parameters;
					int index = 0;
					while(index < charNames.length)
					{
						String name = charNames[index];
						index++;
						if(DataQuest.charCounts.contains(name))
						{
							result += DataQuest.charCounts.get(name).p_ToInt();
						}
					}
				}				
			}
			else if(type == 2)
			{
				{
					String[] catNames = parameters;
					int index = 0;
					while(index < catNames.length)
					{
						String cat = catNames[index];
						index++;
						if(DataQuest.catCounts.contains(cat))
						{
							result += DataQuest.catCounts.get(cat).p_ToInt();
						}
					}
				}				
			}
			else if(type == 3)
			{
				// Fails outright while an item is held, whatever the cord count.
				if(c_ACC.m_HeldItem != null){return false;}
				result = DataQuest.uncoveredPowerCords;
			}
			else if(type == 4)
			{
				if(CharacterPlayer.getSelected(false) == null){return false;}
				// Compares trimmed, case-insensitive names. The result is cached, so once the
				// selected name matches, the condition stays complete even after the selection
				// changes.
				isComplete = CharacterPlayer.getSelected(false).m_Source.name.trim().toLowerCase().compareTo(parameters[0].trim().toLowerCase()) == 0;
				return isComplete;				
			}
			else if(type == 5)
			{
				// Only mum, dad, son and daughter are read. Any other name, or a missing member,
				// leaves result at 0, which is then compared normally.
				String member = parameters[0].toLowerCase();
				if(member.compareTo("mum") == 0)
				{
					if(CharacterPlayer.mum != null)
					{
						result = (int)CharacterPlayer.mum.happiness();
					}
				}
				else if(member.compareTo("dad") == 0)
				{
					if(CharacterPlayer.dad != null)
					{
						result = (int)CharacterPlayer.dad.happiness();
					}
				}
				else if(member.compareTo("son") == 0)
				{
					if(CharacterPlayer.son != null)
					{
						result = (int)CharacterPlayer.son.happiness();
					}
				}
				else if(member.compareTo("daughter") == 0)
				{
					if(CharacterPlayer.daughter != null)
					{
						result = (int)CharacterPlayer.daughter.happiness();
					}
				}
			}
			else if(type == 7)
			{
				result = c_ACC.m_LevelData.zombiesRemaining;
			}
			else if(type == 6)
			{
				result = c_ACC.m_LevelData.hazardsRemaining;
			}
			else if(type == 9)
			{
				result = c_ACC.m_LevelData.repairsRemaining;
			}
			else if(type == 8)
			{
				result = 0;
				
				String word = parameters[0].trim().toLowerCase();
				
				{
					GameObject[] gameObjects = GameObject.gameObjectsArray;
					int index = 0;
					while(index < gameObjects.length)
					{
						GameObject ent = gameObjects[index];
						index++;
						// Only objects that are players and are sitting count. A match on the
						// seat's lower-cased name adds one, so two players on "sofa" give 2.
						if(ent.asPlayer() != null)
						{
							if(ent.asPlayer().satOn != null)
							{
								// count the players sitting on the named object
								if(ent.asPlayer().satOn.source.name.toLowerCase().compareTo(word) == 0)
								{
									result += 1;
								}
							}
						}
					}
				}				
			}
			else if(type == 10)
			{
				result = c_ACC.m_LevelData.dollars;
			}
			
			// An unrecognised relation matches none of these branches and leaves endResult false.
			if(relation.compareTo("=") == 0)
			{
				if(result == value){endResult = true;}	
			}
			else if(relation.compareTo(">") == 0)
			{
				if(result > value){endResult = true;}	
			}
			else if(relation.compareTo(">=") == 0)
			{
				if(result >= value){endResult = true;}	
			}
			else if(relation.compareTo("<") == 0)
			{
				if(result < value){endResult = true;}	
			}
			else if(relation.compareTo("<=") == 0)
			{
				if(result <= value){endResult = true;}	
			}
			else if(relation.compareTo("<>") == 0)
			{
				if(result != value){endResult = true;}	
			}		
		}
		
		return endResult;
	}
	
	public final CriteriaDescription init()
	{
		return this;
	}
	
	public static CriteriaList parse(String criteria)
	{
		// An empty string yields an empty list, so a quest with no criteria has nothing to check.
		CriteriaList criteriaList = new CriteriaList().create();
		
		if(criteria.compareTo("") != 0)
		{
			String[] sections = bb_std_lang.split(criteria, "|");
			
			{
				String[] sectionArray = sections;
				int index = 0;
				while(index < sectionArray.length)
				{
					String section = sectionArray[index];
					index++;
					// Sections without ":" are skipped silently.
					if(section.indexOf(":") != -1)
					{
						CriteriaDescription c = new CriteriaDescription().init();
						
						String[] parts = bb_std_lang.split(section, ":");
						
						String type = parts[0].toLowerCase().trim();
						
						if(type.compareTo("count") == 0)
						{
							c.type = 0;
						}
						else if(type.compareTo("catcount") == 0)
						{
							c.type = 2;
						}
						else if(type.compareTo("charcount") == 0)
						{
							c.type = 1;
						}
						else if(type.compareTo("uncoveredpowercords") == 0)
						{
							c.type = 3;
						}
						else if(type.compareTo("selected") == 0)
						{
							c.type = 4;
						}
						else if(type.compareTo("happiness") == 0)
						{
							c.type = 5;
						}
						else if(type.compareTo("hazardsremaining") == 0)
						{
							c.type = 6;
						}
						else if(type.compareTo("zombiesremaining") == 0)
						{
							c.type = 7;
						}
						else if(type.compareTo("saton") == 0)
						{
							c.type = 8;
						}
						else if(type.compareTo("repairsremaining") == 0)
						{
							c.type = 9;
						}	
						else if(type.compareTo("money") == 0)
						{
							c.type = 10;
						}						
						else
						{
							// Unknown kinds abort the whole parse rather than being skipped.
							throw new MageException().create("Cannot recognise quest criteria: " + parts[0].toLowerCase().trim());
						}
						
						// The tests run in order and each later match overwrites the earlier one.
						// For "gun+knife>=3", ">" matches first and then ">=". For "a<>2", ">"
						// then "<" then "<>" match, so the longest operator present wins.
						c.relation = "=";
						if(parts[1].indexOf(">") != -1){c.relation = ">";}
						if(parts[1].indexOf(">=") != -1){c.relation = ">=";}
						if(parts[1].indexOf("<") != -1){c.relation = "<";}
						if(parts[1].indexOf("<=") != -1){c.relation = "<=";}
						if(parts[1].indexOf("<>") != -1){c.relation = "<>";}
						
						// Splitting on the chosen operator leaves the names on the left and the
						// number on the right. For "gun+knife>=3" this gives parameters
						// ["gun","knife"] and value 3. A non-numeric right side makes
						// Integer.parseInt throw NumberFormatException.
						String[] details = bb_std_lang.split(parts[1], c.relation);
						c.parameters = bb_std_lang.split(details[0].toLowerCase().trim(), "+");
						c.value = Integer.parseInt(details[1].trim());
						
						criteriaList.addLast(c);
					}
				}
			}
		}
		
		return criteriaList;
	}
}

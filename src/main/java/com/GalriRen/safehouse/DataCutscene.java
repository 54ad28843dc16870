/*
 * Loads a level's cutscene.csv into static state and drives it each frame. load sorts each row by
 * its first column into one of four places: the starting cutscene's timed keyframes or tutorial
 * messages, the ending cutscene's keyframes, the apocalypse list, or the level title.
 * startAnimation marks the starting cutscene ready. updateAnimation then advances the cutscenes
 * and drops each one once it finishes. In apocalypse mode, updateAnimation first runs the actions
 * of every apocalypse row one time. animationPlaying reports whether the starting cutscene is
 * ready and has not yet been dropped.
 */
package com.GalriRen.safehouse;

class DataCutscene
{
	ActionList actions = null;
	String message = "";
	c_Image image = null;
	int imageX = 0;
	int imageY = 0;
	int pointerX = 0;
	int pointerY = 0;
	String tutorialButton = "";
	String event = "";
	/**
	 * Trigger time in milliseconds from the start of the owning animation.
	 */
	int time = 0;
	/**
	 * Camera pan target; set only when columns 1 and 2 are both filled.
	 */
	Vector2 position = null;
	String music = "";
	String animation = "";
	static Stack10 apocalypse;
	static String currentLevelTitle;
	
	static DataCutsceneAnimation endingCutScene;
	static DataCutsceneAnimation startingCutscene;
	
	public static boolean animationPlaying()
	{
		boolean result = false;
		if (DataCutscene.startingCutscene != null)
		{
			result = DataCutscene.startingCutscene.isReady;
		}
		return result;
	}
	
	public static int updateAnimation(int elapsed)
	{
		if (DataLevel.apocalypseMode && DataCutscene.apocalypse != null)
		{
			// Runs every apocalypse row's actions with null arguments, then clears the stack so
			// this happens once per load. Later calls fall through to the cutscene branch.
			DataCutsceneEnumerator it2 = DataCutscene.apocalypse.objectEnumerator();
			while (it2.hasNext())
			{
				DataCutscene ckf2 = it2.nextObject();
				if (ckf2.actions != null)
				{
					ActionEnumerator itAction = ckf2.actions.objectEnumerator();
					while (itAction.hasNext())
					{
						Action action = itAction.nextObject();
						action.execute(null, null);
					}
				}
			}
			DataCutscene.apocalypse = null;
		}
		else
		{
			// A cutscene advances only after its isReady flag is set. Setting it to null once it
			// finishes stops its finishing work in DataCutsceneAnimation.update from running
			// again.
			if (DataCutscene.startingCutscene != null  && DataCutscene.startingCutscene.isReady)
			{
				DataCutscene.startingCutscene.update(elapsed);
				if (DataCutscene.startingCutscene.isFinished)
				{
					DataCutscene.startingCutscene = null;
				}
			}
			if (DataCutscene.endingCutScene != null && DataCutscene.endingCutScene.isReady)
			{
				DataCutscene.endingCutScene.update(elapsed);
				if (DataCutscene.endingCutScene.isFinished)
				{
					DataCutscene.endingCutScene = null;
				}
			}
		}
		
		return 0;
	}
	
	final public DataCutscene init()
	{
		return this;
	}
	
	public static int load(int levelID)
	{
		// Resets all static cutscene state so nothing carries over from the previous level.
		DataCutscene.currentLevelTitle = "";
		DataCutscene.startingCutscene = new DataCutsceneAnimation().init();
		DataCutscene.endingCutScene = new DataCutsceneAnimation().init();
		DataCutscene.apocalypse = new Stack10().init();
		
		String[] data = bb_std_lang.split(bb_std_lang.replace(bb_functions2.g_SafeLoadString("levels/" + String.valueOf(levelID) + "/cutscene.csv"), "\r", "\n"), "\n");
		
		
		// Starts at 1 to skip the header row.
		int i = 1;
		while (i <= data.length-1)
		{
			String[] lineData = bb_std_lang.split(data[i], ",");
			// Rows with fewer than six columns are ignored; every kind of row except title reads
			// columns 1 to 5.
			if (lineData.length >= 6)
			{
				DataCutscene newCutscene = new DataCutscene().init();
				// In apocalypse mode, only rows whose kind starts with "apocalypse" are kept.
				if (DataLevel.apocalypseMode && lineData[0].toLowerCase().startsWith("apocalypse") == false)
				{
					bb_std_lang.print("X");
				}
				else
				{
					if (lineData[0].toLowerCase().startsWith("tutorial"))
					{					
						String eventName = "";
						// A "tutorial:name" row stores name as the event; a plain "tutorial" row
						// leaves the event empty.
						if (lineData[0].indexOf(":") != -1)
						{
							eventName = bb_std_lang.split(lineData[0], ":")[1];
						}
						newCutscene.event = eventName;					
						DataCutscene.startingCutscene.tutorials.push(newCutscene);
						// Tutorial rows read columns 7 to 9 where the row has them.
						if (lineData.length > 7 && lineData[7].compareTo("") != 0)
						{
							// The image column has the form file|x|y, with the file found under
							// images/.
							String[] imagedata = bb_std_lang.split(lineData[7], "|");
							newCutscene.image = bb_functions2.g_SafeLoadImage("images/" + imagedata[0], 1, 1, false, false);
							newCutscene.imageX = Integer.parseInt(imagedata[1].trim());
							newCutscene.imageY = Integer.parseInt(imagedata[2].trim());
						}
						if (lineData.length > 8 && lineData[8].compareTo("") != 0)
						{
							// The pointer column has the form x|y.
							String[] pointerdata = bb_std_lang.split(lineData[8], "|");
							newCutscene.pointerX = Integer.parseInt(pointerdata[0].trim());
							newCutscene.pointerY = Integer.parseInt(pointerdata[1].trim());
						}
						newCutscene.tutorialButton = lineData.length > 9 ? lineData[9] : "";
					}
					else if (lineData[0].toLowerCase().startsWith("apocalypse"))
					{
						DataCutscene.apocalypse.push(newCutscene);
					}
					else if (lineData[0].toLowerCase().startsWith("title"))
					{
						// A title row only sets the level title from column 5 and skips the shared
						// column parsing below.
						DataCutscene.currentLevelTitle = lineData[5];
						i += 1;
						continue;
					}
					else if (lineData[0].toLowerCase().startsWith("end:"))
					{
						// For example, "end:1.5" gives 1500 ms on the ending cutscene.
						newCutscene.time = (int)(Float.parseFloat(bb_std_lang.slice(lineData[0], 4).trim()) * 1000);
						DataCutscene.endingCutScene.keyframes.push(newCutscene);
					}
					else
					{
						// Any other kind must be a number of seconds, so 2.5 gives 2500 ms. Rows
						// are stored in file order and update checks only the next one, so times
						// must increase down the file.
						newCutscene.time = (int)(Float.parseFloat(lineData[0].trim()) * 1000);
						DataCutscene.startingCutscene.keyframes.push(newCutscene);
					}
					if ((lineData[1].compareTo("") != 0) && (lineData[2].compareTo("") != 0))
					{
						newCutscene.position = new Vector2().init(Integer.parseInt(lineData[1].trim()), Integer.parseInt(lineData[2].trim()));
					}
					newCutscene.music = lineData[3];
					newCutscene.animation = lineData[4];
					newCutscene.message = lineData[5];
					if (lineData.length > 6 && lineData[6].compareTo("") != 0)
					{
						// Column 6 is parsed into actions and checked with Action.sanityCheck when
						// the file loads.
						newCutscene.actions = Action.parse(lineData[6]);
						Action.sanityCheck(newCutscene.actions);
					}				
				}
			}
			i += 1;			
		}
		return 0;
	}

	
	public static int startAnimation()
	{
		if (DataCutscene.startingCutscene != null)
		{
			// Until this is called, updateAnimation leaves the starting cutscene idle.
			DataCutscene.startingCutscene.isReady = true;
		}
		return 0;
	}
}

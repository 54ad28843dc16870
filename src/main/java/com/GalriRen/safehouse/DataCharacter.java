/*
 * Builds a static table of character definitions from characters.csv and hands them out by name,
 * ignoring case. load turns each data row into a DataCharacter and stores it under the lowercased
 * name; get reads that table back. For the front and back views, each row gives either a Spriter
 * .scml path, which is imported later, or a plain image, which is loaded at once. loadAnimations
 * imports the front animation and pushes the object onto the load queue. queueLoad, the
 * c_IQueueLoad entry point, runs loadAnimations again, and that second pass imports the back
 * animation. drawIcon draws a portrait texture from the front animation, so it depends on that
 * import having happened.
 */
package com.GalriRen.safehouse;

class DataCharacter implements c_IDataIcon, c_IQueueLoad
{
	String name = "";
	int lives = 0;
	/**
	 * hitPoints uses this value in place of hp while DataLevel.apocalypseMode is set.
	 */
	int apocalypseHP = 0;
	int hp = 0;
	float speed = 0;
	boolean isZombie = false;
	MonkeySpriter spriter = null;
	String spriterFolder = "";
	String spriterFile = "";
	MonkeySpriter backSpriter = null;
	String backSpriterFolder = "";
	String backSpriterFile = "";
	int idleTime = 0;
	float zapScale = 1;
	String spawnObject = "spawn";
	/**
	 * These are the defaults for adult characters; load lowers shadowScale, height and width for
	 * rows named son or daughter.
	 */
	float shadowScale = 1;
	int height = 150;
	int width = 30;
	int animationSpeed = 16;
	c_Image image = null;
	c_Image backImage = null;
	c_Image sitImage = null;
	float xScale = 1;
	float yScale = 1;
	int yOffset = 0;
	int yOffsetBack = 0;
	int expiryTime = 0;
	
	/**
	 * Keyed by lowercased character name; load fills it and get reads it.
	 */
	static StringMap19 characters;
	
	final public int hitPoints()
	{
		// The mode flag is read on every call, so switching apocalypse mode changes the result
		// without reloading the data.
		int result = this.hp;
		if (DataLevel.apocalypseMode)
		{
			result = this.apocalypseHP;
		}
		return result;
	}
	
	public static DataCharacter get(String name)
	{
		// The name is lowercased to match the keys that load stores, so "Son" and "son" find the
		// same entry; an unknown name throws instead of returning null.
		String key = name.toLowerCase();
		
		if (!DataCharacter.characters.contains(key))
		{
			throw new MageException().create("Cannot find character: " + key);
		}		
		return DataCharacter.characters.get(key);
	}
	
	final public DataCharacter init()
	{
		return this;
	}

	/**
	 * Per-instance flag: loadAnimations imports the front animation on its first call and the back
	 * animation on any later call.
	 */
	boolean firstLoad = true;
	public static int load()
	{
		
		// Carriage returns become newlines before the split, so CRLF, CR and LF files all split
		// into rows; the empty rows that CRLF leaves fail the length check below.
		String[] data = bb_std_lang.split(bb_std_lang.replace(bb_functions2.g_SafeLoadString("characters.csv"), "\r", "\n"), "\n");
		
		// Starts at 1 to skip the header row.
		int i = 1;
		while (i <= data.length-1)
		{
			// Columns are read by position: 0 name, 1 zombie flag, 2 speed, 3 animation speed, 4
			// front art, 5 back art, 6 sit image, 7-8 scale, 9-10 y offsets, 11 zap scale, 12
			// lives, 13 hp, 14 apocalypse hp, 15 idle time, 16 expiry time, 17 spawn object. An
			// empty optional column keeps the field's default.
			String[] lineData = bb_std_lang.split(data[i], ",");
			if (lineData.length >= 2)
			{
				DataCharacter newCharacter = new DataCharacter().init();
				newCharacter.name = lineData[0];
				if ((newCharacter.name.toLowerCase().compareTo("son") == 0 || newCharacter.name.toLowerCase().compareTo("daughter") == 0))
				{
					newCharacter.shadowScale = 0.66f;
					newCharacter.height = 100;
					newCharacter.width = 25;
				}
				// Only "yes", in any case, marks a zombie.
				if (lineData[1].toLowerCase().compareTo("yes") == 0)
				{
					newCharacter.isZombie = true;
				}
				// Speed has no default, so column 2 must hold a number.
				newCharacter.speed = Float.parseFloat(lineData[2].trim());
				if (lineData[3].compareTo("") != 0)
				{
					newCharacter.animationSpeed = Integer.parseInt(lineData[3].trim());
				}
				// A path ending in scml is kept as folder and file for a later Spriter import. For
				// example, chars/son/son.scml gives folder chars/son and file son.scml. Any other
				// path is loaded now as an image and passed through g_SetBottomHandle2.
				if (lineData[4].endsWith("scml"))
				{
					String[] dataSplit = bb_std_lang.split(lineData[4], "/");
					newCharacter.spriterFolder = bb_std_lang.join("/", (String[])bb_std_lang.sliceArray(dataSplit, 0, -1));
					newCharacter.spriterFile = dataSplit[dataSplit.length - 1];
				}
				else
				{
					newCharacter.image = bb_functions2.g_SetBottomHandle2(bb_functions2.g_SafeLoadImage(lineData[4], 1, 0, false, false));
				}
				// Back art is optional and follows the same scml-or-image rule as column 4.
				if (lineData[5].compareTo("") != 0)
				{
					if (lineData[5].endsWith("scml"))
					{
						String[] dataSplit2 = bb_std_lang.split(lineData[5], "/");
						newCharacter.backSpriterFolder = bb_std_lang.join("/", (String[])bb_std_lang.sliceArray(dataSplit2, 0, -1));
						newCharacter.backSpriterFile = dataSplit2[dataSplit2.length - 1];
					}
					else
					{
						newCharacter.backImage = bb_functions2.g_SetBottomHandle2(bb_functions2.g_SafeLoadImage(lineData[5], 1, 0, false, false));
					}
				}
				if (lineData[6].compareTo("") != 0)
				{
					newCharacter.sitImage = bb_functions2.g_SafeLoadImage(lineData[6], 1, 1, false, false);
				}
				if (lineData[7].compareTo("") != 0)
				{
					newCharacter.xScale = Float.parseFloat(lineData[7].trim());
				}
				if (lineData[8].compareTo("") != 0)
				{
					newCharacter.yScale = Float.parseFloat(lineData[8].trim());
				}
				if (lineData[9].compareTo("") != 0)
				{
					newCharacter.yOffset = Integer.parseInt(lineData[9].trim());
				}
				if (lineData[10].compareTo("") != 0)
				{
					newCharacter.yOffsetBack = Integer.parseInt(lineData[10].trim());
				}
				if (lineData[11].compareTo("") != 0)
				{
					newCharacter.zapScale = Float.parseFloat(lineData[11].trim());
				}
				if (lineData[12].compareTo("") != 0)
				{
					newCharacter.lives = Integer.parseInt(lineData[12].trim());
				}
				if (lineData[13].compareTo("") != 0)
				{
					newCharacter.hp = Integer.parseInt(lineData[13].trim());
				}
				if (lineData[14].compareTo("") != 0)
				{
					newCharacter.apocalypseHP = Integer.parseInt(lineData[14].trim());
				}
				if (lineData[15].compareTo("") != 0)
				{
					newCharacter.idleTime = Integer.parseInt(lineData[15].trim());
				}
				if (lineData[16].compareTo("") != 0)
				{
					newCharacter.expiryTime = Integer.parseInt(lineData[16].trim());
				}
				if (lineData[17].compareTo("") != 0)
				{
					newCharacter.spawnObject = lineData[17];
				}
			
				// Stored under the lowercased name, matching the lookup in get.
				DataCharacter.characters.set(newCharacter.name.toLowerCase(), newCharacter);				
			}
			i += 1;			
		}
		return 0;
	}

	final public int loadAnimations()
	{
		// The first call imports the front animation, unless one is already set, and queues this
		// object. Later calls import the back animation once, and after that they change nothing.
		if (this.firstLoad)
		{
			if (this.spriter == null)
			{
				this.spriter = c_SpriterImporter.m_ImportFile(this.spriterFolder, this.spriterFile, "", false, false);
			}
			c_ACC.m_QueueLoad.p_Push22(this);
			this.firstLoad = false;
		}
		else if (this.backSpriter == null)
		{
			this.backSpriter = c_SpriterImporter.m_ImportFile(this.backSpriterFolder, this.backSpriterFile, "", false, false);
		}
		
		return 0;
	}

	@Override
	final public int queueLoad()
	{
		this.loadAnimations();
		
		return 0;
	}

	@Override
	final public int drawIcon(float x, float y, float width, float height)
	{
		// Fetches PORTRAIT.PNG under the front Spriter's main path, so loadAnimations must already
		// have set spriter.
		c_Image img = this.spriter.m_textures.p_GetTexture(this.spriter.m_mainPath + "/PORTRAIT.PNG");
		
		bb_dataItem.g_DrawIconImage(img, x, y, width, height);
		
		
		return 0;
	}
}

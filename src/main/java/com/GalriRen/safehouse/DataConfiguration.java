/*
 * Holds game-wide settings as static fields, which load fills from configuration.txt lines of the
 * form key:value. Keys are trimmed and matched without regard to case. Some keys act as soon as
 * they are read: fps sets the update rate, and gamescale goes through the clamp in setGameScale.
 * Once every line has been read, half resolution mode halves the native size and speech offsets in
 * a single pass. gameScale returns the stored scale, with NaN replaced by 1.
 */
package com.GalriRen.safehouse;

class DataConfiguration
{
	static int clickTime = 0;
	static float gameScaleValue = 0;
	static float animationSpeed;
	static int fps;
	/**
	 * load sets this to 60 / fps using integer division; for example, fps 30 gives 2 and fps 40
	 * gives 1.
	 */
	static int gameSpeed;
	static boolean halfResolutionMode = false;
	static int[] layerCount;
	/**
	 * Indexes 0 to 2 hold the 1, 2 and 3 star messages.
	 */
	static String[] starMessages;
	static int star1Hazards = 0;
	static int star2Repairs = 0;
	/**
	 * Stored in milliseconds; the file gives seconds.
	 */
	static int boredTime;
	static int startMoney = 0;
	static int happiness = 0;
	static int happinessTarget = 0;
	static int objectiveHappinessReward = 0;
	static int happinessReward = 0;
		
		
	public static float gameScale()
	{
		if (bb_functions2.g_IsNAN(DataConfiguration.gameScaleValue))
		{
			DataConfiguration.gameScaleValue = 1;
		}
		return DataConfiguration.gameScaleValue;
	}
	
	public static int setGameScale(float value)
	{
		// Nothing happens while the level width is 0, which keeps the division below from dividing
		// by zero and leaves the stored scale unchanged.
		if (c_ACC.m_LevelWidth != 0)
		{
			float minValue = 1;
			// When the screen is wider than the level, the scale must be at least screen width /
			// level width so the level covers the screen. For example, 1280 / 1024 gives 1.25, so
			// a requested 1 becomes 1.25. The upper bound is 2.
			if (c_ACC.m_ScreenWidth > c_ACC.m_LevelWidth)
			{	
				minValue = (float)c_ACC.m_ScreenWidth / (float)c_ACC.m_LevelWidth;
			}
			DataConfiguration.gameScaleValue = bb_math.g_Clamp2(value, minValue, 2);
			if (bb_functions2.g_IsNAN(DataConfiguration.gameScaleValue))
			{
				DataConfiguration.gameScaleValue = 1;
			}
		}		
		return 0;
	}
	
	public static int load()
	{
		String[] config = bb_std_lang.split(bb_std_lang.replace(bb_functions2.g_SafeLoadString("configuration.txt"), "\r", "\n"), "\n");
		{
			String[] lineData = config;
			for (int lineData_index = 0; lineData_index < lineData.length; ++lineData_index)
			{
				String data = lineData[lineData_index];
				// Only the text before the first colon and the text between the first and second
				// colons are used, so a value containing a colon is cut short; for example, "Well
				// done: again" keeps only "Well done".
				String[] configData = bb_std_lang.split(data, ":");
				if (configData.length >= 2)
				{
					String key = configData[0].toLowerCase().trim();
					if (key.compareTo("clicktime") == 0)
					{
						DataConfiguration.clickTime = bb_functions2.g_ParseInt(configData[1]);
					}
					else if (key.compareTo("fps") == 0)
					{
						DataConfiguration.fps = bb_functions2.g_ParseInt(configData[1]);
						AppModule.g_SetUpdateRate(DataConfiguration.fps);
						// For example, fps 30 sets the update rate to 30 and gameSpeed to 2.
						DataConfiguration.gameSpeed = 60 / DataConfiguration.fps;
					}
					else if (key.compareTo("animationspeed") == 0)
					{
						DataConfiguration.animationSpeed = Float.parseFloat(configData[1].trim());
					}
					else if (key.compareTo("happiness") == 0)
					{
						DataConfiguration.happiness = bb_functions2.g_ParseInt(configData[1]);
					}
					else if (key.compareTo("happinesstarget") == 0)
					{
						DataConfiguration.happinessTarget = bb_functions2.g_ParseInt(configData[1]);						
					}
					else if (key.compareTo("questhappinessreward") == 0)
					{
						DataConfiguration.happinessReward = bb_functions2.g_ParseInt(configData[1]);						
					}
					else if (key.compareTo("questobjectivehappinessreward") == 0)
					{
						DataConfiguration.objectiveHappinessReward = bb_functions2.g_ParseInt(configData[1]);
					}
					else if (key.compareTo("halfresolutionmode") == 0)
					{
						// Only the value 1 turns the mode on, and no value in the file turns it
						// off again.
						if (bb_functions2.g_ParseInt(configData[1]) == 1)
						{
							DataConfiguration.halfResolutionMode = true;
						}
					}
					else if (key.compareTo("halflevelresolutionmode") == 0)
					{
						boolean android = true;
						if (android == false)
						{
							if (bb_functions2.g_ParseInt(configData[1]) == 1)
							{
							}
						}
					}
					else if (key.compareTo("gamescale") == 0)
					{
						DataConfiguration.setGameScale(Float.parseFloat(configData[1].trim()));
					}
					else if (key.compareTo("boredtime") == 0)
					{
						// Seconds in the file, stored as milliseconds: 5 becomes 5000.
						DataConfiguration.boredTime = bb_functions2.g_ParseInt(configData[1]) * 1000;
					}
					else if (key.compareTo ("startmoney") == 0)
					{
						DataConfiguration.startMoney = bb_functions2.g_ParseInt(configData[1]);
					}
					else if (key.compareTo ("1starmessage") == 0)
					{
						// Message values are stored as written, without trimming.
						DataConfiguration.starMessages[0] = configData[1];
					}
					else if (key.compareTo ("2starmessage") == 0)
					{
						DataConfiguration.starMessages[1] = configData[1];					
					}
					else if (key.compareTo ("3starmessage") == 0)
					{
						DataConfiguration.starMessages[2] = configData[1];
					}
					else if (key.compareTo ("1starhazards") == 0)
					{
						DataConfiguration.star1Hazards = bb_functions2.g_ParseInt(configData[1]);
					}
					else if (key.compareTo ("2starrepairs") == 0)
					{
						DataConfiguration.star2Repairs = bb_functions2.g_ParseInt(configData[1]);
					}
					// This check sits outside the else-if chain and uses the raw key, which is
					// case-sensitive. The single character after "layers" is the index, so
					// layers2:5 sets layerCount[2] to 5.
					if (configData[0].startsWith("layers"))
					{
						DataConfiguration.layerCount[Integer.parseInt(bb_std_lang.slice(configData[0], 6, 7).trim())] = Integer.parseInt(configData[1].trim());
					}
				}
			}
		}
		// Runs once after all lines have been read, so where the key appears in the file doesn't
		// matter. Speech offsets are halved, while xClamp and yClamp are doubled.
		if (DataConfiguration.halfResolutionMode)
		{
			bb_functions2.g_NativeX *= 0.5f;
			bb_functions2.g_NativeY *= 0.5f;
			AuntieMessage.speechXOffset = (int)((float)AuntieMessage.speechXOffset * 0.5f);
			AuntieMessage.speechYOffset = (int)((float)AuntieMessage.speechYOffset * 0.5f);
			AuntieMessage.widthOffset = (int)((float)AuntieMessage.widthOffset * 0.5f);
			AuntieMessage.speechXInvertedOffset = (int)((float)AuntieMessage.speechXInvertedOffset * 0.5f);
			AuntieMessage.speechYUpsideDownOffset = (int)((float)AuntieMessage.speechYUpsideDownOffset * 0.5f);
			AuntieMessage.xClamp *= 2;
			AuntieMessage.yClamp *= 2;
		}
		return 0;
	}
}

/*
 * Loads on-screen button and label layout from buttons.csv into a two-level map, first by group
 * and then by handle. Placement and scale resolve per aspect ratio: when the display is not 4x3,
 * each 16x9 value replaces the default if present. x and y turn an edge anchor into a centre
 * point, and x also slides non-static buttons during screen fades. drawText and drawTextAbsolute
 * draw with the button's font, scale and rotation. Rows naming a .scml animation are queued, and
 * queueLoad later builds the animation and picks one of its textures as the image.
 */
package com.GalriRen.safehouse;

class DataButton implements c_IQueueLoad
{
	String group;
	String handle;
	c_SImage image;
	String animName;
	c_AngelFont font;
	/**
	 * Each edge stays null when its CSV cell is empty. Null means the button is not anchored on
	 * that edge, and each 16x9 edge falls back to its plain edge.
	 */
	c_IntObject dataLeft;
	c_IntObject dataTop;
	c_IntObject dataRight;
	c_IntObject dataBottom;
	c_IntObject dataLeft16x9;
	c_IntObject dataTop16x9;
	c_IntObject dataRight16x9;
	c_IntObject dataBottom16x9;
	boolean gui;
	boolean middle;
	float dataXScale;
	float dataYScale;
	/**
	 * Null unless the CSV gives a value, so xScale and yScale can tell "unset" from any real
	 * number.
	 */
	FloatObject dataXScale16x9;
	FloatObject dataYScale16x9;
	c_IntObject minX;
	c_IntObject minY;
	c_IntObject maxX;
	c_IntObject maxY;
	String toolTip;
	String url;
	int rotation;
	int defaultTextAlignment;
	String defaultText;
	float hoverScale;
	boolean isStatic;
	MonkeySpriter animation;
	
	DataButton()
	{
		group = "";
		handle = "";
		image = null;
		animName = "";
		font = null;
		dataLeft = null;
		dataTop = null;
		dataRight = null;
		dataBottom = null;
		dataLeft16x9 = null;
		dataTop16x9 = null;
		dataRight16x9 = null;
		dataBottom16x9 = null;
		gui = false;
		middle = false;
		dataXScale = 1.0f;
		dataYScale = 1.0f;
		dataXScale16x9= null;
		dataYScale16x9 = null;
		minX = null;
		minY = null;
		maxX = null;
		maxY = null;
		toolTip = "";
		url = "";
		rotation = 0;
		defaultTextAlignment = 2;
		defaultText = "";
		hoverScale = 0.0f;
		isStatic = false;
		animation = null;
	}
	
	public final DataButton init()
	{
		return this;
	}
	
	//buttons.csv
	//format:
	//group,handle,default,defaultleft,defaulttop,defaultright,defaultbottom,16x9left,16x9top,16x9right,16x9bottom,gui?,xscale,yscale,16x9xscale,16x9yscale,minx,miny,maxx,maxy,tooltip,url,rotation,deftextalignment,deftext,hoverscale,isstatic
	static ButtonGroupMap list;
	
	public static int load()
	{
		//load buttons and relevant data
		String f = bb_functions2.g_SafeLoadString("buttons.csv");
		// Turning every "\r" into "\n" lets CRLF, LF and CR files all split into lines. CRLF
		// leaves blank lines, and those split to a single field, so the length check skips them.
		f = bb_std_lang.replace(f, "\r", "\n");
		String[] lines = bb_std_lang.split(f, "\n");
		
		// Starts at 1 to skip the header row. A row of two or more fields is then read up to
		// column 26, so rows must carry every column in the format above.
		for(int i = 1;i <= lines.length - 1;i = i + 1)
		{
			float x = 1.0f;
			String[] data = bb_std_lang.split(lines[i], ",");
			if(data.length >= 2)
			{
				DataButton dat = new DataButton().init();
				
				dat.group = data[0].trim().toLowerCase();
				dat.handle = data[1].trim().toLowerCase();
				// Column 2 decides what the button draws with. A .png file becomes the image, a
				// .scml file is queued for queueLoad, and any other non-empty value is taken as a
				// font.
				if(data[2].toLowerCase().endsWith(".png"))
				{
					dat.image = c_SImage.m_Create(data[2], 1, 1, false, 1.0f);
				}
				else if(data[2].toLowerCase().endsWith(".scml"))
				{
					dat.animName = data[2];
					c_ACC.m_QueueLoad.p_Push22(dat);
				}
				else if(data[2].compareTo("") != 0)
				{
					dat.font = c_AngelFont.m_Create(data[2]);
				}
				if(data[3].compareTo("") != 0)
				{
					dat.dataLeft = new c_IntObject().m_IntObject_new2((float)(bb_functions2.g_ParseInt(data[3])) * x);
				}
				if(data[4].compareTo("") != 0)
				{
					dat.dataTop = new c_IntObject().m_IntObject_new2((float)(bb_functions2.g_ParseInt(data[4])) * x);
				}
				if(data[5].compareTo("") != 0)
				{
					dat.dataRight = new c_IntObject().m_IntObject_new2((float)(bb_functions2.g_ParseInt(data[5])) * x);
				}
				if(data[6].compareTo("") != 0)
				{
					dat.dataBottom = new c_IntObject().m_IntObject_new2((float)(bb_functions2.g_ParseInt(data[6])) * x);
				}
				if(data[7].compareTo("") != 0)
				{
					dat.dataLeft16x9 = new c_IntObject().m_IntObject_new2((float)(bb_functions2.g_ParseInt(data[7])) * x);
				}
				if(data[8].compareTo("") != 0)
				{
					dat.dataTop16x9 = new c_IntObject().m_IntObject_new2((float)(bb_functions2.g_ParseInt(data[8])) * x);
				}
				if(data[9].compareTo("") != 0)
				{
					dat.dataRight16x9 = new c_IntObject().m_IntObject_new2((float)(bb_functions2.g_ParseInt(data[9])) * x);
				}
				if(data[10].compareTo("") != 0)
				{
					dat.dataBottom16x9 = new c_IntObject().m_IntObject_new2((float)(bb_functions2.g_ParseInt(data[10])) * x);
				}
				// "middle" implies gui and also makes x add the widescreen offset.
				if(data[11].trim().toLowerCase().compareTo("yes") == 0)
				{
					dat.gui = true;
				}
				if(data[11].trim().toLowerCase().compareTo("middle") == 0)
				{
					dat.gui = true;
					dat.middle = true;
				}
				if(data[12].compareTo("") != 0)
				{
					dat.dataXScale = Float.parseFloat(data[12].trim());
				}
				if(data[13].compareTo("") != 0)
				{
					dat.dataYScale = Float.parseFloat(data[13].trim());
				}
				if(data[14].compareTo("") != 0)
				{
					dat.dataXScale16x9 = new FloatObject().init(Float.parseFloat(data[14].trim()));
				}
				if(data[15].compareTo("") != 0)
				{
					dat.dataYScale16x9 = new FloatObject().init(Float.parseFloat(data[15].trim()));
				}
				if(data[16].compareTo("") != 0)
				{
					dat.minX = new c_IntObject().m_IntObject_new2(Float.parseFloat(data[16].trim()) * x);
				}
				if(data[17].compareTo("") != 0)
				{
					dat.minY = new c_IntObject().m_IntObject_new2(Float.parseFloat(data[17].trim()) * x);
				}
				if(data[18].compareTo("") != 0)
				{
					dat.maxX = new c_IntObject().m_IntObject_new2(Float.parseFloat(data[18].trim()) * x);
				}
				if(data[19].compareTo("") != 0)
				{
					dat.maxY = new c_IntObject().m_IntObject_new2(Float.parseFloat(data[19].trim()) * x);
				}
				dat.toolTip = data[20].trim();
				dat.url = data[21].trim();
				dat.rotation = bb_functions2.g_ParseInt(data[22].trim());
				if(data[23].compareTo("") != 0)
				{
					dat.defaultTextAlignment = bb_functions2.g_ParseInt(data[23].trim());
				}
				dat.defaultText = data[24].trim();
				if(data[25].compareTo("") != 0)
				{
					dat.hoverScale = Float.parseFloat(data[25].trim());
				}
				// Any non-empty value, even "no", marks the button static, which keeps x from
				// sliding it during fades.
				if(data[26].compareTo("") != 0)
				{
					dat.isStatic = true;
				}
				
				if(!(list.contains(dat.group)))
				{
					list.insert(dat.group, new ButtonMap().init());
				}
				
				// A later row with the same group and handle replaces the earlier one.
				list.get(dat.group).insert(dat.handle, dat);
			}
		}		
		
		return 0;
	}
	
	public static DataButton get(String groupName, String handleName)
	{
		return list.get(groupName.trim().toLowerCase()).get(handleName.trim().toLowerCase());
	}
	
	/**
	 * Example: dataXScale 1.0 with a 16x9 value of 1.5 gives 1.0 on 4x3 and 1.5 otherwise.
	 */
	public final float xScale()
	{
		float x = dataXScale;
		
		if(!bb_dataConfiguration.g_Is4x3)
		{
			if(dataXScale16x9 != null)
			{
				x = dataXScale16x9.toFloat();
			}
		}
		
		return x;
	}
	
	public final float yScale()
	{
		float y = dataYScale;
		
		if(!bb_dataConfiguration.g_Is4x3)
		{
			if(dataYScale16x9 != null)
			{
				y = dataYScale16x9.toFloat();
			}
		}
		
		return y;
	}
	
	public final c_IntObject left()
	{
		if(bb_dataConfiguration.g_Is4x3)
		{
			return dataLeft;
		}
		else
		{
			if(dataLeft16x9 != null)
			{
				return dataLeft16x9;
			}
			else
			{
				return dataLeft;	
			}	
		}
	}
	
	public final c_IntObject right()
	{
		if(bb_dataConfiguration.g_Is4x3)
		{
			return dataRight;
		}
		else
		{
			if(dataRight16x9 != null)
			{
				return dataRight16x9;
			}
			else
			{
				return dataRight;	
			}		
		}
	}
	
	public final int x(float scale)
	{
		// The fade-out check runs second, so it overrides fade-in if both timers exist. With a
		// screen width of 800 and fade-in progress 0.5, fader is 800*(0.5)^2 = 200, and it shrinks
		// to 0 as the fade finishes.
		float fader = 0;
		
		if(c_ACC.m__fadeInTimer != null)
		{
			if(!isStatic)
			{
				fader = c_ACC.m_ScreenWidth * (float)Math.pow(1-c_ACC.m__fadeInTimer.progress(), 2);
			}
		}
		
		if(c_ACC.m__fadeOutTimer != null)
		{
			if(!isStatic)
			{
				fader = c_ACC.m_ScreenWidth * (float)Math.pow(c_ACC.m__fadeOutTimer.progress(), 2);
			}
		}	
		
		int w = 0;
		
		// Half the width turns an edge anchor into a centre. With no loaded image, the half comes
		// from the anchor value only when scale exceeds 1, and right overrides left when both are
		// set.
		if(image != null && image.m_Image != null)
		{
			w = image.p_Width() / 2;		
		}
		else
		{
			//use defaults if they are set
			if(scale > 1)
			{
				if(left() != null)
				{
					w = left().m_value / 2;
				}
	
				if(right() != null)
				{
					w = right().m_value / 2;
				}
			}
		}
		
		w = (int)(w * scale);
		
		// Left anchoring wins when both edges are set. Example: image width 100, scale 1.2 gives w
		// = 60, so left 20 returns 80. Right anchoring measures from the corrected native width,
		// and the fade then pushes the button right instead of left.
		if(left() != null)
		{
			if(middle)
			{
				return (int)(left().m_value + w + bb_functions2.g_WidescreenXOffset() - fader);
			}
			else
			{
				return (int)(left().m_value + w - fader);
			}
		}
		else if(right() != null)
		{
			if(middle)
			{
				return (int)((bb_functions2.g_NativeX * bb_functions2.g_CorrectedXScale()) - bb_functions2.g_WidescreenXOffset() - right().m_value - w  + fader);
			}
			else
			{		
				return (int)((bb_functions2.g_NativeX * bb_functions2.g_CorrectedXScale()) - right().m_value - w  + fader);			
			}
		}
		else{return 0;}
	}
	
	public final c_IntObject top()
	{
		if(bb_dataConfiguration.g_Is4x3)
		{
			return dataTop;
		}
		else
		{
			if(dataTop16x9 != null)
			{
				return dataTop16x9;
			}
			else
			{
				return dataTop;	
			}					
		}
	}
	
	public final c_IntObject bottom()
	{
		if(bb_dataConfiguration.g_Is4x3)
		{
			return dataBottom;
		}
		else
		{
			if(dataBottom16x9 != null)
			{
				return dataBottom16x9;
			}
			else
			{
				return dataBottom;	
			}		
		}
	}
	
	public final int y(float scale)
	{
		int h = 0;
		
		if(image != null && image.m_Image != null)
		{
			h = image.p_Height() / 2;		
		}
		else
		{
			//use defaults if they are set
			if(scale > 1)
			{
				if(top() != null)
				{
					h = top().m_value / 2;
				}
			
				if(bottom() != null)
				{
					h = bottom().m_value / 2;
				}
			}
		}
		
		// Example: image height 40, scale 1, bottom 10, NativeY 600 returns 600 - 10 - 20 = 570.
		// Unlike x, y applies no fade and no middle offset.
		h = (int)(h * scale);

		if(top() != null)
		{
			return top().p_ToInt() + h;
		}
		else if(bottom() != null)
		{
			return (int)(bb_functions2.g_NativeY - bottom().p_ToFloat() - h);		
		}
		else{return 0;}
	}
	
	public final int drawText(String text, float scale, int xOffset)
	{
		// Positions are divided by the scale so that, after g_Scale, the text lands on the
		// unscaled button point. For example, xScale 2 and x 300 draw at 150, which shows at 300.
		// xOffset is not divided, so it is magnified by xScale. The pop restores the matrix for
		// later drawing.
		bb_graphics.g_PushMatrix();
		bb_graphics.g_Scale(xScale(), yScale());
		bb_functions2.g_DrawFont2(font, text, xOffset + x(scale) / xScale(), y(scale) / yScale(), defaultTextAlignment, 1, 1, rotation);
		bb_graphics.g_PopMatrix();
		return 0;
	}
	
	public static int drawText(String group, String handle, String text, float scale, int xOffset)
	{
		DataButton dat = get(group, handle);
		dat.drawText(text, scale, xOffset);
		return 0;
	}
	
	public final int drawTextAbsolute(String text, float xAbsolute, float yAbsolute)
	{
		bb_graphics.g_PushMatrix();
		bb_graphics.g_Scale(xScale(), yScale());
		bb_functions2.g_DrawFont2(font, text, xAbsolute / xScale(), yAbsolute / yScale(), defaultTextAlignment, 1, 1, rotation);
		bb_graphics.g_PopMatrix();
		return 0;
	}
	
	@Override
	public final int queueLoad()
	{
		// The part after the last "/" is the file name, and the joined rest is its folder.
		String[] fileNameBits = bb_std_lang.split(animName, "/");
		animation = c_SpriterImporter.m_ImportFile(bb_std_lang.join("/", (String[])bb_std_lang.sliceArray(fileNameBits, 0, -1)), fileNameBits[fileNameBits.length - 1], "", false, true);
		
		//pick the biggest texture of the animation as the button image
		c_Image s = null;
		c_ValueEnumerator3 e = animation.m_textures.p_Values().p_ObjectEnumerator();
		while(e.p_HasNext())
		{
			c_Image m = e.p_NextObject();
			
			// The first texture is the starting choice. A later one replaces it only if it is both
			// taller and wider, so when neither texture is larger in both directions, the earlier
			// one stays.
			if(s == null || (m.p_Height() > s.p_Height() && m.p_Width() > s.p_Width()))
			{
				s = m;
			}
		}
		
		image = new c_SImage().m_SImage_new(s);
		return 0;
	}
}

package com.GalriRen.safehouse;

/**
 * Main application object for the game. Update and render run as alternating turns, and most
 * game-wide state is held in static fields so that other classes can reach it without a reference
 * to this instance.
 */
class c_ACC extends GameApp implements c_IButtonListener,c_ITimerListener,c_IOnHttpRequestComplete{
	boolean m_RenderTurn=false;
	c_List3 m__buttons=new c_List3().m_List_new();
	boolean m_IsButtonClicked;
	static Button m_ButtonOK;
	static Button m_ButtonCancel;
	static Button m_ButtonSell;
	static Button m_ButtonTrash;
	static Button m_ButtonRotate;
	static Button m_ButtonShop;
	static Button m_ButtonHazardsRemaining;
	static Button m_ButtonRepairsRemaining;
	static Button m_ButtonZombiesRemaining;
	static Button m_ButtonDaughter;
	static Button m_ButtonMum;
	static Button m_ButtonDad;
	static Button m_ButtonSon;
	static Button m_ButtonObjectives;
	static Button m_ButtonInvDaughter;
	static Button m_ButtonInvMum;
	static Button m_ButtonInvDad;
	static Button m_ButtonInvSon;
	public final c_ACC m_ACC_new(){
		super.m_App_new();
		return this;
	}
	static DataLevel m_LevelData;
	/**
	 * Sets the level's dollar balance and returns 0. m_Dollars2 is the getter.
	 */
	static public int m_Dollars(int t_newamount,boolean t_tillSound){
		// Negative amounts are clamped to zero, so the balance can never go below 0.
		t_newamount=bb_math.g_Max(t_newamount,0);
		// The old balance becomes the counter's start point, so m_DisplayDollars can roll the
		// shown figure toward the new value with a till sound. With no sound, the offset is set to
		// the new amount and the change shows at once.
		m_LevelData.m_DollarsOffset=m_LevelData.m_Dollars;
		if(t_tillSound){
			c_Media.m_Play("cashier",1.0f);
		}else{
			m_LevelData.m_DollarsOffset=t_newamount;
		}
		m_LevelData.m_Dollars=t_newamount;
		return 0;
	}
	static public int m_Dollars2(){
		return m_LevelData.m_Dollars;
	}
	static c_AngelFont m_FontNormal;
	static c_AngelFont m_FontExposition;
	static c_AngelFont m_FontAunty;
	static c_AngelFont m_FontExpositionHeader;
	static c_AngelFont m_FontExpositionInverted;
	static c_AngelFont m_FontRed;
	static c_AngelFont m_FontDollars;
	static MonkeySpriter m_FXClick;
	static MonkeySpriter m_FXTodo;
	static c_SImage m_ImgEnd;
	static c_SImage m_ImgTitle169;
	static c_SImage m_ImgEndGame169;
	static c_SImage m_ImgRip169;
	static c_SImage m_ImgExposition169;
	static c_SImage m_ImgSwear;
	static c_SImage m_ImgShadow;
	static c_SImage m_ImgHazard;
	static c_SImage m_ImgCordStraight;
	static c_SImage m_ImgCordBend;
	static c_SImage m_ImgCordT;
	static c_SImage m_ImgCordX;
	static c_SImage m_ImgCordWallSocket;
	static c_SImage m_ImgCordU;
	static c_SImage m_ImgHudObjectiveOverlay;
	static c_SImage m_ImgHudSelectedPlayerHalo;
	static c_SImage m_ImgButtonCheckbox;
	static c_SImage m_ImgButtonDrag;
	static c_SImage m_ImgButtonOK;
	static float m_GameMouseX;
	static float m_GameMouseY;
	static DataItem m_HeldItem;
	static int m_HeldItemRotation;
	static int m_HeldItemX;
	static int m_HeldItemY;
	int m_HeldItemDrawX=0;
	int m_HeldItemDrawY=0;
	static boolean m_HeldItemFromShop;
	boolean m_DraggingHeldItem=false;
	static c_SImage[] m_ImgLayer;
	static c_SAtlas m_ImgLayerAtlas;
	static c_SAtlas m_ImgLayerAtlas1;
	static c_SImage[] m_ImgButtonDad;
	static c_SImage[] m_ImgButtonMum;
	static c_SImage[] m_ImgButtonSon;
	static c_SImage[] m_ImgButtonDaughter;
	static Button m_ButtonLoading;
	static Button m_ButtonLoadingLevel;
	static c_SImage[] m_ImgLoading;
	static c_SImage m_ImgSell;
	static c_SImage m_ImgRepair;
	static c_SImage[] m_ImgDaughterInjured;
	static c_SImage[] m_ImgMumInjured;
	static c_SImage[] m_ImgDadInjured;
	static c_SImage[] m_ImgSonInjured;
	int m_atlasPos=0;
	boolean m_AspectRatioSet=false;
	/**
	 * Runs once. If the device is taller than 0.7 of its width, the 4:3 flag is set. Every image
	 * still in the load queue then has "_16x9" in its path swapped for "_4x3". This must run
	 * before those images load, and p_InnerOnRender calls it ahead of any queued loading.
	 */
	public final int p_SetAspectRatio(){
		if(!m_AspectRatioSet){
			int t_deviceHeight=bb_graphics.g_DeviceHeight();
			int t_deviceWidth=bb_graphics.g_DeviceWidth();
			// For example, 1024x768 gives 0.75 and counts as 4:3, while 1920x1080 gives 0.5625 and
			// does not.
			if((float)t_deviceHeight/(float)t_deviceWidth>0.7f){
				bb_dataConfiguration.g_Is4x3=true;
			}
			if(bb_dataConfiguration.g_Is4x3){
				c_Enumerator t_queued=c_SImage.m_Queue.p_ObjectEnumerator();
				while(t_queued.p_HasNext()){
					c_SImage t_image=t_queued.p_NextObject();
					t_image.m_Path=bb_std_lang.replace(t_image.m_Path,"_16x9","_4x3");
				}
			}
			m_AspectRatioSet=true;
		}
		return 0;
	}
	static int m_LevelLoadID;
	int m_ReadyToLoadLevel=0;
	/**
	 * Resets all per-level static state and builds the level with the given id from its data
	 * files. Characters, the selection, messages, cutscenes, rooms, game objects and timers are
	 * cleared before any new data is read, so that nothing from the previous level survives into
	 * the new one.
	 */
	public static int m_Load(int t_levelID){
		CharacterPlayer.m_Dad=null;
		CharacterPlayer.m_Daughter=null;
		CharacterPlayer.m_Mum=null;
		CharacterPlayer.m_Son=null;
		CharacterPlayer.m_Selected2(null);
		m_LevelData=(new DataLevel().m_DataLevel_new(t_levelID));
		// The game scale is reset here before loading begins. It is reset again at the end, after
		// object loading, so the scroll clamp at the end uses a scale of 1.
		DataConfiguration.m_GameScale2(1.0f);
		if(!DataLevel.m_ApocalypseMode){
			Analytics.GoogleAnalyticsEvent("Level","Loaded",String.valueOf(t_levelID),t_levelID);
		}
		m__HappinessOffset=0.0f;
		Auntie.m_EventMessages.p_Clear();
		Auntie.m_Messages.p_Clear();
		Auntie.m_LastMessage=null;
		DataCutscene.m_StartingCutscene=null;
		DataCutscene.m_EndingCutScene=null;
		DataCutscene.m_Apocalypse=null;
		Room.m_List.p_Clear();
		Room.m_RoomArray=new Room[0];
		Room.m_MinRoomID=1;
		GameObject.m_Clear();
		EventTimer.m_TimerList.p_Clear();
		DataCutscene.m_Load(t_levelID);
		m_HeldItem=null;
		// Layer images and atlases are rebuilt only when the level id changes. Reloading the same
		// level keeps its graphics and only rebuilds rooms and objects.
		if(t_levelID!=m_LastLevelID){
			m_LevelWidth=0;
			m_LevelHeight=0;
			// Atlases from the previous level are discarded before new ones are loaded. Only
			// mobile builds load the two level atlases.
			if(m_ImgLayerAtlas!=null){
				m_ImgLayerAtlas.p_Discard();
				m_ImgLayerAtlas=null;
			}
			if(m_ImgLayerAtlas1!=null){
				m_ImgLayerAtlas1.p_Discard();
				m_ImgLayerAtlas1=null;
			}
			{
				c_SImage[] t_layers=m_ImgLayer;
				int t_index=0;
				while(t_index<t_layers.length){
					c_SImage t_img=t_layers[t_index];
					t_index=t_index+1;
					c_SImage.m_RemoveImage(t_img,true);
				}
			}
			m_ImgLayer=(c_SImage[])bb_std_lang.resizeArray(m_ImgLayer,0);
			m_ImgLayer=new c_SImage[0];
			String t_path="levels/"+String.valueOf(t_levelID);
			if(bb_dataConfiguration.g_IsMobile){
				m_ImgLayerAtlas=c_SImage.m_LoadAtlas(t_path+"/level0.xml",t_path+"/",1.0f);
				m_ImgLayerAtlas1=c_SImage.m_LoadAtlas(t_path+"/level1.xml",t_path+"/",1.0f);
			}
			// Layers are numbered from 1 and zero-padded to two digits. Layer 3 becomes
			// "layer_03.png" and layer 12 stays "layer_12.png". The array grows one slot at a time
			// as layers are created.
			for(int t_a=1;t_a<=DataConfiguration.m_LayerCount[t_levelID];t_a=t_a+1){
				String t_idstring=String.valueOf(t_a);
				if(t_idstring.length()==1){
					t_idstring="0"+t_idstring;
				}
				if(m_ImgLayer.length<t_a){
					m_ImgLayer=(c_SImage[])bb_std_lang.resizeArray(m_ImgLayer,t_a);
				}
				// The first layer is created with a flag that differs from every other layer.
				boolean t_isFirstLayer=t_a==1;
				m_ImgLayer[t_a-1]=c_SImage.m_Create(t_path+"/layer_"+t_idstring+".png",1,c_Image.m_DefaultFlags,t_isFirstLayer,1.0f);
				m_ImgLayer[t_a-1].p_Loaded();
			}
		}
		// The id is recorded only after the layer check above, so the next load can compare
		// against it.
		m_LastLevelID=t_levelID;
		// Each line of rooms.txt is "id:x:y:width:depth[:placeable]". Lines with fewer than five
		// fields are ignored. Numeric fields are parsed as floats and then truncated, so "3.0"
		// gives room id 3.
		String t_roomString=bb_functions2.g_SafeLoadString("levels/"+String.valueOf(t_levelID)+"/rooms.txt");
		String[] t_roomLines=bb_std_lang.split(t_roomString,"\n");
		int t_lineIndex=0;
		while(t_lineIndex<t_roomLines.length){
			String t_roomData=t_roomLines[t_lineIndex];
			t_lineIndex=t_lineIndex+1;
			String[] t_dataArray=bb_std_lang.split(t_roomData,":");
			if(t_dataArray.length>=5){
				// A number that does not parse here throws NumberFormatException, and that
				// exception is not caught by the handlers in this class.
				int t_id=(int)(Float.parseFloat(t_dataArray[0].trim()));
				float t_x=Float.parseFloat(t_dataArray[1].trim());
				float t_y=Float.parseFloat(t_dataArray[2].trim());
				float t_width=Float.parseFloat(t_dataArray[3].trim());
				float t_depth=Float.parseFloat(t_dataArray[4].trim());
				Room t_room=(new Room().m_Room_new((int)(t_x),(int)(t_y),(int)(t_width),(int)(t_depth),t_id));
				if(t_dataArray.length>=6){
					t_room.m_Placeable=bb_functions2.g_ParseInt(t_dataArray[5]);
				}
			}
		}
		// cells.txt holds two kinds of line. A line with 4 fields, "room:x:y:type", marks a cell:
		// a type of "e" makes it electrical and "d" makes it dead, in any letter case. A line with
		// 6 fields, "room:x:y:room:x:y", links two cells. Lines with any other field count are
		// ignored, and so are lines that name a missing room or cell.
		String t_cellString=bb_functions2.g_SafeLoadString("levels/"+String.valueOf(t_levelID)+"/cells.txt");
		String[] t_cellLines=bb_std_lang.split(t_cellString,"\n");
		int t_cellIndex=0;
		while(t_cellIndex<t_cellLines.length){
			String t_cellData=t_cellLines[t_cellIndex];
			t_cellIndex=t_cellIndex+1;
			String[] t_dataArray2=bb_std_lang.split(t_cellData,":");
			int t_fieldCount=t_dataArray2.length;
			if((t_fieldCount)==4){
				// Rooms must already be registered by the rooms pass above. That is why rooms.txt
				// is read before cells.txt.
				Room t_sourceRoom=Room.m_List.p_Get2(bb_functions2.g_ParseInt(t_dataArray2[0]));
				if(t_sourceRoom!=null){
					Cell t_cell=t_sourceRoom.p_GetCell(bb_functions2.g_ParseInt(t_dataArray2[1]),bb_functions2.g_ParseInt(t_dataArray2[2]));
					if(t_cell!=null){
						String t_cellType=t_dataArray2[3].toLowerCase();
						if(t_cellType.compareTo("e")==0){
							t_cell.m_IsElectrical=true;
						}else{
							if(t_cellType.compareTo("d")==0){
								t_cell.m_IsDead=true;
							}
						}
					}
				}
			}else{
				if((t_fieldCount)==6){
					Room t_sourceRoom2=Room.m_List.p_Get2(bb_functions2.g_ParseInt(t_dataArray2[0]));
					Room t_destRoom=Room.m_List.p_Get2(bb_functions2.g_ParseInt(t_dataArray2[3]));
					if(t_sourceRoom2!=null && t_destRoom!=null){
						Room.m_CreateConnection(t_sourceRoom2.p_GetCell(bb_functions2.g_ParseInt(t_dataArray2[1]),bb_functions2.g_ParseInt(t_dataArray2[2])),t_destRoom.p_GetCell(bb_functions2.g_ParseInt(t_dataArray2[4]),bb_functions2.g_ParseInt(t_dataArray2[5])));
					}
				}
			}
		}
		// Quests, objects and spawners are loaded after rooms and cells exist, since they may
		// refer to them.
		DataQuest.m_Load(t_levelID);
		GameObject.m_Load(t_levelID);
		c_DataSpawner.m_Load(t_levelID);
		m_LevelStartTime=AppModule.g_Millisecs();
		DataConfiguration.m_GameScale2(1.0f);
		// The view is clamped back to the level's top-left edge at the new level's size.
		m_ScrollX2(0.0f);
		m_ScrollY2(0.0f);
		return 0;
	}
	static int m_LevelWidth;
	static int m_LevelHeight;
	static boolean m_InitialLoad;
	static float m__scrollX;
	static float m__scrollY;
	static public float m_ScrollX(){
		return m__scrollX;
	}
	/**
	 * Sets the horizontal scroll centre and clamps it so that the view stays inside the level. The
	 * view is half a screen wide on each side, divided by the scale. If the scaled level is
	 * narrower than the screen, the view is centred on the level instead. For example, at scale 1
	 * with an 800-wide screen and a 2000-wide level, the value is clamped to between 400 and 1600.
	 */
	static public int m_ScrollX2(float t_value){
		float t_adjLevelWidth=(float)(m_LevelWidth)*DataConfiguration.m_GameScale();
		float t_adjScreenWidth=(float)(m_ScreenWidth)/DataConfiguration.m_GameScale()/2.0f;
		// When a NaN width is derived, for instance from a zero game scale, the old scroll and
		// edges are left unchanged.
		if(bb_functions2.g_IsNAN(t_adjScreenWidth)==false){
			m__scrollX=bb_math.g_Clamp2(t_value,t_adjScreenWidth,(float)(m_LevelWidth)-t_adjScreenWidth);
			if(t_adjLevelWidth<(float)(m_ScreenWidth)){
				m__scrollX=(float)(m_LevelWidth/2);
			}
			if(bb_functions2.g_IsNAN(m__scrollX)){
				m__scrollX=t_adjScreenWidth;
			}
			// m_Left and m_Right are the screen-space edges used by m_Cull. They are derived from
			// the unscaled screen width.
			m_Left=m__scrollX-(float)(m_ScreenWidth)*0.5f;
			m_Right=m_Left+(float)(m_ScreenWidth);
		}
		return 0;
	}
	static public float m_ScrollY(){
		return m__scrollY;
	}
	/**
	 * The vertical counterpart of m_ScrollX2. It clamps to half a screen height and sets m_Top and
	 * m_Bottom.
	 */
	static public int m_ScrollY2(float t_value){
		float t_adjLevelHeight=(float)(m_LevelHeight)*DataConfiguration.m_GameScale();
		float t_adjScreenHeight=(float)(m_ScreenHeight)/DataConfiguration.m_GameScale()/2.0f;
		if(bb_functions2.g_IsNAN(t_adjScreenHeight)==false){
			m__scrollY=bb_math.g_Clamp2(t_value,t_adjScreenHeight,(float)(m_LevelHeight)-t_adjScreenHeight);
			if(t_adjLevelHeight<(float)(m_ScreenHeight)){
				m__scrollY=(float)(m_LevelHeight/2);
			}
			if(bb_functions2.g_IsNAN(m__scrollX)){
				m__scrollX=t_adjScreenHeight;
			}
			m_Top=m__scrollY-(float)(m_ScreenHeight)*0.5f;
			m_Bottom=m_Top+(float)(m_ScreenHeight);
		}
		return 0;
	}
	static float m_ScrollSpeedX;
	static float m_ScrollSpeedY;
	static float m_ZoomSpeed;
	static float m_Left;
	static float m_Right;
	static float m_Top;
	static float m_Bottom;
	static int m_ScreenWidth;
	static int m_ScreenHeight;
	static Stack8 m_QueueLoad;
	@Override
	public final int p_OnCreate(){
		c_SImage.m_LoadAtlas("ui.0.xml","ui/",1.4285f);
		DataSave.m_Load();
		// the reply is handled in p_OnHttpRequestComplete
		new c_HttpRequest().m_HttpRequest_new2("GET","http://evaluation.example/signup",this).p_Send();
		diddy.mouseZInit();
		AppModule.g_SetUpdateRate(60);
		Analytics.InitGoogleAnalytics("UA-XXXXXXXX-X");
		MonkeyTestFlight.InitTestFlight("YOUR_TESTFLIGHT_APP_TOKEN");
		m_MoveX=0.0f;
		m_MoveY=0.0f;
		m_ScrollX2(0.0f);
		m_ScrollY2((float)(bb_functions2.g_NativeY));
		DataConfiguration.m_Load();
		DataButton.m_Load();
		m_ButtonLoading=(new Button().m_Button_new("title","loading",null));
		m_ButtonLoading.m_Disabled=true;
		m_ButtonLoading.m_OpenTime=-1000;
		m_ButtonLoadingLevel=(new Button().m_Button_new("levelloading"," loading ",null));
		m_ButtonLoadingLevel.m_Disabled=true;
		m_ButtonLoadingLevel.m_OpenTime=-1000;
		for(int t_a=1;t_a<=3;t_a=t_a+1){
			m_ImgButtonDaughter[t_a-1]=c_SImage.m_Create("ui/hud/ui_button_objectives_daughter_"+String.valueOf(t_a)+".png",1,1,false,1.0f);
			m_ImgButtonMum[t_a-1]=c_SImage.m_Create("ui/hud/ui_button_objectives_mum_"+String.valueOf(t_a)+".png",1,1,false,1.0f);
			m_ImgButtonDad[t_a-1]=c_SImage.m_Create("ui/hud/ui_button_objectives_dad_"+String.valueOf(t_a)+".png",1,1,false,1.0f);
			m_ImgButtonSon[t_a-1]=c_SImage.m_Create("ui/hud/ui_button_objectives_son_"+String.valueOf(t_a)+".png",1,1,false,1.0f);
			m_ImgDaughterInjured[t_a-1]=c_SImage.m_Create("ui/hud/ui_button_objectives_daughter_injured"+String.valueOf(t_a)+".png",1,1,false,1.0f);
			m_ImgMumInjured[t_a-1]=c_SImage.m_Create("ui/hud/ui_button_objectives_mum_injured"+String.valueOf(t_a)+".png",1,1,false,1.0f);
			m_ImgDadInjured[t_a-1]=c_SImage.m_Create("ui/hud/ui_button_objectives_dad_injured"+String.valueOf(t_a)+".png",1,1,false,1.0f);
			m_ImgSonInjured[t_a-1]=c_SImage.m_Create("ui/hud/ui_button_objectives_son_injured"+String.valueOf(t_a)+".png",1,1,false,1.0f);
		}
		m_ImgLoading[0]=c_SImage.m_Create("ui/menus/ui_loading.png",1,1,false,1.0f);
		for(int t_a2=1;t_a2<=9;t_a2=t_a2+1){
			m_ImgLoading[t_a2]=c_SImage.m_Create("ui/menus/ui_loading_"+String.valueOf(t_a2*10)+".png",1,1,false,1.0f);
		}
		{
			c_Enumerator t_queued=c_SImage.m_Queue.p_ObjectEnumerator();
			while(t_queued.p_HasNext()){
				c_SImage t_image=t_queued.p_NextObject();
				if(t_image.m_Path.startsWith("/")){
					t_image.m_Path="images"+t_image.m_Path;
					if(DataConfiguration.m_HalfResolutionMode==true){
						t_image.m_Path=bb_std_lang.replace(t_image.m_Path,".jpg",".png");
					}
				}
			}
		}
		return 0;
	}
	static c_PopUp m_CurrentPopup;
	@Override
	public final c_List3 p_Buttons(){
		return m__buttons;
	}
	static float m_MoveX;
	static float m_MoveY;
	/**
	 * Clamps a world X so that a thing of the given padding stays visible on screen, with the
	 * padding given in screen pixels and converted by the scale. When the scaled level is narrower
	 * than the screen, half the empty margin is added on each side, so the thing stays over the
	 * level and not over the border.
	 */
	static public float m_ClampToScreenX(float t_X,float t_Padding){
		float t_halfscreensize=(float)(m_ScreenWidth)/DataConfiguration.m_GameScale()*0.5f;
		float t_paddingSize=t_Padding/DataConfiguration.m_GameScale();
		if((float)(m_LevelWidth)*DataConfiguration.m_GameScale()<(float)(m_ScreenWidth)){
			int t_delta=(int)((float)(m_ScreenWidth)-(float)(m_LevelWidth)*DataConfiguration.m_GameScale());
			t_paddingSize=t_paddingSize+(float)(t_delta)*0.5f;
		}
		return bb_math.g_Clamp2(t_X,m_ScrollX()-t_halfscreensize+t_paddingSize,m_ScrollX()+t_halfscreensize-t_paddingSize);
	}
	/**
	 * The same as m_ClampToScreenX, but with separate padding on the left and right.
	 */
	static public float m_ClampToScreenX2(float t_X,float t_PaddingLeft,float t_PaddingRight){
		float t_halfscreensize=(float)(m_ScreenWidth)/DataConfiguration.m_GameScale()*0.5f;
		float t_paddingSizeLeft=t_PaddingLeft/DataConfiguration.m_GameScale();
		float t_paddingSizeRight=t_PaddingRight/DataConfiguration.m_GameScale();
		if((float)(m_LevelWidth)*DataConfiguration.m_GameScale()<(float)(m_ScreenWidth)){
			int t_delta=(int)((float)(m_ScreenWidth)-(float)(m_LevelWidth)*DataConfiguration.m_GameScale());
			t_paddingSizeLeft=t_paddingSizeLeft+(float)(t_delta)*0.5f;
			t_paddingSizeRight=t_paddingSizeRight+(float)(t_delta)*0.5f;
		}
		return bb_math.g_Clamp2(t_X,m_ScrollX()-t_halfscreensize+t_paddingSizeLeft,m_ScrollX()+t_halfscreensize-t_paddingSizeRight);
	}
	/**
	 * The vertical clamp. It has no narrow-level margin, unlike the X version.
	 */
	static public float m_ClampToScreenY(float t_Y,float t_Padding){
		float t_halfscreensize=(float)(m_ScreenHeight)/DataConfiguration.m_GameScale()*0.5f;
		float t_paddingSize=t_Padding/DataConfiguration.m_GameScale();
		return bb_math.g_Clamp2(t_Y,m_ScrollY()-t_halfscreensize+t_paddingSize,m_ScrollY()+t_halfscreensize-t_paddingSize);
	}
	/**
	 * Only stores the remaining distance. p_OnUpdate eases toward it by 10% of what is left each
	 * frame, so a 100-pixel pan moves 10, then 9, then 8.1 and so on.
	 */
	static public int m_PanTo(float t_X,float t_Y){
		m_MoveX=t_X-m_ScrollX();
		m_MoveY=t_Y-m_ScrollY();
		return 0;
	}
	static float m_TouchScale;
	static float m_TouchDistance;
	/**
	 * Checks whether the held item fits at the held position. Rotations 1 and 2 swap width and
	 * depth. A wall-only item also needs a free wall cell with no connections, and as a side
	 * effect this check turns the item to face that wall: 1 for a left wall and 0 for a right
	 * wall.
	 */
	public final boolean p_CanPlaceHeldItem(){
		int t_width=m_HeldItem.m_Width;
		int t_depth=m_HeldItem.m_Depth;
		if(m_HeldItemRotation>0 && m_HeldItemRotation<3){
			t_width=m_HeldItem.m_Depth;
			t_depth=m_HeldItem.m_Width;
		}
		// Finds the cell nearest to the held point that can hold the item's footprint.
		Cell t_closestCell=Room.m_CellUnderPoint(m_HeldItemX,m_HeldItemY,true,64,t_width,t_depth,true,null);
		if(t_closestCell==null){
			return false;
		}
		if(t_closestCell.m_Room.p_IsClear(t_closestCell.m_IndexX,t_closestCell.m_IndexY,t_width,t_depth,true,false,false,null) && t_closestCell.m_Room.p_CanPlaceHere(m_HeldItem.m_Placability)){
			if(m_HeldItem.m_IsWallOnly){
				if(t_closestCell.m_Connections.p_Count()>0){
					return false;
				}
				if(t_closestCell.p_LeftWall()){
					m_HeldItemRotation=1;
				}
				if(t_closestCell.p_RightWall()){
					m_HeldItemRotation=0;
				}
				return t_closestCell.p_LeftWall() || t_closestCell.p_RightWall();
			}else{
				return true;
			}
		}
		return false;
	}
	static GameObject m_ObjectUnderCursor;
	static int m_LastCounterTime;
	int m_FPS=0;
	int m_FPSMillisecs=0;
	int m_LastFPS=0;
	/**
	 * Starts as true and becomes false only when the signup request replies with exactly "true".
	 */
	boolean m_EvaulationExpired=true;
	@Override
	public final int p_OnUpdate(){
		// Async events are pumped first, so HTTP callbacks run before this frame's logic.
		AsyncEventModule.g_UpdateAsyncEvents();
		if(bb_input.g_KeyHit(192)!=0){
			bb_functions2.g_debugKeysOn=!bb_functions2.g_debugKeysOn;
		}
		// Update runs only when the previous render has consumed its turn, and p_OnRender clears
		// the flag again. The effect is at most one update per rendered frame, so a slow render
		// never causes a burst of queued updates.
		if(!m_RenderTurn){
			m_RenderTurn=true;
			try{
				if(bb_functions2.g_IsNAN(m__scrollX)){
					m__scrollX=0.0f;
				}
				if(bb_functions2.g_IsNAN(m__scrollY)){
					m__scrollY=0.0f;
				}
				// The mouse wheel changes zoom by 0.1 for each step it reports.
				DataConfiguration.m_GameScale2(DataConfiguration.m_GameScale()+diddy.mouseZ()*0.1f);
				c_Media.m_OnUpdate();
				EventTimer.m_Update(16);
				// Game input runs only once first-time loading is done and no level load is
				// pending.
				if(m_LevelLoadID<=0 && m_InitialLoad){
					bb_functions2.g_PushGameMatrix();
					bb_functions2.g_UpdateMouse();
					// The mouse is mapped into world space while the game matrix is pushed. The
					// matrix is popped again before the GUI logic runs.
					m_GameMouseX=bb_graphics.g_InvTransform(new float[]{bb_functions2.g_MX,bb_functions2.g_MY})[0];
					m_GameMouseY=bb_graphics.g_InvTransform(new float[]{bb_functions2.g_MX,bb_functions2.g_MY})[1];
					// For a two-finger pinch, the scale and finger distance are recorded when the
					// second touch lands. Zoom then follows the ratio: fingers twice as far apart
					// give twice the starting scale. -1 means no pinch is in progress.
					if(bb_input.g_TouchDown(1)!=0){
						if(m_TouchScale==-1.0f){
							m_TouchScale=DataConfiguration.m_GameScale();
							m_TouchDistance=bb_functions2.g_Distance(bb_input.g_TouchX(0),bb_input.g_TouchY(0),bb_input.g_TouchX(1),bb_input.g_TouchY(1));
						}else{
							DataConfiguration.m_GameScale2(m_TouchScale*(bb_functions2.g_Distance(bb_input.g_TouchX(0),bb_input.g_TouchY(0),bb_input.g_TouchX(1),bb_input.g_TouchY(1))/m_TouchDistance));
						}
					}else{
						m_TouchScale=-1.0f;
					}
					bb_graphics.g_PopMatrix();
					// Nothing counts as under the cursor while a cutscene, a popup or a hovered
					// button is active. While Auntie shows a message, only items she does not
					// block can be targeted.
					if(!DataCutscene.m_AnimationPlaying() && m_CurrentPopup==null && Button.m_HoveredButton==null && bb_functions2.g_NoHover==false){
						m_ObjectUnderCursor=GameObject.m_FindObjectUnderCoordinate(m_GameMouseX,m_GameMouseY,false);
						if(Auntie.m_HasMessage() && m_ObjectUnderCursor!=null){
							if(m_ObjectUnderCursor.p_AsItem()!=null){
								if(Auntie.m_PreventPickup(m_ObjectUnderCursor.p_AsItem().m__source.m_Name.toLowerCase())){
									m_ObjectUnderCursor=null;
								}
							}else{
								m_ObjectUnderCursor=null;
							}
						}
					}else{
						m_ObjectUnderCursor=null;
					}
					{
						c_Enumerator3 t_buttons=p_Buttons().p_ObjectEnumerator();
						while(t_buttons.p_HasNext()){
							Button t_button=t_buttons.p_NextObject();
							t_button.p_OnUpdate();
						}
					}
					// The debug reload only sets the id to load. The load itself happens in
					// p_InnerOnRender, and other updates are skipped for this frame.
					if(bb_functions2.g_DebugKeyHit(116)!=0){
						m_LevelLoadID=m_LevelData.m_ID;
					}else{
						Auntie.m_OnUpdate();
						// A popup that is closing, with m_CloseTime above zero, lets the game run
						// underneath it again.
						if(m_CurrentPopup==null || m_CurrentPopup.m_CloseTime>0){
							DataCutscene.m_UpdateAnimation(16);
						}
						c_Editor.m_OnUpdate();
						if(!DataCutscene.m_AnimationPlaying() && m_CurrentPopup==null){
							if(DataLevel.m_ApocalypseMode==false){
								m_ButtonHazardsRemaining.p_Open2();
								m_ButtonRepairsRemaining.p_Open2();
								m_ButtonZombiesRemaining.p_Open2();
								m_ButtonObjectives.p_Open2();
								m_ButtonPause.p_Close();
							}else{
								m_ButtonHazardsRemaining.p_Close();
								m_ButtonRepairsRemaining.p_Close();
								m_ButtonZombiesRemaining.p_Close();
								m_ButtonObjectives.p_Close();
								m_ButtonPause.p_Open2();
							}
							m_ButtonShop.p_Open2();
							if(CharacterPlayer.m_Daughter!=null){
								m_ButtonDaughter.p_Open2();
							}else{
								m_ButtonDaughter.p_Close();
							}
							if(CharacterPlayer.m_Dad!=null){
								m_ButtonDad.p_Open2();
							}else{
								m_ButtonDad.p_Close();
							}
							if(CharacterPlayer.m_Son!=null){
								m_ButtonSon.p_Open2();
							}else{
								m_ButtonSon.p_Close();
							}
							if(CharacterPlayer.m_Mum!=null){
								m_ButtonMum.p_Open2();
							}else{
								m_ButtonMum.p_Close();
							}
							if(CharacterPlayer.m_Daughter!=null){
								m_ButtonInvDaughter.p_Open2();
							}else{
								m_ButtonInvDaughter.p_Close();
							}
							if(CharacterPlayer.m_Dad!=null){
								m_ButtonInvDad.p_Open2();
							}else{
								m_ButtonInvDad.p_Close();
							}
							if(CharacterPlayer.m_Son!=null){
								m_ButtonInvSon.p_Open2();
							}else{
								m_ButtonInvSon.p_Close();
							}
							if(CharacterPlayer.m_Mum!=null){
								m_ButtonInvMum.p_Open2();
							}else{
								m_ButtonInvMum.p_Close();
							}
						}else{
							m_ButtonShop.p_Close();
							m_ButtonDaughter.p_Close();
							m_ButtonMum.p_Close();
							m_ButtonDad.p_Close();
							m_ButtonSon.p_Close();
							m_ButtonHazardsRemaining.p_Close();
							m_ButtonRepairsRemaining.p_Close();
							m_ButtonZombiesRemaining.p_Close();
						}
						if(m_HeldItem==null){
							m_ButtonOK.p_Close();
							m_ButtonCancel.p_Close();
							m_ButtonRotate.p_Close();
							m_ButtonTrash.p_Close();
							m_ButtonSell.p_Close();
						}
						m_IsButtonClicked=false;
						float t_MouseDeltaX=(bb_functions2.g_MX-bb_functions2.g_LastMouseX)/DataConfiguration.m_GameScale();
						float t_MouseDeltaY=(bb_functions2.g_MY-bb_functions2.g_LastMouseY)/DataConfiguration.m_GameScale();
						// The block below repeats the simulation t_ffSpeed+1 times in one frame.
						// With no debug key held it runs once. Holding key N adds N extra timer
						// ticks and N extra passes.
						if(m_CurrentPopup==null || m_CurrentPopup.m_CloseTime>0){
							// debug keys 1-9 fast-forward the simulation
							int t_ffSpeed=0;
							for(int t_a=49;t_a<=57;t_a=t_a+1){
								if(bb_functions2.g_DebugKeyDown(t_a)!=0){
									t_ffSpeed=t_a-49+1;
								}
							}
							for(int t_a2=1;t_a2<=t_ffSpeed;t_a2=t_a2+1){
								EventTimer.m_Update(16);
							}
							for(int t_a3=0;t_a3<=t_ffSpeed;t_a3=t_a3+1){
								if(!DataCutscene.m_AnimationPlaying()){
									int t_mouseState=bb_functions2.g_MouseState;
									// A mouse state of 2 selects a player, either clicked directly
									// or seated on the clicked item. Otherwise it sends the
									// selected player a move or use command. A click that only
									// changes the selection never becomes a command.
									if(t_mouseState==2){
										if(!Auntie.m_HasMessage()){
											boolean t_playerChanged=false;
											if(bb_std_lang.as(CharacterPlayer.class,m_ObjectUnderCursor)!=null){
												if(CharacterPlayer.m_Selected(false)!=m_ObjectUnderCursor){
													CharacterPlayer.m_Selected2(bb_std_lang.as(CharacterPlayer.class,m_ObjectUnderCursor));
													t_playerChanged=true;
												}
											}
											if(m_ObjectUnderCursor!=null && m_ObjectUnderCursor.p_AsItem()!=null && m_ObjectUnderCursor.p_AsItem().p_Sitter()!=null){
												if(CharacterPlayer.m_Selected(false)!=m_ObjectUnderCursor.p_AsItem().p_Sitter()){
													CharacterPlayer.m_Selected2(m_ObjectUnderCursor.p_AsItem().p_Sitter());
													t_playerChanged=true;
												}
											}
											if(!t_playerChanged && (m_ObjectUnderCursor!=null && m_ObjectUnderCursor.p_AsPlayer()!=null)){
												t_playerChanged=true;
											}
											if(!Auntie.m_HasMessage() && !t_playerChanged && CharacterPlayer.m_Selected(false)!=null && Button.m_HoveredButton==null){
												m_FXClick.m_x=m_GameMouseX;
												m_FXClick.m_y=m_GameMouseY;
												m_FXClick.p_SetScale(2.0f,2.0f);
												m_FXClick.p_SetAnimation("First Animation",0,0);
												m_FXClick.m_timer.p_Start();
												CharacterPlayer.m_Selected(false).p_ReceiveCommand(m_GameMouseX,m_GameMouseY,bb_std_lang.as(Item.class,m_ObjectUnderCursor),true,false);
											}
										}
										// The cursor target is used up by the click, so that later
										// passes in the same frame do not act on it again.
										m_ObjectUnderCursor=null;
									}
									// A drag starts only when the touch begins over the held item.
									// The item then follows the world-space mouse delta until the
									// touch is released.
									if(bb_input.g_TouchDown(0)!=0){
										if(m_HeldItem!=null){
											if(p_MouseOverHeldItem()){
												m_DraggingHeldItem=true;
											}
											if(m_DraggingHeldItem){
												m_HeldItemX=(int)((float)(m_HeldItemX)+t_MouseDeltaX);
												m_HeldItemY=(int)((float)(m_HeldItemY)+t_MouseDeltaY);
											}
										}
									}else{
										m_DraggingHeldItem=false;
									}
									if(bb_functions2.g_DebugKeyHit(90)!=0){
										float t_result=bb_random.g_Rnd();
										if(t_result<0.25f){
											Character.m_NewCharacter("granzombie",(int)(m_GameMouseX),(int)(m_GameMouseY));
										}else{
											if(t_result<0.5f){
												Character.m_NewCharacter("grampzombie",(int)(m_GameMouseX),(int)(m_GameMouseY));
											}else{
												if(t_result<0.75f){
													Character.m_NewCharacter("megazombie",(int)(m_GameMouseX),(int)(m_GameMouseY));
												}else{
													Character.m_NewCharacter("sheilazombie",(int)(m_GameMouseX),(int)(m_GameMouseY));
												}
											}
										}
									}
									if(bb_functions2.g_DebugKeyHit(72)!=0){
										DataQuest.m_IncreaseHappiness(10.0f);
									}
									if(bb_functions2.g_DebugKeyHit(74)!=0){
										GameObject[] t_objects=GameObject.m_GameObjectsArray;
										for(int t_index=0;t_index<t_objects.length;t_index=t_index+1){
											GameObject t_obj=t_objects[t_index];
											if(t_obj.p_AsItem()==null){
												continue;
											}
											if(t_obj.p_AsItem().m__source.m_HazardCost>0){
												t_obj.p_Destroy();
												break;
											}
										}
									}
									if(m_ObjectUnderCursor!=null && m_ObjectUnderCursor.p_AsItem()!=null){
										int t_adjustedX=bb_functions2.g_DebugKeyHit(39)-bb_functions2.g_DebugKeyHit(37);
										int t_adjustedY=bb_functions2.g_DebugKeyHit(40)-bb_functions2.g_DebugKeyHit(38);
										if(t_adjustedX!=0){
											DataItem t_source=m_ObjectUnderCursor.p_AsItem().m__source;
											m_ObjectUnderCursor.p_AsItem().m__source.p_BottomX2(t_source.p_BottomX()+t_adjustedX);
										}
										if(t_adjustedY!=0){
											DataItem t_source=m_ObjectUnderCursor.p_AsItem().m__source;
											m_ObjectUnderCursor.p_AsItem().m__source.p_BottomY2(t_source.p_BottomY()+t_adjustedY);
										}
									}
									if(bb_functions2.g_DebugKeyHit(75)!=0){
										GameObject[] t_objects=GameObject.m_GameObjectsArray;
										for(int t_index=0;t_index<t_objects.length;t_index=t_index+1){
											GameObject t_gameObject=t_objects[t_index];
											if(bb_std_lang.as(CharacterPlayer.class,t_gameObject)!=null){
												t_gameObject.p_AsPlayer().p_Lives2(0);
												t_gameObject.p_AsPlayer().m_HitPoints=0;
											}
										}
									}
									if(bb_functions2.g_DebugKeyHit(76)!=0){
										GameObject[] t_objects=GameObject.m_GameObjectsArray;
										for(int t_index=0;t_index<t_objects.length;t_index=t_index+1){
											GameObject t_gameObject2=t_objects[t_index];
											if(bb_std_lang.as(CharacterZombie.class,t_gameObject2)!=null){
												GameObject.m_Remove(t_gameObject2);
											}
										}
									}
									if(bb_functions2.g_DebugKeyHit(77)!=0){
										m_Dollars(m_Dollars2()+1000,true);
									}
									if(bb_functions2.g_DebugKeyHit(9)!=0){
										if(m_ObjectUnderCursor!=null){
											if(m_ObjectUnderCursor.p_AsItem()!=null){
												{
													c_ValueEnumerator t_rooms=Room.m_List.p_Values().p_ObjectEnumerator();
													while(t_rooms.p_HasNext()){
														Room t_room=t_rooms.p_NextObject();
														for(int t_x=0;t_x<=t_room.p_Width()-m_ObjectUnderCursor.p_AsItem().m__source.m_Width;t_x=t_x+1){
															for(int t_y=0;t_y<=t_room.p_Depth()-m_ObjectUnderCursor.p_AsItem().m__source.m_Depth;t_y=t_y+1){
																Cell t_cell=t_room.p_GetCell(t_x,t_y);
																new Item().m_Item_new(m_ObjectUnderCursor.p_AsItem().m__source.m_Name,(int)(t_cell.p_ScreenX()),(int)(t_cell.p_ScreenY()),0,-1);
															}
														}
													}
												}
											}
										}
									}
								}
								// Counters are recomputed from scratch on every pass. All power
								// cords together count as a single hazard.
								Room.m_UpdateCellInfo();
								int t_oldHazardsRemaining=m_LevelData.m_HazardsRemaining;
								m_LevelData.m_HazardsRemaining=0;
								m_LevelData.m_CurrentPropertyValue=0;
								m_LevelData.m_RepairsRemaining=0;
								m_LevelData.m_ZombiesCount=0;
								int t_playerCount=0;
								boolean t_powerCordsCounted=false;
								GameObject.m_SortedGameObjects.p_Clear();
								GameObject[] t_objects=GameObject.m_GameObjectsArray;
								for(int t_index=0;t_index<t_objects.length;t_index=t_index+1){
									GameObject t_gameObject3=t_objects[t_index];
									if(t_gameObject3.p_IsHazard()){
										if(bb_std_lang.as(PowerCord.class,t_gameObject3)!=null){
											if(!t_powerCordsCounted){
												m_LevelData.m_HazardsRemaining+=1;
											}
											t_powerCordsCounted=true;
										}else{
											m_LevelData.m_HazardsRemaining+=1;
										}
									}
									if(t_gameObject3.p_AsItem()!=null){
										if(t_gameObject3.p_AsItem().m__source.m_IsFurnishing){
											m_LevelData.m_CurrentPropertyValue+=t_gameObject3.p_AsItem().m__source.m_ShopPrice;
										}
										if(t_gameObject3.p_AsItem().m__source.m_RepairItem.length()!=0){
											m_LevelData.m_RepairsRemaining+=1;
										}
									}
									if(t_gameObject3.p_AsZombie()!=null){
										t_gameObject3.p_AsZombie().m_PreventMovement=false;
										// A zombie that is not the one its cell records stays
										// still this pass.
										if(t_gameObject3.m_Cell!=null && t_gameObject3.m_Cell.m_Zombie!=t_gameObject3){
											t_gameObject3.p_AsZombie().m_PreventMovement=true;
										}
										m_LevelData.m_ZombiesCount+=1;
										t_gameObject3.p_AsZombie();
									}
									if(t_gameObject3.p_AsPlayer()!=null){
										t_playerCount+=1;
										t_gameObject3.p_AsPlayer().p_UpdateGUI();
									}
									// Only active objects are queued for drawing, and in edit mode
									// they are drawn but not updated.
									if(t_gameObject3.p_IsActive()){
										GameObject.m_SortedGameObjects.p_AddLast7(t_gameObject3);
										if(!c_Editor.m_EditMode){
											t_gameObject3.p_OnUpdate();
										}
									}
								}
								// With nothing selected and no cutscene or tutorial showing, the
								// first player in object order is selected.
								if(CharacterPlayer.m_Selected(false)==null && !DataCutscene.m_AnimationPlaying() && !Auntie.m_HasTutorialMessage()){
									for(int t_playerIndex=0;t_playerIndex<GameObject.m_GameObjectsArray.length;t_playerIndex=t_playerIndex+1){
										GameObject t_go=GameObject.m_GameObjectsArray[t_playerIndex];
										if(t_go.p_AsPlayer()!=null){
											CharacterPlayer.m_Selected2(t_go.p_AsPlayer());
											break;
										}
									}
								}
								if(m_LevelData.m_ZombiesCount==0){
									Auntie.m_TriggerEvent("nozombies",true,"");
								}
								// In apocalypse mode, no players left starts game over once, and
								// this update ends. At most 10 zombies are on the field, and
								// spares fill gaps one per pass.
								if(DataLevel.m_ApocalypseMode){
									if(t_playerCount==0 && bb_std_lang.as(PopUpGameOver.class,m__nextPopUp)==null){
										p_TransitionPopUp((new PopUpGameOver().m_PopUpGameOver_new()));
										return 0;
									}
									if(m_LevelData.m_ZombiesCount<10 && m_LevelData.m_ZombieSpares>0){
										m_LevelData.m_ZombiesCount+=1;
										m_LevelData.m_ZombieSpares-=1;
										m_LevelData.p_SpawnNextZombie(1);
									}
									// When a wave is cleared, the next wave's size is Fib(wave+2).
									// The first 10 spawn at once and the rest become spares. For
									// example, if Fib gives 13, ten spawn and 3 are held back.
									if(m_LevelData.m_ZombiesCount==0){
										m_LevelData.m_ZombieSpares=0;
										m_LevelData.m_ZombieWave+=1;
										int t_fib=bb_functions2.g_Fib(m_LevelData.m_ZombieWave+2);
										for(int t_z=1;t_z<=t_fib;t_z=t_z+1){
											if(t_z>10){
												m_LevelData.m_ZombieSpares=t_fib-t_z;
												break;
											}
											m_LevelData.p_SpawnNextZombie(t_z);
										}
									}
								}
								float t_oldQuestsComplete=DataQuest.m_PercentageQuestsComplete();
								DataQuest.m_Update();
								if(m_LevelData.m_HazardsRemaining==0){
									Auntie.m_TriggerEvent("nohazards",true,"");
								}
								// The selected character speaks a random line from 1 to 5 when
								// hazards drop or quest progress rises.
								if((m_LevelData.m_HazardsRemaining<t_oldHazardsRemaining) || (DataQuest.m_PercentageQuestsComplete()>t_oldQuestsComplete)){
									if(CharacterPlayer.m_Selected(false)!=null){
										c_Media.m_Play(CharacterPlayer.m_Selected(false).m_Source.m_Name.toLowerCase()+"_good"+String.valueOf(bb_functions2.g_RndInt2(1,5)),1.0f);
									}
								}
								if(c_DataSpawner.m_List.p_Count()==0 && m_LevelData.m_ZombiesCount==0 && !DataCutscene.m_AnimationPlaying()){
								}
								// A copy of the spawner list is walked, in case p_CheckFinished
								// changes the list.
								c_DataSpawner[] t_spawners=c_DataSpawner.m_List.p_ToArray();
								int t_spawnerIndex=0;
								while(t_spawnerIndex<t_spawners.length){
									c_DataSpawner t_spawner=t_spawners[t_spawnerIndex];
									t_spawnerIndex=t_spawnerIndex+1;
									t_spawner.p_CheckFinished();
								}
								if(bb_functions2.g_DebugKeyHit(48)!=0){
									m_LevelData.p_EndLevel();
								}
							}
						}
						// Places the held item's buttons beside its last drawn position. OK sits
						// one offset left, rotate sits in the middle, and cancel, sell or trash
						// sits one offset right. When the item cannot be placed, OK is still moved
						// but kept closed.
						if(m_HeldItem!=null){
							int t_width=m_HeldItem.m_Width;
							int t_depth=m_HeldItem.m_Depth;
							c_SImage t_image=m_HeldItem.m_Image;
							if(m_HeldItemRotation>1 && m_HeldItem.m_BackImage!=null){
								t_image=m_HeldItem.m_BackImage;
							}
							int t_centerx=-(t_image.p_HandleX())+t_image.p_Width()/2;
							if(m_HeldItemRotation>0 && m_HeldItemRotation<3){
								t_width=m_HeldItem.m_Depth;
								t_depth=m_HeldItem.m_Width;
								t_centerx=t_centerx*-1;
							}
							float t_buttonX=m_ClampToScreenX((float)(m_HeldItemDrawX),96.0f);
							float t_buttonY=m_ClampToScreenY((float)(m_HeldItemDrawY+32),32.0f);
							float t_buttonOffset=64.0f/DataConfiguration.m_GameScale();
							if(p_CanPlaceHeldItem()){
								m_ButtonOK.p_Open3((int)(t_buttonX-t_buttonOffset),(int)(t_buttonY));
							}else{
								m_ButtonOK.m_Position.m_X=t_buttonX-t_buttonOffset;
								m_ButtonOK.m_Position.m_Y=t_buttonY;
								m_ButtonOK.p_Close();
							}
							m_ButtonRotate.p_Open3((int)(t_buttonX),(int)(t_buttonY));
							m_ButtonOK.m_ToolTip="Place "+m_HeldItem.m_FriendlyName;
							m_ButtonRotate.m_ToolTip="Rotate "+m_HeldItem.m_FriendlyName;
							m_ButtonCancel.m_ToolTip="Cancel Purchase";
							m_ButtonSell.m_ToolTip="Trade in "+m_HeldItem.m_FriendlyName;
							m_ButtonTrash.m_ToolTip="Trash "+m_HeldItem.m_FriendlyName;
							if(m_HeldItemFromShop){
								m_ButtonCancel.p_Open3((int)(t_buttonX+t_buttonOffset),(int)(t_buttonY));
							}else{
								if(m_HeldItem.m_ShopPrice>0){
									m_ButtonSell.p_Open3((int)(t_buttonX+t_buttonOffset),(int)(t_buttonY));
								}else{
									m_ButtonTrash.p_Open3((int)(t_buttonX+t_buttonOffset),(int)(t_buttonY));
								}
							}
						}
						if(m_CurrentPopup!=null){
							// A popup is updated only while open. Once it has been closing for 500
							// ms it is removed. A closing start-level popup is replaced by the
							// pause popup, except in apocalypse mode.
							if(m_CurrentPopup.m_CloseTime==0){
								m_CurrentPopup.p_OnUpdate();
							}
							if(m_CurrentPopup.m_CloseTime>0 && m_CurrentPopup.m_CloseTime-AppModule.g_Millisecs()<-500){
								if(bb_std_lang.as(PopUpStartLevel.class,m_CurrentPopup)!=null && !DataLevel.m_ApocalypseMode){
									m_CurrentPopup=new PopUpPause().m_PopUpPause_new();
									return 0;
								}
								m_CurrentPopup=null;
								return 0;
							}
						}
						// A mouse state of 3 on a movable item with nobody seated lifts it. Its
						// data, rotation and position become the held item, and the object is
						// destroyed until it is placed again. m_HeldItemFromShop is false, so
						// cancelling is handled by the sell or reopen path and not by a refund.
						if(m_HeldItem==null && bb_functions2.g_MouseState==3 && !DataCutscene.m_AnimationPlaying() && m_CurrentPopup==null){
							Item t_item=bb_std_lang.as(Item.class,m_ObjectUnderCursor);
							if(t_item!=null && (t_item.m__source.m_IsMoveable || bb_functions2.g_DebugKeyDown(32)!=0) && t_item.p_Sitter()==null && Auntie.m_PreventPickup(t_item.m__source.m_Name.toLowerCase())==false){
								Auntie.m_TriggerEvent("move",true,t_item.m__source.m_FriendlyName);
								bb_functions2.g_MouseState=0;
								m_HeldItem=t_item.m__source;
								m_HeldItemRotation=t_item.p_Rotation();
								m_HeldItemX=(int)(t_item.m_Position.m_X);
								m_HeldItemY=(int)(t_item.m_Position.m_Y);
								m_HeldItemFromShop=false;
								m_ForceHeldItemSurroundRender=true;
								t_item.p_Destroy();
							}
						}
						if(m_CurrentPopup==null || m_CurrentPopup.m_CloseTime>0){
							// Drag scrolling copies the mouse delta only on consecutive drag
							// frames. After release the speed decays by 10% per frame and snaps to
							// 0 once it is under 0.1.
							if(bb_functions2.g_MouseState==4 && m_DraggingHeldItem==false && !DataCutscene.m_AnimationPlaying()){
								if(bb_functions2.g_LastMouseState==4){
									m_ScrollSpeedX=t_MouseDeltaX;
									m_ScrollSpeedY=t_MouseDeltaY;
								}
							}else{
								m_ScrollSpeedX*=0.9f;
								m_ScrollSpeedY*=0.9f;
								if(bb_math.g_Abs2(m_ScrollSpeedX)<0.1f){
									m_ScrollSpeedX=0.0f;
								}
								if(bb_math.g_Abs2(m_ScrollSpeedY)<0.1f){
									m_ScrollSpeedY=0.0f;
								}
							}
							m_ScrollX2(m_ScrollX()-m_ScrollSpeedX);
							m_ScrollY2(m_ScrollY()-m_ScrollSpeedY);
							float t_MoveXDelta=m_MoveX*0.1f;
							float t_MoveYDelta=m_MoveY*0.1f;
							m_MoveX-=t_MoveXDelta;
							m_MoveY-=t_MoveYDelta;
							m_ScrollX2(m_ScrollX()+t_MoveXDelta);
							m_ScrollY2(m_ScrollY()+t_MoveYDelta);
						}
					}
				}
			}catch(MageException t_ex){
				t_ex.p_Process();
			}
		}
		return 0;
	}
	static c_PopUp m__nextPopUp;
	static EventTimer m__fadeOutTimer;
	static EventTimer m__fadeInTimer;
	/**
	 * A popup change fades out over 0.4 s. The popup is swapped in p_OnTimerExpired, which then
	 * fades in.
	 */
	public final int p_TransitionPopUp(c_PopUp t_popup){
		m__nextPopUp=t_popup;
		m__fadeOutTimer=(new EventTimer().m_EventTimer_new(this,0.4f,false));
		return 0;
	}
	/**
	 * Hit-tests the mouse against the held item's image rectangle. Odd rotations mirror the
	 * horizontal handle.
	 */
	public final boolean p_MouseOverHeldItem(){
		if(m_HeldItem==null){
			return false;
		}
		int t_imagehandleX=m_HeldItem.m_Image.p_HandleX();
		if(m_HeldItemRotation%2==1){
			t_imagehandleX=m_HeldItem.m_Image.p_Width()-m_HeldItem.m_Image.p_HandleX();
		}
		int t_left=m_HeldItemDrawX-t_imagehandleX+m_HeldItem.p_DrawXOffset(m_HeldItemRotation);
		int t_right=t_left+m_HeldItem.m_Image.p_Width();
		int t_top=m_HeldItemDrawY-m_HeldItem.m_Image.p_HandleY()+m_HeldItem.p_DrawYOffset();
		int t_bottom=t_top+m_HeldItem.m_Image.p_Height();
		if(m_GameMouseX>(float)(t_left) && m_GameMouseX<(float)(t_right) && m_GameMouseY>(float)(t_top) && m_GameMouseY<(float)(t_bottom)){
			return true;
		}
		return false;
	}
	/**
	 * Returns true when the rectangle lies wholly outside the current view edges.
	 */
	public static boolean m_Cull(float t_MinX,float t_MinY,float t_Width,float t_Height){
		if(t_MinX>m_Right || t_MinY>m_Bottom || t_MinX+t_Width<m_Left || t_MinY+t_Height<m_Top){
			return true;
		}
		return false;
	}
	/**
	 * Popup grow factor from 0 to 1, eased by the power of 1.5. It grows over 500 ms after opening
	 * and shrinks over 500 ms after closing. For example, 250 ms after opening gives 0.5^1.5,
	 * about 0.35.
	 */
	public static float m_GetPopUpScale(){
		float t_popupscale;
		if(m_CurrentPopup==null){
			t_popupscale=0.0f;
		}else{
			if(m_CurrentPopup.m_CloseTime==0){
				t_popupscale=(float)(bb_math.g_Min(500,AppModule.g_Millisecs()-m_CurrentPopup.m_StartTime))/500.0f;
			}else{
				t_popupscale=(float)(m_CurrentPopup.m_CloseTime+500-AppModule.g_Millisecs())/500.0f;
			}
			t_popupscale=(float)Math.pow((double)(bb_math.g_Max2(bb_math.g_Min2(t_popupscale,1.0f),0.0f)),1.5);
		}
		return t_popupscale;
	}
	/**
	 * Slides the popup in from the right as its scale grows. Callers must pop the matrix.
	 */
	static public int m_PushPopUpMatrix(){
		bb_graphics.g_PushMatrix();
		bb_graphics.g_Translate((float)(bb_functions2.g_NativeX-bb_functions2.g_NativeX*m_GetPopUpScale())/(bb_functions2.g_ScaledX()*1.0f),0.0f);
		return 0;
	}
	static float m__HappinessOffset;
	/**
	 * Darkens the whole screen in identity space, then puts the matrix, colour and alpha back.
	 */
	public final int p_GreyBackground(float t_progressScale,float t_darkscale){
		float[] t_matrix=bb_graphics.g_GetMatrix();
		float t_oldAlpha=bb_graphics.g_GetAlpha();
		bb_graphics.g_SetMatrix(1.0f,0.0f,0.0f,1.0f,0.0f,0.0f);
		bb_graphics.g_SetColor(0.0f,0.0f,0.0f);
		bb_functions2.g_SetAlpha(t_progressScale*t_darkscale);
		bb_graphics.g_DrawRect(0.0f,0.0f,(float)(m_ScreenWidth),(float)(m_ScreenHeight));
		bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
		bb_functions2.g_SetAlpha(t_oldAlpha);
		bb_graphics.g_SetMatrix2(t_matrix);
		return 0;
	}
	/**
	 * Returns the dollar figure to draw and advances it one step. Because it has a side effect, it
	 * should be called once per frame only.
	 */
	static public int m_DisplayDollars(){
		// The shown value moves toward the real balance by 1% of the gap per call, with a minimum
		// step of one dollar either way. For example, with a gap of 250 the step is 2.5; it is
		// applied to an int and truncated, so the offset rises by 2. With a gap of 40 the step
		// becomes 1.0, so the counter still arrives at the balance.
		float t_rate=(float)(m_LevelData.m_Dollars-m_LevelData.m_DollarsOffset)/100.0f;
		if(t_rate<0.0f){
			t_rate=bb_math.g_Min2(t_rate,-1.0f);
		}
		if(t_rate>0.0f){
			t_rate=bb_math.g_Max2(t_rate,1.0f);
		}
		// The counting sound plays only while the shown figure rises, and at most once per second.
		if(t_rate>0.0f && AppModule.g_Millisecs()>m_LastCounterTime+1000){
			m_LastCounterTime=AppModule.g_Millisecs();
			c_Media.m_Play("cashcounter",1.0f);
		}
		// The float step is truncated toward zero. A step of -1.0 or lower therefore still lowers
		// the shown value by at least one each call.
		m_LevelData.m_DollarsOffset=(int)((float)(m_LevelData.m_DollarsOffset)+t_rate);
		return m_LevelData.m_DollarsOffset;
	}
	/**
	 * Draws the loading screen and advances the spinner. Frames 0 to 9 cycle, and a frame is shown
	 * only after its image has loaded.
	 */
	public final int p_OnRenderLoading(int t_offset,boolean t_layersToRefresh){
		bb_functions2.g_PushGUIMatrix();
		bb_graphics.g_Translate((float)(t_offset),0.0f);
		c_Media.m_Music("intromusic",1);
		if(t_layersToRefresh){
			bb_functions2.g_DrawBackgroundImage(m_ImgExposition169,0.0f,false);
			PopUpStartLevel.m_DrawExposition();
			m_ButtonLoadingLevel.p_OnUpdate();
			m_ButtonLoadingLevel.p_OnRender3(true);
		}else{
			bb_functions2.g_DrawBackgroundImage(m_ImgTitle169,0.0f,false);
			m_ButtonLoading.p_OnUpdate();
			m_ButtonLoading.p_OnRender3(true);
		}
		if(m_ImgLoading[m_LoadState].p_Loaded()){
			m_ButtonLoading.m_Image=m_ImgLoading[m_LoadState];
			m_ButtonLoadingLevel.m_Image=m_ImgLoading[m_LoadState];
		}
		m_LoadState=(m_LoadState+1)%10;
		bb_graphics.g_PopMatrix();
		return 0;
	}
	int m_LoadState=0;
	static int m_LevelStartTime;
	public final int p_InnerOnRender(){
		// The first three render calls each load one atlas, numbers 0 to 2, so that the loading
		// work is spread across frames.
		if(m_atlasPos<=2){
			c_SImage.m_LoadAtlas("atlas."+String.valueOf(m_atlasPos)+".xml","images/",1.0f);
			m_atlasPos++;
		}else{
			try{
				p_SetAspectRatio();
				// The title and spinner images are loaded directly, not through the queue, so the
				// loading screen can appear. Nothing else runs until both are ready.
				if(c_SImage.m_Queue.p_Contains4(m_ImgTitle169)){
					m_ImgTitle169.p_AttemptLoad();
					c_SImage.m_Queue.p_RemoveEach2(m_ImgTitle169);
				}
				if(c_SImage.m_Queue.p_Contains4(m_ButtonLoading.m_Image)){
					m_ButtonLoading.m_Image.p_AttemptLoad();
					c_SImage.m_Queue.p_RemoveEach2(m_ButtonLoading.m_Image);
				}
				if(!m_ImgTitle169.p_Loaded() || !m_ButtonLoading.m_Image.p_Loaded()){
					return 0;
				}
				if(m_InitialLoad){
					c_SImage.m_LoadImages();
				}
				m_ScreenWidth=bb_graphics.g_DeviceWidth();
				m_ScreenHeight=bb_graphics.g_DeviceHeight();
				// A pending level load happens here, in render, once a fade-in has finished. Each
				// object then gets one update and one render to warm up.
				if(m_ReadyToLoadLevel!=0){
					m_Load(m_LevelLoadID);
					m_LevelLoadID=0;
					m_ReadyToLoadLevel=0;
					{
						GameObject[] t_objects=GameObject.m_GameObjectsArray;
						int t_index=0;
						while(t_index<t_objects.length){
							GameObject t_go=t_objects[t_index];
							t_index=t_index+1;
							t_go.p_OnUpdate();
							t_go.p_OnRender();
						}
					}
					p_OnRenderLoading(0,true);
					return 0;
				}
				// render one layer still waiting for its image per frame
				for(int i=0;i<GameObject.m_GameObjectsArray.length;i=i+1){
					GameObject t_layer=GameObject.m_GameObjectsArray[i];
					if(t_layer.p_AsLayer()!=null){
						if(t_layer.p_AsLayer().m__image==null){
							t_layer.p_AsLayer().p_OnRender();
							bb_graphics.g_Cls(0.0f,0.0f,0.0f);
							p_OnRenderLoading(0,true);
							return 0;
						}
					}
				}
				// One queued image is drawn per frame and then cleared, which forces it to be
				// uploaded.
				if(c_SImage.m_DrawQueue.p_Length2()>0){
					bb_graphics.g_DrawImage(c_SImage.m_DrawQueue.p_Pop(),0.0f,0.0f,0);
					bb_graphics.g_Cls(0.0f,0.0f,0.0f);
				}
				if(m_FirstRender==false){
					m_FirstRender=true;
					p_OnRenderLoading(0,false);
					return 0;
				}
				// Deferred loaders run one per frame. Until play is clicked, each loader call also
				// shows the loading screen.
				if(m_InitialLoad && m_QueueLoad.p_Length2()>0){
					c_IQueueLoad t_nextItem=m_QueueLoad.p_Pop();
					t_nextItem.p_QueueLoad();
					if(!m_LevelData.m_PlayClicked){
						if(m_LevelData.m_ID==0){
							p_OnRenderLoading(0,false);
							return 0;
						}else{
							p_OnRenderLoading(0,true);
							return 0;
						}
					}
				}
				if(m_LevelData.m_PlayClicked==false && c_SImage.m_ImagesToLoad>0){
					p_OnRenderLoading(0,false);
					return 0;
				}
				// First-time setup of fonts, effects and buttons runs once, after the images are
				// ready, and then opens the start popup.
				if(!m_InitialLoad){
					Effect.m_Init();
					DataCharacter.m_Load();
					DataItem.m_Load();
					m_FontNormal=c_AngelFont.m_Create("fonts/gabriola/gabriola0");
					m_FontExposition=c_AngelFont.m_Create("fonts/exposition/exposition");
					m_FontExpositionHeader=c_AngelFont.m_Create("fonts/exposition/exposition_header");
					m_FontExpositionInverted=c_AngelFont.m_Create("fonts/exposition/exposition_inverted");
					m_FontRed=c_AngelFont.m_Create("fonts/gabriola/gabriola0red");
					m_FontDollars=c_AngelFont.m_Create("fonts/dollars/dollars0");
					m_FontAunty=c_AngelFont.m_Create("fonts/cambria/cambria");
					m_FXClick=c_SpriterImporter.m_ImportFile("images/ui/effects/click","click.scml","",false,true);
					m_FXTodo=c_SpriterImporter.m_ImportFile("images/fx/pickup","pickup.scml","",false,true);
					m_ButtonOK=(new Button().m_Button_new("main","ok",this));
					m_ButtonCancel=(new Button().m_Button_new("main","cancel",this));
					m_ButtonTrash=(new Button().m_Button_new("main","trash",this));
					m_ButtonSell=(new Button().m_Button_new("main","sell",this));
					m_ButtonRotate=(new Button().m_Button_new("main","rotate",this));
					m_ButtonOK.m_PixelPerfect=false;
					m_ButtonCancel.m_PixelPerfect=false;
					m_ButtonSell.m_PixelPerfect=false;
					m_ButtonTrash.m_PixelPerfect=false;
					m_ButtonRotate.m_PixelPerfect=false;
					m_ButtonShop=(new Button().m_Button_new("main","shop",this));
					m_ButtonHazardsRemaining=(new Button().m_Button_new("main","hazards",this));
					m_ButtonRepairsRemaining=(new Button().m_Button_new("main","repairs",this));
					m_ButtonZombiesRemaining=(new Button().m_Button_new("main","zombies",this));
					m_ButtonDaughter=(new Button().m_Button_new("main","daughter",this));
					m_ButtonMum=(new Button().m_Button_new("main","mum",this));
					m_ButtonDad=(new Button().m_Button_new("main","dad",this));
					m_ButtonSon=(new Button().m_Button_new("main","son",this));
					m_ButtonObjectives=(new Button().m_Button_new("main","objectives",this));
					m_ButtonInvDaughter=(new Button().m_Button_new("main","invdaughter",this));
					m_ButtonInvMum=(new Button().m_Button_new("main","invmum",this));
					m_ButtonInvDad=(new Button().m_Button_new("main","invdad",this));
					m_ButtonInvSon=(new Button().m_Button_new("main","invson",this));
					m_ButtonPause=(new Button().m_Button_new("main","pause",this));
					m_InitialLoad=true;
					m_CurrentPopup=(new PopUpStart().m_PopUpStart_new());
					p_OnRenderLoading(0,false);
					return 0;
				}
				if(bb_functions2.g_DebugKeyDown(86)!=0){
				}
				// A requested level waits for any fade-in to end before it is loaded on the next
				// frame.
				if(m_LevelLoadID>0 && m__fadeInTimer==null){
					m_ReadyToLoadLevel=1;
					return 0;
				}
				Effect.m_OnUpdate();
				if(m_FXClick!=null){
					m_FXClick.p_Update(16);
				}
				bb_functions2.g_PushGameMatrix();
				float[] t_matrix=bb_graphics.g_GetMatrix();
				// Scissors the scene to the scaled level area, starting at the matrix translation.
				bb_graphics.g_SetScissor(t_matrix[4],t_matrix[5],(float)(m_LevelWidth)*DataConfiguration.m_GameScale(),(float)(m_LevelHeight)*DataConfiguration.m_GameScale());
				GameObject.m_Sort();
				m_ToolTip=m_LevelData.p_TimerText();
				if(CharacterPlayer.m_Selected(false)!=null && m_ObjectUnderCursor!=null){
					if(m_ObjectUnderCursor.p_IsHazard()){
					}
					if(m_ObjectUnderCursor.p_AsItem()!=null && m_HeldItem==null){
						m_ToolTip=m_ObjectUnderCursor.p_AsItem().m__source.m_FriendlyName;
					}
					if(m_ObjectUnderCursor.p_AsPlayer()!=null){
						m_ToolTip=m_ObjectUnderCursor.p_AsPlayer().m_Source.m_Name;
					}
				}
				{
					c_Enumerator7 t_sorted=GameObject.m_SortedGameObjects.p_ObjectEnumerator();
					while(t_sorted.p_HasNext()){
						GameObject t_gameObject=t_sorted.p_NextObject();
						t_gameObject.p_OnRender();
					}
				}
				{
					// The overlay pass draws icons for whichever counter button is hovered, and a
					// 1-second fading additive flash for recently flashed objects.
					c_Enumerator7 t_sortedOverlay=GameObject.m_SortedGameObjects.p_ObjectEnumerator();
					while(t_sortedOverlay.p_HasNext()){
						GameObject t_gameObject2=t_sortedOverlay.p_NextObject();
						t_gameObject2.p_OnRenderOverlay();
						if(m_ToolTipTransitionTimer!=null){
							bb_functions2.g_SetAlpha(m_ToolTipTransitionTimer.p_Progress());
						}
						Button t_hoveredButton=Button.m_HoveredButton;
						if(t_hoveredButton==m_ButtonHazardsRemaining){
							if(t_gameObject2.p_IsHazard()){
								t_gameObject2.p_RenderIcon(m_ImgHazard);
							}
						}else{
							if(t_hoveredButton==m_ButtonRepairsRemaining){
								if(t_gameObject2.p_AsItem()!=null){
									if(t_gameObject2.p_AsItem().m__source.m_RepairItem.length()!=0){
										t_gameObject2.p_RenderIcon(m_ImgRepair);
									}
								}
							}else{
								if(t_hoveredButton==m_ButtonZombiesRemaining){
									if(t_gameObject2.p_AsZombie()!=null || (t_gameObject2.p_AsItem()!=null && t_gameObject2.p_AsItem().m_SpawnerID>0)){
										t_gameObject2.p_RenderIcon(m_ButtonZombiesRemaining.m_Image);
									}
								}
							}
						}
						bb_functions2.g_SetAlpha(1.0f);
						if(t_gameObject2.m_FlashTime>0 && AppModule.g_Millisecs()<t_gameObject2.m_FlashTime+1000){
							bb_functions2.g_SetBlend(1);
							bb_functions2.g_SetAlpha((float)(t_gameObject2.m_FlashTime+1000-AppModule.g_Millisecs())/1000.0f);
							t_gameObject2.p_OnRender();
							bb_functions2.g_SetAlpha(1.0f);
							bb_functions2.g_SetBlend(0);
						}
					}
				}
				if(m_HeldItem!=null){
					bb_functions2.g_SetAlpha(0.75f);
					bb_graphics.g_SetColor(0.0f,0.0f,0.0f);
					float[] t_m=bb_graphics.g_GetMatrix();
					bb_graphics.g_SetMatrix(1.0f,0.0f,0.0f,1.0f,0.0f,0.0f);
					bb_graphics.g_DrawRect(0.0f,0.0f,(float)(bb_graphics.g_DeviceWidth()),(float)(bb_graphics.g_DeviceHeight()));
					bb_graphics.g_SetMatrix2(t_m);
					bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
					bb_functions2.g_SetAlpha(1.0f);
					if(bb_functions2.g_DebugKeyDown(32)!=0){
						{
							c_ValueEnumerator t_rooms=Room.m_List.p_Values().p_ObjectEnumerator();
							while(t_rooms.p_HasNext()){
								Room t_room=t_rooms.p_NextObject();
								t_room.p_OnEditorRender(false,m_HeldItem.m_Placability);
							}
						}
					}
					int t_width2=m_HeldItem.m_Width;
					int t_depth2=m_HeldItem.m_Depth;
					if(m_HeldItemRotation>0 && m_HeldItemRotation<3){
						t_width2=m_HeldItem.m_Depth;
						t_depth2=m_HeldItem.m_Width;
					}
					m_HeldItemDrawX=m_HeldItemX;
					m_HeldItemDrawY=m_HeldItemY;
					Cell t_closestCell=Room.m_CellUnderPoint(m_HeldItemX,m_HeldItemY,true,64,t_width2,t_depth2,true,null);
					if(t_closestCell!=null && t_closestCell.m_Room.p_CanPlaceHere(m_HeldItem.m_Placability)){
						boolean t_IsClear=t_closestCell.m_Room.p_IsClear(t_closestCell.m_IndexX,t_closestCell.m_IndexY,t_width2,t_depth2,true,false,false,null);
						for(int t_a2=0;t_a2<=t_width2-1;t_a2=t_a2+1){
							for(int t_b=0;t_b<=t_depth2-1;t_b=t_b+1){
								if(t_IsClear==false){
									t_closestCell.m_Room.p_RenderCell(t_closestCell.m_IndexX+t_a2,t_closestCell.m_IndexY+t_b,255,0,0);
								}else{
									t_closestCell.m_Room.p_RenderCell(t_closestCell.m_IndexX+t_a2,t_closestCell.m_IndexY+t_b,0,0,255);
								}
							}
						}
					}
					if(p_CanPlaceHeldItem()==false){
						bb_graphics.g_SetColor(255.0f,128.0f,128.0f);
					}
					// After an item is picked up, it is drawn once at all four rotations before
					// the current rotation is drawn.
					if(m_ForceHeldItemSurroundRender){
						m_ForceHeldItemSurroundRender=false;
						for(int t_a3=0;t_a3<=3;t_a3=t_a3+1){
							m_HeldItem.p_Draw5(m_HeldItemDrawX,m_HeldItemDrawY,t_a3,false,false,1.0f,1.0f,null);
						}
					}
					m_HeldItem.p_Draw5(m_HeldItemDrawX,m_HeldItemDrawY,m_HeldItemRotation,false,false,1.0f,1.0f,null);
					bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
					bb_functions2.g_SetAlpha(1.0f);
				}
				{
					c_Enumerator3 t_buttons=p_Buttons().p_ObjectEnumerator();
					while(t_buttons.p_HasNext()){
						Button t_button=t_buttons.p_NextObject();
						if(!t_button.m_IsScreenSpace){
							t_button.p_OnRender3(m_CurrentPopup==null);
						}
					}
				}
				// Hover found by this frame's button renders takes effect for the next update.
				Button.m_HoveredButton=Button.m_NewHoveredButton;
				Button.m_NewHoveredButton=null;
				c_Editor.m_OnRender();
				m_FXClick.p_Draw4(true,false,16,new String[]{""},null,new String[]{""},null);
				bb_graphics.g_SetScissor(0.0f,0.0f,(float)(m_ScreenWidth),(float)(m_ScreenHeight));
				bb_graphics.g_PopMatrix();
				if(bb_functions2.g_DebugKeyDown(86)!=0){
					return 0;
				}
				bb_functions2.g_PushGUIMatrix();
				int t_guiMouseX=(int)(bb_graphics.g_InvTransform(new float[]{bb_functions2.g_MX,bb_functions2.g_MY})[0]);
				int t_guiMouseY=(int)(bb_graphics.g_InvTransform(new float[]{bb_functions2.g_MX,bb_functions2.g_MY})[1]);
				if(m_CurrentPopup!=null){
					float t_popupscale=m_GetPopUpScale();
					m_PushPopUpMatrix();
					if(bb_std_lang.as(PopUpShop.class,m_CurrentPopup)!=null || bb_std_lang.as(PopUpEndLevelStats.class,m_CurrentPopup)!=null){
						float t_darkScale=0.5f;
						if(bb_std_lang.as(PopUpEndLevelStats.class,m_CurrentPopup)!=null){
							t_darkScale=0.825f;
						}
						p_GreyBackground(t_popupscale,t_darkScale);
					}
					m_CurrentPopup.p_OnRender();
					if(m_CurrentPopup.p_Child2()!=null){
						p_GreyBackground(1.0f,0.5f);
						m_CurrentPopup.p_Child2().p_OnRender();
					}
					bb_graphics.g_PopMatrix();
					bb_functions2.g_SetAlpha(1.0f-t_popupscale);
				}
				if(DataCutscene.m_AnimationPlaying()==false){
					if(DataLevel.m_ApocalypseMode){
						// The apocalypse score is the wave times the kills times the number of
						// kill types, padded with zeros to 6 digits. Wave 2 with 15 kills of 3
						// types shows "000090".
						String t_scoretext=String.valueOf(m_LevelData.m_ZombieWave*m_LevelData.m_ZombieKills*m_LevelData.m_ZombieKillTypes.p_Count());
						while(t_scoretext.length()<6){
							t_scoretext="0"+t_scoretext;
						}
						m_FontDollars.p_DrawText2(t_scoretext,32,64);
					}else{
						DataButton.m_DrawText("text","hazards",String.valueOf(m_LevelData.m_HazardsRemaining),1.0f,0);
						DataButton.m_DrawText("text","repairs",String.valueOf(m_LevelData.m_RepairsRemaining),1.0f,0);
						DataButton.m_DrawText("text","zombies",String.valueOf(m_LevelData.m_ZombiesRemaining),1.0f,0);
					}
					float t_textScale=1.0f;
					if(DataConfiguration.m_HalfResolutionMode){
						t_textScale=2.0f;
					}
					DataButton.m_DrawText("text","dollars","$"+String.valueOf(m_DisplayDollars()),t_textScale,0);
					{
						c_Enumerator3 t_screenButtons=p_Buttons().p_ObjectEnumerator();
						while(t_screenButtons.p_HasNext()){
							Button t_button2=t_screenButtons.p_NextObject();
							if(t_button2.m_IsScreenSpace && bb_graphics.g_GetAlpha()>0.0f){
								t_button2.p_OnRender3(m_CurrentPopup==null);
							}
						}
					}
					if(DataLevel.m_ApocalypseMode==false){
						// The happiness bar moves toward quest progress by 0.001 per frame.
						if(bb_math.g_Abs2(DataQuest.m_PercentageQuestsComplete()-m__HappinessOffset)>0.001f && bb_graphics.g_GetAlpha()>0.0f){
							m__HappinessOffset+=(float)(bb_math.g_Sgn2(DataQuest.m_PercentageQuestsComplete()-m__HappinessOffset))*0.001f;
						}
						c_SImage t_imgoverlay=m_ImgHudObjectiveOverlay;
						m_ButtonObjectives.m_Image=t_imgoverlay;
						float t_scale=1.0f;
						if(DataConfiguration.m_HalfResolutionMode){
							t_scale=0.5f;
						}
						float t_overlaybgX=m_ButtonObjectives.m_Position.m_X+-194.0f*t_scale*m_ButtonObjectives.m_XScale;
						float t_overlaybgY=m_ButtonObjectives.m_Position.m_Y+45.0f*t_scale*m_ButtonObjectives.m_YScale;
						float t_percentagewidth=42.0f*m__HappinessOffset*m_ButtonObjectives.m_XScale;
						m_FXTodo.m_x=m_ButtonObjectives.m_Position.m_X-250.0f;
						m_FXTodo.m_y=m_ButtonObjectives.m_Position.m_Y+100.0f;
						m_FXTodo.p_SetScale(2.0f,2.0f);
						m_FXTodo.p_Draw4(true,false,16,new String[]{""},null,new String[]{""},null);
						m_FXTodo.p_Update(16);
					}
					if(m_HeldItem!=null && m_ToolTip.compareTo("")==0){
						if(m_HeldItem.m_IsWallOnly){
							m_ToolTip="Drag "+m_HeldItem.m_FriendlyName+" onto a wall to position it";
						}else{
							m_ToolTip="Drag "+m_HeldItem.m_FriendlyName+" to position it";
						}
					}
					float t_scale2=1.0f;
					if(DataConfiguration.m_HalfResolutionMode){
						t_scale2=0.5f;
					}
					int t_center=(int)(1024.0f*t_scale2);
					if(m_CurrentPopup==null){
						// Tooltip crossfade: in the second half of the timer, the next text fades
						// in as the current one fades out.
						if(m_ToolTipTransitionTimer!=null && m_ToolTipTransitionTimer.p_Progress()>0.5f){
							float t_tooltipProgress=(m_ToolTipTransitionTimer.p_Progress()-0.5f)*2.0f;
							bb_functions2.g_SetAlpha(t_tooltipProgress);
							bb_functions2.g_DrawFont(m_FontExpositionInverted,m_NextToolTip,(float)(t_center)*bb_functions2.g_CorrectedXScale(),128.0f,1);
							bb_functions2.g_SetAlpha(1.0f-t_tooltipProgress);
						}
						bb_functions2.g_DrawFont(m_FontExpositionInverted,m_ThisToolTip,(float)(t_center)*bb_functions2.g_CorrectedXScale(),128.0f,1);
						bb_functions2.g_SetAlpha(1.0f);
						p_TransitionTooltip();
					}
				}
				bb_functions2.g_SetAlpha(1.0f);
				bb_graphics.g_PopMatrix();
				c_Editor.m_OnRenderGUI();
				m_FPS+=1;
				if(AppModule.g_Millisecs()>m_FPSMillisecs+1000){
					m_LastFPS=m_FPS;
					m_FPSMillisecs=AppModule.g_Millisecs();
					m_FPS=0;
				}
				if(c_Editor.m_EditMode==false && bb_functions2.g_DebugKeyDown(32)!=0){
					bb_graphics.g_DrawText(String.valueOf(m_LastFPS),0.0f,0.0f,0.0f,0.0f);
					bb_graphics.g_DrawText("Current Level:"+String.valueOf(m_LevelData.m_ID),0.0f,16.0f,0.0f,0.0f);
					if(m_ObjectUnderCursor!=null && m_ObjectUnderCursor.p_AsItem()!=null){
						bb_graphics.g_DrawText(String.valueOf(m_ObjectUnderCursor.p_AsItem().m__source.p_BottomX())+":"+String.valueOf(m_ObjectUnderCursor.p_AsItem().m__source.p_BottomY()),0.0f,32.0f,0.0f,0.0f);
					}
				}
				bb_functions2.g_PushGameMatrix();
				Auntie.m_OnRender(false);
				bb_graphics.g_PopMatrix();
				bb_functions2.g_PushGUIMatrix();
				Auntie.m_OnRender(true);
				bb_graphics.g_PopMatrix();
			}catch(MageException t_ex){
				t_ex.p_Process();
			}
			// The fade-out timer overrides the fade-in timer if both exist.
			float t_fader2=0.0f;
			if(m__fadeInTimer!=null){
				t_fader2=1.0f-m__fadeInTimer.p_Progress();
			}
			if(m__fadeOutTimer!=null){
				t_fader2=m__fadeOutTimer.p_Progress();
			}
			if(t_fader2>0.0f){
				p_GreyBackground(t_fader2,1.0f);
			}
		}
		return 0;
	}
	static EventTimer m_ToolTipTransitionTimer;
	static public int m_SaveItems(int t_LevelID){
		return 0;
	}
	static public int m_SaveRooms(int t_LevelID){
		return 0;
	}
	@Override
	public final int p_OnRender(){
		// This is the other half of the turn handshake in p_OnUpdate. A render call that arrives
		// without a preceding update is skipped.
		if(m_RenderTurn){
			m_RenderTurn=false;
			p_InnerOnRender();
		}
		return 0;
	}
	static boolean m_ForceHeldItemSurroundRender;
	boolean m_FirstRender=false;
	static Button m_ButtonPause;
	public final int p_TransitionTooltip(){
		// A new 0.1 s transition starts when the wanted tooltip differs from the one in progress
		// or the one shown.
		if(m_ToolTipTransitionTimer==null || m_NextToolTip.compareTo(m_ToolTip)!=0){
			if(m_ToolTipTransitionTimer!=null || m_ThisToolTip.compareTo(m_ToolTip)!=0){
				m_ToolTipTransitionTimer=(new EventTimer().m_EventTimer_new(this,0.1f,false));
				m_NextToolTip=m_ToolTip;
			}
		}
		return 0;
	}
	static String m_NextToolTip;
	static String m_ThisToolTip;
	static String m_ToolTip;
	@Override
	public final int p_OnButtonClick(Button t_button){
		// Buttons do nothing while a popup is open.
		if(m_CurrentPopup!=null){
			return 0;
		}
		if(t_button==m_ButtonDaughter){
			CharacterPlayer.m_Selected2(CharacterPlayer.m_Daughter);
		}else{
			if(t_button==m_ButtonMum){
				CharacterPlayer.m_Selected2(CharacterPlayer.m_Mum);
			}else{
				if(t_button==m_ButtonDad){
					CharacterPlayer.m_Selected2(CharacterPlayer.m_Dad);
				}else{
					if(t_button==m_ButtonSon){
						CharacterPlayer.m_Selected2(CharacterPlayer.m_Son);
					}else{
						if(t_button==m_ButtonOK){
							// Placing the item re-sends each character's pending forced target,
							// since the new item may change the path.
							if(p_CanPlaceHeldItem()){
								Item t_item=(new Item().m_Item_new(m_HeldItem.m_Name,m_HeldItemX,m_HeldItemY,m_HeldItemRotation,-1));
								t_item.p_FixLocation(false);
								{
									GameObject[] t_objects=GameObject.m_GameObjectsArray;
									int t_index=0;
									while(t_index<t_objects.length){
										GameObject t_char=t_objects[t_index];
										t_index=t_index+1;
										if(t_char.p_AsCharacter()!=null){
											if(t_char.p_AsCharacter().m_ForceX!=0.0f){
												t_char.p_AsCharacter().p_ReceiveCommand(t_char.p_AsCharacter().m_ForceX,t_char.p_AsCharacter().m_ForceY,bb_std_lang.as(Item.class,GameObject.m_FindObjectUnderCoordinate(t_char.p_AsCharacter().m_ForceX,t_char.p_AsCharacter().m_ForceY,true)),false,true);
											}
										}
									}
								}
								m_HeldItem=null;
							}
						}else{
							if(t_button==m_ButtonRotate){
								// Rotation wraps at the item's angle count.
								m_HeldItemRotation=(m_HeldItemRotation+1)%m_HeldItem.p_Angles();
							}else{
								if(t_button==m_ButtonShop){
									m_CurrentPopup=(new PopUpShop().m_PopUpShop_new(null));
								}else{
									if(t_button==m_ButtonPause){
										m_CurrentPopup=(new PopUpPause().m_PopUpPause_new());
									}else{
										if(t_button==m_ButtonObjectives){
											m_CurrentPopup=(new PopUpPause().m_PopUpPause_new());
										}else{
											if(t_button==m_ButtonHazardsRemaining){
												c_List6 t_hazards=new c_List6().m_List_new();
												{
													GameObject[] t_objects=GameObject.m_GameObjectsArray;
													int t_index=0;
													while(t_index<t_objects.length){
														GameObject t_go=t_objects[t_index];
														t_index=t_index+1;
														if(t_go.p_IsHazard()){
															t_hazards.p_AddLast7(t_go);
														}
													}
												}
												if(t_hazards.p_Count()>0){
													// Focuses a random hazard. g_RndInt is given count-1
													// as the highest index.
													t_hazards.p_ToArray()[bb_functions2.g_RndInt(t_hazards.p_Count()-1)].p_Focus();
												}
											}else{
												if(t_button==m_ButtonRepairsRemaining){
													c_List6 t_hazards2=new c_List6().m_List_new();
													{
														GameObject[] t_objects=GameObject.m_GameObjectsArray;
														int t_index=0;
														while(t_index<t_objects.length){
															GameObject t_go2=t_objects[t_index];
															t_index=t_index+1;
															if(t_go2.p_AsItem()!=null){
																if(t_go2.p_AsItem().m__source.m_RepairItem.length()!=0){
																	t_hazards2.p_AddLast7(t_go2);
																}
															}
														}
													}
													if(t_hazards2.p_Count()>0){
														t_hazards2.p_ToArray()[bb_functions2.g_RndInt(t_hazards2.p_Count()-1)].p_Focus();
													}
												}else{
													if(t_button==m_ButtonZombiesRemaining){
														c_List6 t_hazards3=new c_List6().m_List_new();
														{
															GameObject[] t_objects=GameObject.m_GameObjectsArray;
															int t_index=0;
															while(t_index<t_objects.length){
																GameObject t_go3=t_objects[t_index];
																t_index=t_index+1;
																if(t_go3.p_AsZombie()!=null || (t_go3.p_AsItem()!=null && t_go3.p_AsItem().m_SpawnerID>0)){
																	t_hazards3.p_AddLast7(t_go3);
																}
															}
														}
														if(t_hazards3.p_Count()>0){
															t_hazards3.p_ToArray()[bb_functions2.g_RndInt(t_hazards3.p_Count()-1)].p_Focus();
														}
													}else{
														if(t_button==m_ButtonTrash){
															m_HeldItem=null;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// A shop item gets a refund. A placed item reopens the shop in sell mode. Either way the
		// item is dropped.
		if(t_button==m_ButtonCancel || t_button==m_ButtonSell){
			if(m_HeldItemFromShop){
				m_Dollars(m_Dollars2()+m_HeldItem.m_ShopPrice,true);
			}else{
				m_CurrentPopup=(new PopUpShop().m_PopUpShop_new(m_HeldItem));
			}
			m_HeldItem=null;
		}
		m_IsButtonClicked=true;
		return 0;
	}
	static int m_LastLevelID;
	@Override
	public final int p_OnButtonClose(Button t_button){
		return 0;
	}
	@Override
	public final void p_OnHttpRequestComplete(c_HttpRequest t_req){
		if(t_req.p_ResponseText().compareTo("true")==0){
			m_EvaulationExpired=false;
		}
	}
	@Override
	public final int p_OnTimerExpired(EventTimer t_timer){
		EventTimer t_expired=t_timer;
		if(t_expired==m_ToolTipTransitionTimer){
			m_ToolTipTransitionTimer=null;
			m_ThisToolTip=m_NextToolTip;
		}else{
			if(t_expired==m__fadeOutTimer){
				m_CurrentPopup=m__nextPopUp;
				m__fadeOutTimer=null;
				m__fadeInTimer=(new EventTimer().m_EventTimer_new(this,0.4f,false));
			}else{
				if(t_expired==m__fadeInTimer){
					m__fadeInTimer=null;
				}
			}
		}
		return 0;
	}
}

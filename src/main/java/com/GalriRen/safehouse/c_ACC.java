/*
 * Runs the game's main loop: it stages asset loading across render frames, builds a level from its
 * text files, steps the simulation and input in the update pass, and draws the world, HUD and
 * popups in the render pass. Almost all state is static and shared between these passes, including
 * the held item, camera, popup, tooltip and level data. Update and render strictly alternate
 * through m_RenderTurn. A level change is requested by setting m_LevelLoadID. A later render frame
 * sets m_ReadyToLoadLevel, and the frame after that calls m_Load. Button clicks and timer expiries
 * come back through the listener callbacks at the end.
 */
package com.GalriRen.safehouse;

/**
 * Acts as the listener for its own HUD buttons, for the EventTimers it creates with this as owner,
 * and for the HTTP request sent at startup.
 */
class c_ACC extends GameApp implements c_IButtonListener,c_ITimerListener,c_IOnHttpRequestComplete{
	/**
	 * Set by p_OnUpdate and cleared by p_OnRender, so each render follows exactly one update. A
	 * second render with no update between them draws nothing, and a second update with no render
	 * between them is skipped.
	 */
	boolean m_RenderTurn=false;
	c_List3 m__buttons=new c_List3().init();
	/**
	 * Cleared near the start of each gameplay update and set at the end of onButtonClick when no
	 * popup is open.
	 */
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
	 * Negative amounts are stored as 0. With t_tillSound, dollarsOffset keeps the old total, so
	 * m_DisplayDollars counts toward the new one and the cashier sound plays. Without it, the
	 * offset jumps straight to the new amount. Example: 500 becomes 800 with sound, so the offset
	 * stays 500 and the display climbs 3 per frame at first.
	 */
	static public int m_Dollars(int t_newamount,boolean t_tillSound){
		t_newamount=bb_math.g_Max(t_newamount,0);
		m_LevelData.dollarsOffset=m_LevelData.dollars;
		if(t_tillSound){
			c_Media.m_Play("cashier",1.0f);
		}else{
			m_LevelData.dollarsOffset=t_newamount;
		}
		m_LevelData.dollars=t_newamount;
		return 0;
	}
	static public int m_Dollars2(){
		return m_LevelData.dollars;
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
	/**
	 * World-space mouse position. The update pass derives it by inverting the game matrix, so it
	 * already includes scroll and zoom.
	 */
	static float m_GameMouseX;
	static float m_GameMouseY;
	/**
	 * Source data of the item being placed. While it is non-null, the placement buttons and the
	 * darkened overlay are active.
	 */
	static DataItem m_HeldItem;
	/**
	 * Rotation index. Values 1 and 2 swap the footprint's width and depth, and values above 1 use
	 * backImage when one exists.
	 */
	static int m_HeldItemRotation;
	static int m_HeldItemX;
	static int m_HeldItemY;
	/**
	 * Copied from m_HeldItemX/Y on each render. Hit-testing and button layout in the update pass
	 * read these copies, so they trail the logical position by one frame.
	 */
	int m_HeldItemDrawX=0;
	int m_HeldItemDrawY=0;
	/**
	 * Decides what Cancel and Sell do: a shop item is refunded, while an item picked up from the
	 * world goes back through the shop popup.
	 */
	static boolean m_HeldItemFromShop;
	/**
	 * Stays true for as long as the touch is held, even if the cursor slips off the item. It
	 * clears as soon as the touch is released.
	 */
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
	 * Runs its body only once. A height-to-width ratio above 0.7 marks the device as 4:3: for
	 * example 768/1024 = 0.75 qualifies, while 1080/1920 = 0.5625 does not. In that case every
	 * queued image path has _16x9 replaced by _4x3. The rewrite checks the flag itself, so it also
	 * runs when the flag was already true. It must run before the queued images load, which is why
	 * p_InnerOnRender calls it before any image load attempt.
	 */
	public final int p_SetAspectRatio(){
		if(!m_AspectRatioSet){
			int t_deviceHeight=bb_graphics.g_DeviceHeight();
			int t_deviceWidth=bb_graphics.g_DeviceWidth();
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
	 * Tears down all per-level state before building the new level. Players, messages, cutscenes,
	 * rooms, objects and timers are cleared first, because the room, cell and object loaders below
	 * add to those shared collections.
	 */
	public static int m_Load(int t_levelID){
		CharacterPlayer.dad=null;
		CharacterPlayer.daughter=null;
		CharacterPlayer.mum=null;
		CharacterPlayer.son=null;
		// Selection is cleared after the four player slots are nulled, so no stale player stays
		// selected.
		CharacterPlayer.select(null);
		m_LevelData=(new DataLevel().create(t_levelID));
		DataConfiguration.setGameScale(1.0f);
		// The analytics event is skipped for apocalypse levels.
		if(!DataLevel.apocalypseMode){
			Analytics.GoogleAnalyticsEvent("Level","Loaded",String.valueOf(t_levelID),t_levelID);
		}
		m__HappinessOffset=0.0f;
		Auntie.eventMessages.p_Clear();
		Auntie.messages.clear();
		Auntie.lastMessage=null;
		DataCutscene.startingCutscene=null;
		DataCutscene.endingCutScene=null;
		DataCutscene.apocalypse=null;
		Room.rooms.p_Clear();
		Room.roomArray=new Room[0];
		Room.minRoomId=1;
		GameObject.clear();
		EventTimer.timerList.p_Clear();
		DataCutscene.load(t_levelID);
		m_HeldItem=null;
		// Layer images and atlases are kept when the same level is reloaded. They are discarded
		// and rebuilt only when the level id changes.
		if(t_levelID!=m_LastLevelID){
			m_LevelWidth=0;
			m_LevelHeight=0;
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
			// The layer array is emptied here, and the loop below grows it one slot at a time.
			m_ImgLayer=(c_SImage[])bb_std_lang.resizeArray(m_ImgLayer,0);
			m_ImgLayer=new c_SImage[0];
			String t_path="levels/"+String.valueOf(t_levelID);
			// The two level atlases are loaded only on mobile. Elsewhere the layers load as
			// separate images.
			if(bb_dataConfiguration.g_IsMobile){
				m_ImgLayerAtlas=c_SImage.m_LoadAtlas(t_path+"/level0.xml",t_path+"/",1.0f);
				m_ImgLayerAtlas1=c_SImage.m_LoadAtlas(t_path+"/level1.xml",t_path+"/",1.0f);
			}
			// layerCount is indexed by level id. Layer numbers are zero-padded to two digits, so
			// layer 7 of level 3 loads levels/3/layer_07.png, and layer 12 keeps "12".
			for(int t_a=1;t_a<=DataConfiguration.layerCount[t_levelID];t_a=t_a+1){
				String t_idstring=String.valueOf(t_a);
				if(t_idstring.length()==1){
					t_idstring="0"+t_idstring;
				}
				if(m_ImgLayer.length<t_a){
					m_ImgLayer=(c_SImage[])bb_std_lang.resizeArray(m_ImgLayer,t_a);
				}
				// Only the first layer gets true for this flag.
				boolean t_isFirstLayer=t_a==1;
				m_ImgLayer[t_a-1]=c_SImage.m_Create(t_path+"/layer_"+t_idstring+".png",1,c_Image.m_DefaultFlags,t_isFirstLayer,1.0f);
				m_ImgLayer[t_a-1].p_Loaded();
			}
		}
		m_LastLevelID=t_levelID;
		// Each rooms.txt line is id:x:y:width:depth, with an optional sixth field for placeable.
		// Lines with fewer than five fields, such as a blank trailing line, are skipped. The id is
		// parsed as a float and then truncated, so "3.0" gives room 3. Coordinates are truncated
		// to int as well.
		String t_roomString=bb_functions2.g_SafeLoadString("levels/"+String.valueOf(t_levelID)+"/rooms.txt");
		String[] t_roomLines=bb_std_lang.split(t_roomString,"\n");
		int t_lineIndex=0;
		while(t_lineIndex<t_roomLines.length){
			String t_roomData=t_roomLines[t_lineIndex];
			t_lineIndex=t_lineIndex+1;
			String[] t_dataArray=bb_std_lang.split(t_roomData,":");
			if(t_dataArray.length>=5){
				int t_id=(int)(Float.parseFloat(t_dataArray[0].trim()));
				float t_x=Float.parseFloat(t_dataArray[1].trim());
				float t_y=Float.parseFloat(t_dataArray[2].trim());
				float t_width=Float.parseFloat(t_dataArray[3].trim());
				float t_depth=Float.parseFloat(t_dataArray[4].trim());
				Room t_room=(new Room().init((int)(t_x),(int)(t_y),(int)(t_width),(int)(t_depth),t_id));
				if(t_dataArray.length>=6){
					t_room.placeable=bb_functions2.g_ParseInt(t_dataArray[5]);
				}
			}
		}
		// A cells.txt line with four fields, room:x:y:type, flags one cell: "e" marks it
		// electrical and "d" marks it dead, in either case. A line with six fields,
		// roomA:x:y:roomB:x:y, links two cells. Any other field count is ignored. Four-field lines
		// whose room or cell lookup fails are skipped.
		String t_cellString=bb_functions2.g_SafeLoadString("levels/"+String.valueOf(t_levelID)+"/cells.txt");
		String[] t_cellLines=bb_std_lang.split(t_cellString,"\n");
		int t_cellIndex=0;
		while(t_cellIndex<t_cellLines.length){
			String t_cellData=t_cellLines[t_cellIndex];
			t_cellIndex=t_cellIndex+1;
			String[] t_dataArray2=bb_std_lang.split(t_cellData,":");
			int t_fieldCount=t_dataArray2.length;
			if((t_fieldCount)==4){
				Room t_sourceRoom=Room.rooms.p_Get2(bb_functions2.g_ParseInt(t_dataArray2[0]));
				if(t_sourceRoom!=null){
					Cell t_cell=t_sourceRoom.getCell(bb_functions2.g_ParseInt(t_dataArray2[1]),bb_functions2.g_ParseInt(t_dataArray2[2]));
					if(t_cell!=null){
						String t_cellType=t_dataArray2[3].toLowerCase();
						if(t_cellType.compareTo("e")==0){
							t_cell.isElectrical=true;
						}else{
							if(t_cellType.compareTo("d")==0){
								t_cell.isDead=true;
							}
						}
					}
				}
			}else{
				if((t_fieldCount)==6){
					Room t_sourceRoom2=Room.rooms.p_Get2(bb_functions2.g_ParseInt(t_dataArray2[0]));
					Room t_destRoom=Room.rooms.p_Get2(bb_functions2.g_ParseInt(t_dataArray2[3]));
					// A connection is made only when both room ids resolve.
					if(t_sourceRoom2!=null && t_destRoom!=null){
						Room.createConnection(t_sourceRoom2.getCell(bb_functions2.g_ParseInt(t_dataArray2[1]),bb_functions2.g_ParseInt(t_dataArray2[2])),t_destRoom.getCell(bb_functions2.g_ParseInt(t_dataArray2[4]),bb_functions2.g_ParseInt(t_dataArray2[5])));
					}
				}
			}
		}
		// Quests, objects and spawners load only after the rooms and cells exist.
		DataQuest.load(t_levelID);
		GameObject.load(t_levelID);
		c_DataSpawner.m_Load(t_levelID);
		// The start time is taken after all loading, so load time is excluded.
		m_LevelStartTime=AppModule.g_Millisecs();
		DataConfiguration.setGameScale(1.0f);
		// Scrolling to 0,0 runs through the clamps, so the camera ends at the top-left-most valid
		// centre, or at the level centre if the level is smaller than the screen.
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
	 * Clamps the camera centre so that half a screen, in world units, stays inside the level.
	 * Example: screen 1024, scale 1, level 2048 gives half 512 and range [512,1536], so 0 becomes
	 * 512, Left becomes 0 and Right becomes 1024. When the scaled level is narrower than the
	 * screen, the centre is fixed at the level's middle instead. If the half-width is NaN nothing
	 * changes, and a NaN clamp result falls back to the half-width.
	 */
	static public int m_ScrollX2(float t_value){
		float t_adjLevelWidth=(float)(m_LevelWidth)*DataConfiguration.gameScale();
		float t_adjScreenWidth=(float)(m_ScreenWidth)/DataConfiguration.gameScale()/2.0f;
		if(bb_functions2.g_IsNAN(t_adjScreenWidth)==false){
			m__scrollX=bb_math.g_Clamp2(t_value,t_adjScreenWidth,(float)(m_LevelWidth)-t_adjScreenWidth);
			if(t_adjLevelWidth<(float)(m_ScreenWidth)){
				m__scrollX=(float)(m_LevelWidth/2);
			}
			if(bb_functions2.g_IsNAN(m__scrollX)){
				m__scrollX=t_adjScreenWidth;
			}
			// m_Left and m_Right span the screen width around the centre and are the bounds that
			// m_Cull tests.
			m_Left=m__scrollX-(float)(m_ScreenWidth)*0.5f;
			m_Right=m_Left+(float)(m_ScreenWidth);
		}
		return 0;
	}
	static public float m_ScrollY(){
		return m__scrollY;
	}
	/**
	 * Vertical counterpart of m_ScrollX2 with the same clamp, centring and NaN rules. It sets
	 * m_Top and m_Bottom for m_Cull.
	 */
	static public int m_ScrollY2(float t_value){
		float t_adjLevelHeight=(float)(m_LevelHeight)*DataConfiguration.gameScale();
		float t_adjScreenHeight=(float)(m_ScreenHeight)/DataConfiguration.gameScale()/2.0f;
		if(bb_functions2.g_IsNAN(t_adjScreenHeight)==false){
			m__scrollY=bb_math.g_Clamp2(t_value,t_adjScreenHeight,(float)(m_LevelHeight)-t_adjScreenHeight);
			if(t_adjLevelHeight<(float)(m_ScreenHeight)){
				m__scrollY=(float)(m_LevelHeight/2);
			}
			if(bb_functions2.g_IsNAN(m__scrollY)){
				m__scrollY=t_adjScreenHeight;
			}
			m_Top=m__scrollY-(float)(m_ScreenHeight)*0.5f;
			m_Bottom=m_Top+(float)(m_ScreenHeight);
		}
		return 0;
	}
	/**
	 * Drag-scroll momentum in world units per update. The update pass sets it from mouse deltas
	 * and lets it decay after release.
	 */
	static float m_ScrollSpeedX;
	static float m_ScrollSpeedY;
	static float m_ZoomSpeed;
	static float m_Left;
	static float m_Right;
	static float m_Top;
	static float m_Bottom;
	/**
	 * Refreshed from the device on every render once the title image has loaded.
	 */
	static int m_ScreenWidth;
	static int m_ScreenHeight;
	static Stack8 m_QueueLoad;
	@Override
	public final int p_OnCreate(){
		c_SImage.m_LoadAtlas("ui.0.xml","ui/",1.4285f);
		DataSave.load();
		// the reply is handled in p_OnHttpRequestComplete
		new c_HttpRequest().m_HttpRequest_new2("GET","http://evaluation.example/signup",this).p_Send();
		diddy.mouseZInit();
		AppModule.g_SetUpdateRate(60);
		Analytics.InitGoogleAnalytics("UA-XXXXXXXX-X");
		MonkeyTestFlight.InitTestFlight("YOUR_TESTFLIGHT_APP_TOKEN");
		m_MoveX=0.0f;
		m_MoveY=0.0f;
		m_ScrollX2(0.0f);
		// The vertical scroll starts at g_NativeY rather than 0.
		m_ScrollY2(bb_functions2.g_NativeY);
		DataConfiguration.load();
		DataButton.load();
		m_ButtonLoading=(new Button().init("title","loading",null));
		m_ButtonLoading.disabled=true;
		// The loading buttons are disabled and given an openTime of -1000.
		m_ButtonLoading.openTime=-1000;
		m_ButtonLoadingLevel=(new Button().init("levelloading"," loading ",null));
		m_ButtonLoadingLevel.disabled=true;
		m_ButtonLoadingLevel.openTime=-1000;
		// Files numbered 1 to 3 fill array indices 0 to 2.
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
		// The loading animation has 10 frames. Index 0 is ui_loading.png, and indices 1 to 9 are
		// ui_loading_10.png to ui_loading_90.png. p_OnRenderLoading cycles through them modulo 10.
		m_ImgLoading[0]=c_SImage.m_Create("ui/menus/ui_loading.png",1,1,false,1.0f);
		for(int t_a2=1;t_a2<=9;t_a2=t_a2+1){
			m_ImgLoading[t_a2]=c_SImage.m_Create("ui/menus/ui_loading_"+String.valueOf(t_a2*10)+".png",1,1,false,1.0f);
		}
		{
			c_Enumerator t_queued=c_SImage.m_Queue.p_ObjectEnumerator();
			while(t_queued.p_HasNext()){
				c_SImage t_image=t_queued.p_NextObject();
				// Only paths beginning with "/" get the images prefix. In half-resolution mode
				// those paths also have .jpg swapped for .png.
				if(t_image.m_Path.startsWith("/")){
					t_image.m_Path="images"+t_image.m_Path;
					if(DataConfiguration.halfResolutionMode==true){
						t_image.m_Path=bb_std_lang.replace(t_image.m_Path,".jpg",".png");
					}
				}
			}
		}
		return 0;
	}
	static c_PopUp m_CurrentPopup;
	@Override
	public final c_List3 buttons(){
		return m__buttons;
	}
	static float m_MoveX;
	static float m_MoveY;
	/**
	 * Clamps a world x so a HUD element stays on screen. Padding is given in screen pixels and
	 * converted to world units by dividing by the scale. Example: screen 1024, scale 2, padding 96
	 * and scrollX 600 give half 256 and pad 48, so the range is [392,808]. When the scaled level
	 * is narrower than the screen, half the pixel gap is added to the padding.
	 */
	static public float m_ClampToScreenX(float t_X,float t_Padding){
		float t_halfscreensize=(float)(m_ScreenWidth)/DataConfiguration.gameScale()*0.5f;
		float t_paddingSize=t_Padding/DataConfiguration.gameScale();
		if((float)(m_LevelWidth)*DataConfiguration.gameScale()<(float)(m_ScreenWidth)){
			int t_delta=(int)((float)(m_ScreenWidth)-(float)(m_LevelWidth)*DataConfiguration.gameScale());
			t_paddingSize=t_paddingSize+(float)(t_delta)*0.5f;
		}
		return bb_math.g_Clamp2(t_X,m_ScrollX()-t_halfscreensize+t_paddingSize,m_ScrollX()+t_halfscreensize-t_paddingSize);
	}
	/**
	 * Same as m_ClampToScreenX, but with separate left and right padding. Both paddings receive
	 * the narrow-level gap.
	 */
	static public float m_ClampToScreenX2(float t_X,float t_PaddingLeft,float t_PaddingRight){
		float t_halfscreensize=(float)(m_ScreenWidth)/DataConfiguration.gameScale()*0.5f;
		float t_paddingSizeLeft=t_PaddingLeft/DataConfiguration.gameScale();
		float t_paddingSizeRight=t_PaddingRight/DataConfiguration.gameScale();
		if((float)(m_LevelWidth)*DataConfiguration.gameScale()<(float)(m_ScreenWidth)){
			int t_delta=(int)((float)(m_ScreenWidth)-(float)(m_LevelWidth)*DataConfiguration.gameScale());
			t_paddingSizeLeft=t_paddingSizeLeft+(float)(t_delta)*0.5f;
			t_paddingSizeRight=t_paddingSizeRight+(float)(t_delta)*0.5f;
		}
		return bb_math.g_Clamp2(t_X,m_ScrollX()-t_halfscreensize+t_paddingSizeLeft,m_ScrollX()+t_halfscreensize-t_paddingSizeRight);
	}
	/**
	 * Vertical clamp with no narrow-level adjustment.
	 */
	static public float m_ClampToScreenY(float t_Y,float t_Padding){
		float t_halfscreensize=(float)(m_ScreenHeight)/DataConfiguration.gameScale()*0.5f;
		float t_paddingSize=t_Padding/DataConfiguration.gameScale();
		return bb_math.g_Clamp2(t_Y,m_ScrollY()-t_halfscreensize+t_paddingSize,m_ScrollY()+t_halfscreensize-t_paddingSize);
	}
	/**
	 * Stores only the remaining offset. The update pass moves the camera 10% of it per frame, so
	 * the pan eases out. An offset of 100 moves 10, then 9, then 8.1.
	 */
	static public int m_PanTo(float t_X,float t_Y){
		m_MoveX=t_X-m_ScrollX();
		m_MoveY=t_Y-m_ScrollY();
		return 0;
	}
	/**
	 * m_TouchScale is -1 while no pinch is active. On the first two-finger frame it records the
	 * current scale and finger distance. After that the scale follows the distance ratio: start
	 * scale 1 and distance 200, now 300, gives scale 1.5.
	 */
	static float m_TouchScale;
	static float m_TouchDistance;
	/**
	 * Rotations 1 and 2 swap the footprint. The closest cell within 64 units must have a clear
	 * area and a room that accepts the item's placability. Wall-only items also need a cell with
	 * no connections on a left or right wall. As a side effect this rotates the item to face the
	 * wall: 1 for a left wall and 0 for a right one. When both walls apply, the right wall wins.
	 * Both update and render call this, so the rotation can change while the item is held.
	 */
	public final boolean p_CanPlaceHeldItem(){
		int t_width=m_HeldItem.width;
		int t_depth=m_HeldItem.depth;
		if(m_HeldItemRotation>0 && m_HeldItemRotation<3){
			t_width=m_HeldItem.depth;
			t_depth=m_HeldItem.width;
		}
		Cell t_closestCell=Room.cellUnderPoint(m_HeldItemX,m_HeldItemY,true,64,t_width,t_depth,true,null);
		if(t_closestCell==null){
			return false;
		}
		if(t_closestCell.room.isClear(t_closestCell.indexX,t_closestCell.indexY,t_width,t_depth,true,false,false,null) && t_closestCell.room.canPlaceHere(m_HeldItem.placability)){
			if(m_HeldItem.isWallOnly){
				if(t_closestCell.connections.count()>0){
					return false;
				}
				if(t_closestCell.leftWall()){
					m_HeldItemRotation=1;
				}
				if(t_closestCell.rightWall()){
					m_HeldItemRotation=0;
				}
				return t_closestCell.leftWall() || t_closestCell.rightWall();
			}else{
				return true;
			}
		}
		return false;
	}
	/**
	 * Recomputed on every gameplay update and cleared whenever hovering is suppressed.
	 */
	static GameObject m_ObjectUnderCursor;
	/**
	 * Limits the cash-counter sound in m_DisplayDollars to at most once per 1000 ms.
	 */
	static int m_LastCounterTime;
	int m_FPS=0;
	int m_FPSMillisecs=0;
	int m_LastFPS=0;
	/**
	 * Starts true. p_OnHttpRequestComplete clears it when the startup request replies exactly
	 * "true".
	 */
	boolean m_EvaulationExpired=true;
	@Override
	public final int p_OnUpdate(){
		AsyncEventModule.g_UpdateAsyncEvents();
		if(bb_input.g_KeyHit(192)!=0){
			bb_functions2.g_debugKeysOn=!bb_functions2.g_debugKeysOn;
		}
		if(!m_RenderTurn){
			m_RenderTurn=true;
			try{
				// A NaN scroll is reset to 0 before anything reads it.
				if(bb_functions2.g_IsNAN(m__scrollX)){
					m__scrollX=0.0f;
				}
				if(bb_functions2.g_IsNAN(m__scrollY)){
					m__scrollY=0.0f;
				}
				// Each mouse-wheel unit changes the zoom by 0.1.
				DataConfiguration.setGameScale(DataConfiguration.gameScale()+diddy.mouseZ()*0.1f);
				c_Media.m_OnUpdate();
				// Timers advance by a fixed 16 per update, and expiries call back into
				// onTimerExpired.
				EventTimer.update(16);
				if(m_LevelLoadID<=0 && m_InitialLoad){
					// The game matrix is pushed only long enough to map the screen mouse into
					// world space.
					bb_functions2.g_PushGameMatrix();
					bb_functions2.g_UpdateMouse();
					m_GameMouseX=bb_graphics.g_InvTransform(new float[]{bb_functions2.g_MX,bb_functions2.g_MY})[0];
					m_GameMouseY=bb_graphics.g_InvTransform(new float[]{bb_functions2.g_MX,bb_functions2.g_MY})[1];
					if(bb_input.g_TouchDown(1)!=0){
						if(m_TouchScale==-1.0f){
							m_TouchScale=DataConfiguration.gameScale();
							m_TouchDistance=bb_functions2.g_Distance(bb_input.g_TouchX(0),bb_input.g_TouchY(0),bb_input.g_TouchX(1),bb_input.g_TouchY(1));
						}else{
							DataConfiguration.setGameScale(m_TouchScale*(bb_functions2.g_Distance(bb_input.g_TouchX(0),bb_input.g_TouchY(0),bb_input.g_TouchX(1),bb_input.g_TouchY(1))/m_TouchDistance));
						}
					}else{
						m_TouchScale=-1.0f;
					}
					bb_graphics.g_PopMatrix();
					// Hover detection is suppressed during cutscenes, open popups, button hovers
					// and while g_NoHover is set.
					if(!DataCutscene.animationPlaying() && m_CurrentPopup==null && Button.hoveredButton==null && bb_functions2.g_NoHover==false){
						m_ObjectUnderCursor=GameObject.findObjectUnderCoordinate(m_GameMouseX,m_GameMouseY,false);
						// While Auntie shows a message, only items it does not block from pickup
						// stay hoverable. Characters and other non-items are dropped.
						if(Auntie.hasMessage() && m_ObjectUnderCursor!=null){
							if(m_ObjectUnderCursor.asItem()!=null){
								if(Auntie.preventPickup(m_ObjectUnderCursor.asItem().source.name.toLowerCase())){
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
						c_Enumerator3 t_buttons=buttons().p_ObjectEnumerator();
						while(t_buttons.p_HasNext()){
							Button t_button=t_buttons.p_NextObject();
							t_button.onUpdate();
						}
					}
					// This debug key requests a reload of the current level, which the render pass
					// performs. The rest of the update is skipped this frame.
					if(bb_functions2.g_DebugKeyHit(116)!=0){
						m_LevelLoadID=m_LevelData.id;
					}else{
						Auntie.onUpdate();
						// Cutscene animation advances only when no popup is open or the open popup
						// is closing.
						if(m_CurrentPopup==null || m_CurrentPopup.m_CloseTime>0){
							DataCutscene.updateAnimation(16);
						}
						c_Editor.m_OnUpdate();
						// In apocalypse mode the HUD shows Pause instead of the counters and
						// Objectives. Each family button opens only if that player exists in the
						// level.
						if(!DataCutscene.animationPlaying() && m_CurrentPopup==null){
							if(DataLevel.apocalypseMode==false){
								m_ButtonHazardsRemaining.open();
								m_ButtonRepairsRemaining.open();
								m_ButtonZombiesRemaining.open();
								m_ButtonObjectives.open();
								m_ButtonPause.close();
							}else{
								m_ButtonHazardsRemaining.close();
								m_ButtonRepairsRemaining.close();
								m_ButtonZombiesRemaining.close();
								m_ButtonObjectives.close();
								m_ButtonPause.open();
							}
							m_ButtonShop.open();
							if(CharacterPlayer.daughter!=null){
								m_ButtonDaughter.open();
							}else{
								m_ButtonDaughter.close();
							}
							if(CharacterPlayer.dad!=null){
								m_ButtonDad.open();
							}else{
								m_ButtonDad.close();
							}
							if(CharacterPlayer.son!=null){
								m_ButtonSon.open();
							}else{
								m_ButtonSon.close();
							}
							if(CharacterPlayer.mum!=null){
								m_ButtonMum.open();
							}else{
								m_ButtonMum.close();
							}
							if(CharacterPlayer.daughter!=null){
								m_ButtonInvDaughter.open();
							}else{
								m_ButtonInvDaughter.close();
							}
							if(CharacterPlayer.dad!=null){
								m_ButtonInvDad.open();
							}else{
								m_ButtonInvDad.close();
							}
							if(CharacterPlayer.son!=null){
								m_ButtonInvSon.open();
							}else{
								m_ButtonInvSon.close();
							}
							if(CharacterPlayer.mum!=null){
								m_ButtonInvMum.open();
							}else{
								m_ButtonInvMum.close();
							}
						}else{
							// During a cutscene or popup, only these buttons are hidden. The
							// inventory, objectives and pause buttons keep their current state.
							m_ButtonShop.close();
							m_ButtonDaughter.close();
							m_ButtonMum.close();
							m_ButtonDad.close();
							m_ButtonSon.close();
							m_ButtonHazardsRemaining.close();
							m_ButtonRepairsRemaining.close();
							m_ButtonZombiesRemaining.close();
						}
						// With nothing held, all placement buttons close. The held-item block
						// further down reopens them when an item is held.
						if(m_HeldItem==null){
							m_ButtonOK.close();
							m_ButtonCancel.close();
							m_ButtonRotate.close();
							m_ButtonTrash.close();
							m_ButtonSell.close();
						}
						m_IsButtonClicked=false;
						// Screen mouse movement is converted to world units: 20 px at scale 2
						// becomes 10.
						float t_MouseDeltaX=(bb_functions2.g_MX-bb_functions2.g_LastMouseX)/DataConfiguration.gameScale();
						float t_MouseDeltaY=(bb_functions2.g_MY-bb_functions2.g_LastMouseY)/DataConfiguration.gameScale();
						// Simulation, clicks and debug keys run only with no popup or while the
						// popup is closing.
						if(m_CurrentPopup==null || m_CurrentPopup.m_CloseTime>0){
							// debug keys 1-9 fast-forward the simulation
							int t_ffSpeed=0;
							// When several keys are held the highest one wins. Key n adds n extra
							// timer steps and runs the pass loop n+1 times: key 3 gives 3 extra
							// steps and 4 passes.
							for(int t_a=49;t_a<=57;t_a=t_a+1){
								if(bb_functions2.g_DebugKeyDown(t_a)!=0){
									t_ffSpeed=t_a-49+1;
								}
							}
							for(int t_a2=1;t_a2<=t_ffSpeed;t_a2=t_a2+1){
								EventTimer.update(16);
							}
							for(int t_a3=0;t_a3<=t_ffSpeed;t_a3=t_a3+1){
								if(!DataCutscene.animationPlaying()){
									// In mouse state 2, clicking a player selects it, and clicking
									// an item with a sitter selects the sitter. Clicking the
									// player who is already selected still counts as a player
									// change. Any player change suppresses the move command.
									int t_mouseState=bb_functions2.g_MouseState;
									if(t_mouseState==2){
										if(!Auntie.hasMessage()){
											boolean t_playerChanged=false;
											if(bb_std_lang.as(CharacterPlayer.class,m_ObjectUnderCursor)!=null){
												if(CharacterPlayer.getSelected(false)!=m_ObjectUnderCursor){
													CharacterPlayer.select(bb_std_lang.as(CharacterPlayer.class,m_ObjectUnderCursor));
													t_playerChanged=true;
												}
											}
											if(m_ObjectUnderCursor!=null && m_ObjectUnderCursor.asItem()!=null && m_ObjectUnderCursor.asItem().sitter()!=null){
												if(CharacterPlayer.getSelected(false)!=m_ObjectUnderCursor.asItem().sitter()){
													CharacterPlayer.select(m_ObjectUnderCursor.asItem().sitter());
													t_playerChanged=true;
												}
											}
											if(!t_playerChanged && (m_ObjectUnderCursor!=null && m_ObjectUnderCursor.asPlayer()!=null)){
												t_playerChanged=true;
											}
											// Otherwise the selected player is commanded to the
											// clicked world point, targeting the clicked item if
											// there is one. The click effect plays at that point.
											if(!Auntie.hasMessage() && !t_playerChanged && CharacterPlayer.getSelected(false)!=null && Button.hoveredButton==null){
												m_FXClick.x=m_GameMouseX;
												m_FXClick.y=m_GameMouseY;
												m_FXClick.p_SetScale(2.0f,2.0f);
												m_FXClick.setAnimation("First Animation",0,0);
												m_FXClick.m_timer.start();
												CharacterPlayer.getSelected(false).receiveCommand(m_GameMouseX,m_GameMouseY,bb_std_lang.as(Item.class,m_ObjectUnderCursor),true,false);
											}
										}
										// Cleared so the later fast-forward passes do not repeat
										// the same click.
										m_ObjectUnderCursor=null;
									}
									// Dragging starts when the touch is down over the held item.
									// The item then moves by the world-space mouse delta, once per
									// pass.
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
									// This debug key spawns one of four zombie types at the
									// cursor, each with a 25% chance.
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
										DataQuest.increaseHappiness(10.0f);
									}
									// This debug key destroys the first item with a positive
									// hazard cost in the object array, and only that one.
									if(bb_functions2.g_DebugKeyHit(74)!=0){
										GameObject[] t_objects=GameObject.gameObjectsArray;
										for(int t_index=0;t_index<t_objects.length;t_index=t_index+1){
											GameObject t_obj=t_objects[t_index];
											if(t_obj.asItem()==null){
												continue;
											}
											if(t_obj.asItem().source.hazardCost>0){
												t_obj.destroy();
												break;
											}
										}
									}
									// Debug arrow keys nudge the hovered item's source bottom
									// offsets by one unit per hit.
									if(m_ObjectUnderCursor!=null && m_ObjectUnderCursor.asItem()!=null){
										int t_adjustedX=bb_functions2.g_DebugKeyHit(39)-bb_functions2.g_DebugKeyHit(37);
										int t_adjustedY=bb_functions2.g_DebugKeyHit(40)-bb_functions2.g_DebugKeyHit(38);
										if(t_adjustedX!=0){
											m_ObjectUnderCursor.asItem().source.setBottomX(m_ObjectUnderCursor.asItem().source.bottomX()+t_adjustedX);
										}
										if(t_adjustedY!=0){
											m_ObjectUnderCursor.asItem().source.setBottomY(m_ObjectUnderCursor.asItem().source.bottomY()+t_adjustedY);
										}
									}
									// This debug key sets the lives and hit points of every player
									// to 0.
									if(bb_functions2.g_DebugKeyHit(75)!=0){
										GameObject[] t_objects=GameObject.gameObjectsArray;
										for(int t_index=0;t_index<t_objects.length;t_index=t_index+1){
											GameObject t_gameObject=t_objects[t_index];
											if(bb_std_lang.as(CharacterPlayer.class,t_gameObject)!=null){
												t_gameObject.asPlayer().p_Lives2(0);
												t_gameObject.asPlayer().m_HitPoints=0;
											}
										}
									}
									if(bb_functions2.g_DebugKeyHit(76)!=0){
										GameObject[] t_objects=GameObject.gameObjectsArray;
										for(int t_index=0;t_index<t_objects.length;t_index=t_index+1){
											GameObject t_gameObject2=t_objects[t_index];
											if(bb_std_lang.as(CharacterZombie.class,t_gameObject2)!=null){
												GameObject.remove(t_gameObject2);
											}
										}
									}
									if(bb_functions2.g_DebugKeyHit(77)!=0){
										m_Dollars(m_Dollars2()+1000,true);
									}
									// This debug key places a copy of the hovered item at every
									// cell in every room where it fits. A room 5 wide with an item
									// 2 wide gives x positions 0 to 3.
									if(bb_functions2.g_DebugKeyHit(9)!=0){
										if(m_ObjectUnderCursor!=null){
											if(m_ObjectUnderCursor.asItem()!=null){
												{
													c_ValueEnumerator t_rooms=Room.rooms.p_Values().p_ObjectEnumerator();
													while(t_rooms.p_HasNext()){
														Room t_room=t_rooms.p_NextObject();
														for(int t_x=0;t_x<=t_room.getWidth()-m_ObjectUnderCursor.asItem().source.width;t_x=t_x+1){
															for(int t_y=0;t_y<=t_room.getDepth()-m_ObjectUnderCursor.asItem().source.depth;t_y=t_y+1){
																Cell t_cell=t_room.getCell(t_x,t_y);
																new Item().init(m_ObjectUnderCursor.asItem().source.name,(int)(t_cell.screenX()),(int)(t_cell.screenY()),0,-1);
															}
														}
													}
												}
											}
										}
									}
								}
								// The per-level counters are rebuilt from zero on every pass. The
								// old hazard count is kept so that a drop in hazards can trigger a
								// voice line below.
								Room.updateCellInfo();
								int t_oldHazardsRemaining=m_LevelData.hazardsRemaining;
								m_LevelData.hazardsRemaining=0;
								m_LevelData.currentPropertyValue=0;
								m_LevelData.repairsRemaining=0;
								m_LevelData.zombiesCount=0;
								int t_playerCount=0;
								boolean t_powerCordsCounted=false;
								GameObject.sortedGameObjects.clear();
								GameObject[] t_objects=GameObject.gameObjectsArray;
								for(int t_index=0;t_index<t_objects.length;t_index=t_index+1){
									GameObject t_gameObject3=t_objects[t_index];
									if(t_gameObject3.isHazard()){
										// All power cords together count as a single hazard.
										if(bb_std_lang.as(PowerCord.class,t_gameObject3)!=null){
											if(!t_powerCordsCounted){
												m_LevelData.hazardsRemaining+=1;
											}
											t_powerCordsCounted=true;
										}else{
											m_LevelData.hazardsRemaining+=1;
										}
									}
									if(t_gameObject3.asItem()!=null){
										// Property value is the sum of shop prices of furnishing
										// items. Repairs are counted as items with a non-empty
										// repairItem.
										if(t_gameObject3.asItem().source.isFurnishing){
											m_LevelData.currentPropertyValue+=t_gameObject3.asItem().source.shopPrice;
										}
										if(t_gameObject3.asItem().source.repairItem.length()!=0){
											m_LevelData.repairsRemaining+=1;
										}
									}
									if(t_gameObject3.asZombie()!=null){
										// A zombie that is not the zombie recorded on its own cell
										// has m_PreventMovement set for this pass. Every other
										// zombie has it cleared.
										t_gameObject3.asZombie().m_PreventMovement=false;
										if(t_gameObject3.cell!=null && t_gameObject3.cell.zombie!=t_gameObject3){
											t_gameObject3.asZombie().m_PreventMovement=true;
										}
										m_LevelData.zombiesCount+=1;
									}
									if(t_gameObject3.asPlayer()!=null){
										t_playerCount+=1;
										t_gameObject3.asPlayer().updateGUI();
									}
									// Only active objects are listed for sorted rendering and
									// updated. In edit mode they are still listed but not updated.
									if(t_gameObject3.isActive()){
										GameObject.sortedGameObjects.p_AddLast7(t_gameObject3);
										if(!c_Editor.m_EditMode){
											t_gameObject3.onUpdate();
										}
									}
								}
								// When no one is selected, and no cutscene or tutorial message is
								// showing, the first player in the object array is auto-selected.
								if(CharacterPlayer.getSelected(false)==null && !DataCutscene.animationPlaying() && !Auntie.hasTutorialMessage()){
									for(int t_playerIndex=0;t_playerIndex<GameObject.gameObjectsArray.length;t_playerIndex=t_playerIndex+1){
										GameObject t_go=GameObject.gameObjectsArray[t_playerIndex];
										if(t_go.asPlayer()!=null){
											CharacterPlayer.select(t_go.asPlayer());
											break;
										}
									}
								}
								// Fires on every pass while the zombie count is zero.
								if(m_LevelData.zombiesCount==0){
									Auntie.triggerEvent("nozombies",true,"");
								}
								if(DataLevel.apocalypseMode){
									// Checking m__nextPopUp keeps the game-over transition from
									// starting again on later frames. The early return skips the
									// rest of this update.
									if(t_playerCount==0 && bb_std_lang.as(PopUpGameOver.class,m__nextPopUp)==null){
										p_TransitionPopUp((new PopUpGameOver().init()));
										return 0;
									}
									// Spare zombies are released one per pass while fewer than 10
									// are alive.
									if(m_LevelData.zombiesCount<10 && m_LevelData.zombieSpares>0){
										m_LevelData.zombiesCount+=1;
										m_LevelData.zombieSpares-=1;
										m_LevelData.spawnNextZombie(1);
									}
									// A cleared wave advances the wave counter and sizes the next
									// one with g_Fib(wave+2). The first 10 spawn at once and the
									// rest become spares. If g_Fib returned 13, ten would spawn
									// and 3 would be held as spares.
									if(m_LevelData.zombiesCount==0){
										m_LevelData.zombieSpares=0;
										m_LevelData.zombieWave+=1;
										int t_fib=bb_functions2.g_Fib(m_LevelData.zombieWave+2);
										for(int t_z=1;t_z<=t_fib;t_z=t_z+1){
											if(t_z>10){
												m_LevelData.zombieSpares=t_fib-t_z+1;
												break;
											}
											m_LevelData.spawnNextZombie(t_z);
										}
									}
								}
								float t_oldQuestsComplete=DataQuest.percentageQuestsComplete();
								DataQuest.update();
								if(m_LevelData.hazardsRemaining==0){
									Auntie.triggerEvent("nohazards",true,"");
								}
								// The selected player says a random line from _good1 to _good5
								// when hazards decreased or the quest percentage rose during this
								// pass.
								if((m_LevelData.hazardsRemaining<t_oldHazardsRemaining) || (DataQuest.percentageQuestsComplete()>t_oldQuestsComplete)){
									if(CharacterPlayer.getSelected(false)!=null){
										c_Media.m_Play(CharacterPlayer.getSelected(false).m_Source.name.toLowerCase()+"_good"+String.valueOf(bb_functions2.g_RndInt2(1,5)),1.0f);
									}
								}
								if(c_DataSpawner.m_List.p_Count()==0 && m_LevelData.zombiesCount==0 && !DataCutscene.animationPlaying()){
								}
								// Spawners are checked from an array copy of the list.
								c_DataSpawner[] t_spawners=c_DataSpawner.m_List.p_ToArray();
								int t_spawnerIndex=0;
								while(t_spawnerIndex<t_spawners.length){
									c_DataSpawner t_spawner=t_spawners[t_spawnerIndex];
									t_spawnerIndex=t_spawnerIndex+1;
									t_spawner.p_CheckFinished();
								}
								// This debug key ends the level immediately.
								if(bb_functions2.g_DebugKeyHit(48)!=0){
									m_LevelData.endLevel();
								}
							}
						}
						// Placement buttons are laid out around the held item's draw position,
						// clamped on screen. OK sits on the left, Rotate in the centre, and
						// Cancel, Sell or Trash on the right, 64 screen pixels apart in world
						// units.
						if(m_HeldItem!=null){
							c_SImage t_image=m_HeldItem.image;
							if(m_HeldItemRotation>1 && m_HeldItem.backImage!=null){
								t_image=m_HeldItem.backImage;
							}
							int t_centerx=-(t_image.p_HandleX())+t_image.p_Width()/2;
							if(m_HeldItemRotation>0 && m_HeldItemRotation<3){
								t_centerx=t_centerx*-1;
							}
							float t_buttonX=m_ClampToScreenX((float)(m_HeldItemDrawX),96.0f);
							float t_buttonY=m_ClampToScreenY((float)(m_HeldItemDrawY+32),32.0f);
							float t_buttonOffset=64.0f/DataConfiguration.gameScale();
							// When the item cannot be placed, OK is still moved to its slot before
							// closing, so it reappears in the right place.
							if(p_CanPlaceHeldItem()){
								m_ButtonOK.open((int)(t_buttonX-t_buttonOffset),(int)(t_buttonY));
							}else{
								m_ButtonOK.position.x=t_buttonX-t_buttonOffset;
								m_ButtonOK.position.y=t_buttonY;
								m_ButtonOK.close();
							}
							m_ButtonRotate.open((int)(t_buttonX),(int)(t_buttonY));
							m_ButtonOK.toolTip="Place "+m_HeldItem.friendlyName;
							m_ButtonRotate.toolTip="Rotate "+m_HeldItem.friendlyName;
							m_ButtonCancel.toolTip="Cancel Purchase";
							m_ButtonSell.toolTip="Trade in "+m_HeldItem.friendlyName;
							m_ButtonTrash.toolTip="Trash "+m_HeldItem.friendlyName;
							// A shop item offers Cancel. A world item offers Sell if it has a
							// price, otherwise Trash.
							if(m_HeldItemFromShop){
								m_ButtonCancel.open((int)(t_buttonX+t_buttonOffset),(int)(t_buttonY));
							}else{
								if(m_HeldItem.shopPrice>0){
									m_ButtonSell.open((int)(t_buttonX+t_buttonOffset),(int)(t_buttonY));
								}else{
									m_ButtonTrash.open((int)(t_buttonX+t_buttonOffset),(int)(t_buttonY));
								}
							}
						}
						if(m_CurrentPopup!=null){
							// A popup updates only while it is open. It is dropped 500 ms after
							// closing begins.
							if(m_CurrentPopup.m_CloseTime==0){
								m_CurrentPopup.onUpdate();
							}
							if(m_CurrentPopup.m_CloseTime>0 && m_CurrentPopup.m_CloseTime-AppModule.g_Millisecs()<-500){
								// Outside apocalypse mode, a closing start-level popup is replaced
								// by the pause popup.
								if(bb_std_lang.as(PopUpStartLevel.class,m_CurrentPopup)!=null && !DataLevel.apocalypseMode){
									m_CurrentPopup=new PopUpPause().initPopUpPause();
									return 0;
								}
								m_CurrentPopup=null;
								return 0;
							}
						}
						// In mouse state 3, a moveable item can be picked up if no one is sitting
						// on it and Auntie does not block it. Holding the debug key overrides the
						// moveable check. The world item is destroyed and its source becomes the
						// held item, keeping its rotation and position. MouseState is reset so the
						// same press is not handled again.
						if(m_HeldItem==null && bb_functions2.g_MouseState==3 && !DataCutscene.animationPlaying() && m_CurrentPopup==null){
							Item t_item=bb_std_lang.as(Item.class,m_ObjectUnderCursor);
							if(t_item!=null && (t_item.source.isMoveable || bb_functions2.g_DebugKeyDown(32)!=0) && t_item.sitter()==null && Auntie.preventPickup(t_item.source.name.toLowerCase())==false){
								Auntie.triggerEvent("move",true,t_item.source.friendlyName);
								bb_functions2.g_MouseState=0;
								m_HeldItem=t_item.source;
								m_HeldItemRotation=t_item.rotation();
								m_HeldItemX=(int)(t_item.position.x);
								m_HeldItemY=(int)(t_item.position.y);
								m_HeldItemFromShop=false;
								m_ForceHeldItemSurroundRender=true;
								t_item.destroy();
							}
						}
						if(m_CurrentPopup==null || m_CurrentPopup.m_CloseTime>0){
							// While mouse state 4 lasts for consecutive frames and no item is
							// being dragged, momentum equals the last delta, so the first frame
							// causes no jump. After release the speed decays by 0.9 per update and
							// snaps to 0 below 0.1. A speed of 10 stops after about 44 updates.
							if(bb_functions2.g_MouseState==4 && m_DraggingHeldItem==false && !DataCutscene.animationPlaying()){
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
							// The speed is subtracted, so the view moves opposite to the drag and
							// the content follows the finger.
							m_ScrollX2(m_ScrollX()-m_ScrollSpeedX);
							m_ScrollY2(m_ScrollY()-m_ScrollSpeedY);
							// Each update applies 10% of the remaining pan offset from m_PanTo.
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
	 * A popup change fades out over 0.4 s. The popup is swapped in onTimerExpired, which then
	 * fades in.
	 */
	public final int p_TransitionPopUp(c_PopUp t_popup){
		// Calling this again during a fade replaces both the pending popup and the fade-out timer.
		m__nextPopUp=t_popup;
		m__fadeOutTimer=(new EventTimer().init(this,0.4f,false));
		return 0;
	}
	/**
	 * Hit-tests the held image's bounding box around its draw position. Odd rotations mirror the
	 * horizontal handle: with handle 30 and width 100 it becomes 70. Edges use strict comparisons,
	 * so the border itself does not count.
	 */
	public final boolean p_MouseOverHeldItem(){
		if(m_HeldItem==null){
			return false;
		}
		int t_imagehandleX=m_HeldItem.image.p_HandleX();
		if(m_HeldItemRotation%2==1){
			t_imagehandleX=m_HeldItem.image.p_Width()-m_HeldItem.image.p_HandleX();
		}
		int t_left=m_HeldItemDrawX-t_imagehandleX+m_HeldItem.drawXOffset(m_HeldItemRotation);
		int t_right=t_left+m_HeldItem.image.p_Width();
		int t_top=m_HeldItemDrawY-m_HeldItem.image.p_HandleY()+m_HeldItem.drawYOffset();
		int t_bottom=t_top+m_HeldItem.image.p_Height();
		if(m_GameMouseX>(float)(t_left) && m_GameMouseX<(float)(t_right) && m_GameMouseY>(float)(t_top) && m_GameMouseY<(float)(t_bottom)){
			return true;
		}
		return false;
	}
	/**
	 * A rectangle is culled only when it lies entirely outside the view bounds. Touching an edge
	 * still counts as visible.
	 */
	public static boolean m_Cull(float t_MinX,float t_MinY,float t_Width,float t_Height){
		if(t_MinX>m_Right || t_MinY>m_Bottom || t_MinX+t_Width<m_Left || t_MinY+t_Height<m_Top){
			return true;
		}
		return false;
	}
	/**
	 * Returns 0 with no popup. While opening, the value ramps from 0 to 1 over 500 ms; while
	 * closing, it ramps from 1 to 0 over the 500 ms after m_CloseTime. It is then clamped to [0,1]
	 * and raised to the power 1.5, so 250 ms after opening gives 0.5^1.5 ≈ 0.354.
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
			t_popupscale=(float)Math.pow(bb_math.g_Max2(bb_math.g_Min2(t_popupscale,1.0f),0.0f),1.5);
		}
		return t_popupscale;
	}
	static public int m_PushPopUpMatrix(){
		bb_graphics.g_PushMatrix();
		// Slides popups in horizontally: scale 0 offsets by g_NativeX/g_ScaledX() and scale 1 by
		// 0. The caller must pop the matrix.
		bb_graphics.g_Translate((bb_functions2.g_NativeX-bb_functions2.g_NativeX*m_GetPopUpScale())/(bb_functions2.g_ScaledX()*1.0f),0.0f);
		return 0;
	}
	static float m__HappinessOffset;
	/**
	 * Draws black over the whole screen under an identity matrix at alpha progress×dark. It then
	 * restores the alpha and matrix and resets the colour to white.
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
	 * Moves the displayed amount 1% of the gap toward the real total per call, at least 1 in
	 * either direction. A gap of 300 moves 3, a gap of 50 moves 1 and a gap of -50 moves -1.
	 * Because a positive rate is at most the gap, the display never overshoots. The counter sound
	 * plays at most once a second while the amount rises.
	 */
	static public int m_DisplayDollars(){
		float t_rate=(float)(m_LevelData.dollars-m_LevelData.dollarsOffset)/100.0f;
		if(t_rate<0.0f){
			t_rate=bb_math.g_Min2(t_rate,-1.0f);
		}
		if(t_rate>0.0f){
			t_rate=bb_math.g_Max2(t_rate,1.0f);
		}
		if(t_rate>0.0f && AppModule.g_Millisecs()>m_LastCounterTime+1000){
			m_LastCounterTime=AppModule.g_Millisecs();
			c_Media.m_Play("cashcounter",1.0f);
		}
		m_LevelData.dollarsOffset=(int)((float)(m_LevelData.dollarsOffset)+t_rate);
		return m_LevelData.dollarsOffset;
	}
	/**
	 * Draws the exposition screen with the level-loading button when layers are being refreshed,
	 * otherwise the title screen with the loading button. A frame image replaces the current one
	 * only once it has loaded, while m_LoadState advances on every call.
	 */
	public final int p_OnRenderLoading(int t_offset,boolean t_layersToRefresh){
		bb_functions2.g_PushGUIMatrix();
		bb_graphics.g_Translate((float)(t_offset),0.0f);
		c_Media.m_Music("intromusic",1);
		if(t_layersToRefresh){
			bb_functions2.g_DrawBackgroundImage(m_ImgExposition169,0.0f,false);
			PopUpStartLevel.drawExposition();
			m_ButtonLoadingLevel.onUpdate();
			m_ButtonLoadingLevel.onRender(true);
		}else{
			bb_functions2.g_DrawBackgroundImage(m_ImgTitle169,0.0f,false);
			m_ButtonLoading.onUpdate();
			m_ButtonLoading.onRender(true);
		}
		if(m_ImgLoading[m_LoadState].p_Loaded()){
			m_ButtonLoading.image=m_ImgLoading[m_LoadState];
			m_ButtonLoadingLevel.image=m_ImgLoading[m_LoadState];
		}
		m_LoadState=(m_LoadState+1)%10;
		bb_graphics.g_PopMatrix();
		return 0;
	}
	int m_LoadState=0;
	static int m_LevelStartTime;
	/**
	 * Works as a staged start-up sequence. Each early return ends the frame after drawing a
	 * loading screen, so loading spreads over many frames. Once every stage has passed, it draws
	 * the world, held item, buttons, GUI, popups and tooltips, then Auntie and any fade overlay.
	 */
	public final int p_InnerOnRender(){
		// Atlases 0, 1 and 2 are loaded one per frame, and nothing else runs on those frames.
		if(m_atlasPos<=2){
			c_SImage.m_LoadAtlas("atlas."+String.valueOf(m_atlasPos)+".xml","images/",1.0f);
			m_atlasPos++;
		}else{
			try{
				p_SetAspectRatio();
				// The title and loading images are loaded directly and taken out of the queue,
				// because the loading screen needs them first. Until both are ready, frames draw
				// nothing.
				if(c_SImage.m_Queue.p_Contains4(m_ImgTitle169)){
					m_ImgTitle169.p_AttemptLoad();
					c_SImage.m_Queue.p_RemoveEach2(m_ImgTitle169);
				}
				if(c_SImage.m_Queue.p_Contains4(m_ButtonLoading.image)){
					m_ButtonLoading.image.p_AttemptLoad();
					c_SImage.m_Queue.p_RemoveEach2(m_ButtonLoading.image);
				}
				if(!m_ImgTitle169.p_Loaded() || !m_ButtonLoading.image.p_Loaded()){
					return 0;
				}
				if(m_InitialLoad){
					c_SImage.m_LoadImages();
				}
				m_ScreenWidth=bb_graphics.g_DeviceWidth();
				m_ScreenHeight=bb_graphics.g_DeviceHeight();
				// The level loads on the frame after m_ReadyToLoadLevel is set. Every object is
				// then updated and rendered once, and the exposition loading screen is shown.
				if(m_ReadyToLoadLevel!=0){
					m_Load(m_LevelLoadID);
					m_LevelLoadID=0;
					m_ReadyToLoadLevel=0;
					{
						GameObject[] t_objects=GameObject.gameObjectsArray;
						int t_index=0;
						while(t_index<t_objects.length){
							GameObject t_go=t_objects[t_index];
							t_index=t_index+1;
							t_go.onUpdate();
							t_go.onRender();
						}
					}
					p_OnRenderLoading(0,true);
					return 0;
				}
				// render one layer still waiting for its image per frame
				for(int i=0;i<GameObject.gameObjectsArray.length;i=i+1){
					GameObject t_layer=GameObject.gameObjectsArray[i];
					if(t_layer.asLayer()!=null){
						if(t_layer.asLayer().m__image==null){
							t_layer.asLayer().onRender();
							bb_graphics.g_Cls(0.0f,0.0f,0.0f);
							p_OnRenderLoading(0,true);
							return 0;
						}
					}
				}
				// Queued images are drawn one per frame and then cleared from view.
				if(c_SImage.m_DrawQueue.p_Length2()>0){
					bb_graphics.g_DrawImage(c_SImage.m_DrawQueue.p_Pop(),0.0f,0.0f,0);
					bb_graphics.g_Cls(0.0f,0.0f,0.0f);
				}
				if(m_FirstRender==false){
					m_FirstRender=true;
					p_OnRenderLoading(0,false);
					return 0;
				}
				// Queued loaders run one per frame. Until Play is clicked, the title screen is
				// shown for level 0 and the exposition screen otherwise.
				if(m_InitialLoad && m_QueueLoad.p_Length2()>0){
					c_IQueueLoad t_nextItem=m_QueueLoad.p_Pop();
					t_nextItem.queueLoad();
					if(!m_LevelData.playClicked){
						if(m_LevelData.id==0){
							p_OnRenderLoading(0,false);
							return 0;
						}else{
							p_OnRenderLoading(0,true);
							return 0;
						}
					}
				}
				if(m_LevelData.playClicked==false && c_SImage.m_ImagesToLoad>0){
					p_OnRenderLoading(0,false);
					return 0;
				}
				// One-time setup that loads data, fonts and effects and creates every HUD button
				// with this as listener. m_InitialLoad is set only after the buttons exist, which
				// is what lets the update pass touch them.
				if(!m_InitialLoad){
					Effect.initAll();
					DataCharacter.load();
					DataItem.load();
					m_FontNormal=c_AngelFont.m_Create("fonts/gabriola/gabriola0");
					m_FontExposition=c_AngelFont.m_Create("fonts/exposition/exposition");
					m_FontExpositionHeader=c_AngelFont.m_Create("fonts/exposition/exposition_header");
					m_FontExpositionInverted=c_AngelFont.m_Create("fonts/exposition/exposition_inverted");
					m_FontRed=c_AngelFont.m_Create("fonts/gabriola/gabriola0red");
					m_FontDollars=c_AngelFont.m_Create("fonts/dollars/dollars0");
					m_FontAunty=c_AngelFont.m_Create("fonts/cambria/cambria");
					m_FXClick=c_SpriterImporter.m_ImportFile("images/ui/effects/click","click.scml","",false,true);
					m_FXTodo=c_SpriterImporter.m_ImportFile("images/fx/pickup","pickup.scml","",false,true);
					m_ButtonOK=(new Button().init("main","ok",this));
					m_ButtonCancel=(new Button().init("main","cancel",this));
					m_ButtonTrash=(new Button().init("main","trash",this));
					m_ButtonSell=(new Button().init("main","sell",this));
					m_ButtonRotate=(new Button().init("main","rotate",this));
					m_ButtonOK.pixelPerfect=false;
					m_ButtonCancel.pixelPerfect=false;
					m_ButtonSell.pixelPerfect=false;
					m_ButtonTrash.pixelPerfect=false;
					m_ButtonRotate.pixelPerfect=false;
					m_ButtonShop=(new Button().init("main","shop",this));
					m_ButtonHazardsRemaining=(new Button().init("main","hazards",this));
					m_ButtonRepairsRemaining=(new Button().init("main","repairs",this));
					m_ButtonZombiesRemaining=(new Button().init("main","zombies",this));
					m_ButtonDaughter=(new Button().init("main","daughter",this));
					m_ButtonMum=(new Button().init("main","mum",this));
					m_ButtonDad=(new Button().init("main","dad",this));
					m_ButtonSon=(new Button().init("main","son",this));
					m_ButtonObjectives=(new Button().init("main","objectives",this));
					m_ButtonInvDaughter=(new Button().init("main","invdaughter",this));
					m_ButtonInvMum=(new Button().init("main","invmum",this));
					m_ButtonInvDad=(new Button().init("main","invdad",this));
					m_ButtonInvSon=(new Button().init("main","invson",this));
					m_ButtonPause=(new Button().init("main","pause",this));
					m_InitialLoad=true;
					m_CurrentPopup=(new PopUpStart().init());
					p_OnRenderLoading(0,false);
					return 0;
				}
				if(bb_functions2.g_DebugKeyDown(86)!=0){
				}
				// Pending level loads wait until no fade-in is running.
				if(m_LevelLoadID>0 && m__fadeInTimer==null){
					m_ReadyToLoadLevel=1;
					return 0;
				}
				Effect.update();
				if(m_FXClick!=null){
					m_FXClick.p_Update(16);
				}
				bb_functions2.g_PushGameMatrix();
				float[] t_matrix=bb_graphics.g_GetMatrix();
				// Clips world drawing to the scaled level rectangle, starting at the game matrix's
				// translation.
				bb_graphics.g_SetScissor(t_matrix[4],t_matrix[5],(float)(m_LevelWidth)*DataConfiguration.gameScale(),(float)(m_LevelHeight)*DataConfiguration.gameScale());
				GameObject.sort();
				// The tooltip defaults to the level timer text. When a player is selected,
				// hovering an item (with nothing held) or a player replaces it with that item's
				// name or the player's name.
				m_ToolTip=m_LevelData.timerText();
				if(CharacterPlayer.getSelected(false)!=null && m_ObjectUnderCursor!=null){
					if(m_ObjectUnderCursor.isHazard()){
					}
					if(m_ObjectUnderCursor.asItem()!=null && m_HeldItem==null){
						m_ToolTip=m_ObjectUnderCursor.asItem().source.friendlyName;
					}
					if(m_ObjectUnderCursor.asPlayer()!=null){
						m_ToolTip=m_ObjectUnderCursor.asPlayer().m_Source.name;
					}
				}
				{
					c_Enumerator7 t_sorted=GameObject.sortedGameObjects.p_ObjectEnumerator();
					while(t_sorted.p_HasNext()){
						GameObject t_gameObject=t_sorted.p_NextObject();
						t_gameObject.onRender();
					}
				}
				{
					// The overlay pass runs in the same sorted order. While a HUD counter button
					// is hovered, matching hazards, repair items, or zombies and spawner items get
					// an icon.
					c_Enumerator7 t_sortedOverlay=GameObject.sortedGameObjects.p_ObjectEnumerator();
					while(t_sortedOverlay.p_HasNext()){
						GameObject t_gameObject2=t_sortedOverlay.p_NextObject();
						t_gameObject2.onRenderOverlay();
						if(m_ToolTipTransitionTimer!=null){
							bb_functions2.g_SetAlpha(m_ToolTipTransitionTimer.progress());
						}
						Button t_hoveredButton=Button.hoveredButton;
						if(t_hoveredButton==m_ButtonHazardsRemaining){
							if(t_gameObject2.isHazard()){
								t_gameObject2.renderIcon(m_ImgHazard);
							}
						}else{
							if(t_hoveredButton==m_ButtonRepairsRemaining){
								if(t_gameObject2.asItem()!=null){
									if(t_gameObject2.asItem().source.repairItem.length()!=0){
										t_gameObject2.renderIcon(m_ImgRepair);
									}
								}
							}else{
								if(t_hoveredButton==m_ButtonZombiesRemaining){
									if(t_gameObject2.asZombie()!=null || (t_gameObject2.asItem()!=null && t_gameObject2.asItem().spawnerId>0)){
										t_gameObject2.renderIcon(m_ButtonZombiesRemaining.image);
									}
								}
							}
						}
						bb_functions2.g_SetAlpha(1.0f);
						// A flashed object is drawn again with alpha fading over 1000 ms: 250 ms
						// after the flash it is drawn at 0.75.
						if(t_gameObject2.flashTime>0 && AppModule.g_Millisecs()<t_gameObject2.flashTime+1000){
							bb_functions2.g_SetBlend(1);
							bb_functions2.g_SetAlpha((float)(t_gameObject2.flashTime+1000-AppModule.g_Millisecs())/1000.0f);
							t_gameObject2.onRender();
							bb_functions2.g_SetAlpha(1.0f);
							bb_functions2.g_SetBlend(0);
						}
					}
				}
				if(m_HeldItem!=null){
					// While an item is held, the whole screen is darkened to 75% black under an
					// identity matrix.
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
							c_ValueEnumerator t_rooms=Room.rooms.p_Values().p_ObjectEnumerator();
							while(t_rooms.p_HasNext()){
								Room t_room=t_rooms.p_NextObject();
								t_room.onEditorRender(false,m_HeldItem.placability);
							}
						}
					}
					int t_width2=m_HeldItem.width;
					int t_depth2=m_HeldItem.depth;
					if(m_HeldItemRotation>0 && m_HeldItemRotation<3){
						t_width2=m_HeldItem.depth;
						t_depth2=m_HeldItem.width;
					}
					m_HeldItemDrawX=m_HeldItemX;
					m_HeldItemDrawY=m_HeldItemY;
					Cell t_closestCell=Room.cellUnderPoint(m_HeldItemX,m_HeldItemY,true,64,t_width2,t_depth2,true,null);
					// Footprint cells are tinted red when blocked and blue when clear, but only if
					// the room accepts the item's placability.
					if(t_closestCell!=null && t_closestCell.room.canPlaceHere(m_HeldItem.placability)){
						boolean t_IsClear=t_closestCell.room.isClear(t_closestCell.indexX,t_closestCell.indexY,t_width2,t_depth2,true,false,false,null);
						for(int t_a2=0;t_a2<=t_width2-1;t_a2=t_a2+1){
							for(int t_b=0;t_b<=t_depth2-1;t_b=t_b+1){
								if(t_IsClear==false){
									t_closestCell.room.renderCell(t_closestCell.indexX+t_a2,t_closestCell.indexY+t_b,255,0,0);
								}else{
									t_closestCell.room.renderCell(t_closestCell.indexX+t_a2,t_closestCell.indexY+t_b,0,0,255);
								}
							}
						}
					}
					if(p_CanPlaceHeldItem()==false){
						bb_graphics.g_SetColor(255.0f,128.0f,128.0f);
					}
					// Runs once after a pickup and draws all four rotations before the current
					// one.
					if(m_ForceHeldItemSurroundRender){
						m_ForceHeldItemSurroundRender=false;
						for(int t_a3=0;t_a3<=3;t_a3=t_a3+1){
							m_HeldItem.draw(m_HeldItemDrawX,m_HeldItemDrawY,t_a3,false,false,1.0f,1.0f,null);
						}
					}
					m_HeldItem.draw(m_HeldItemDrawX,m_HeldItemDrawY,m_HeldItemRotation,false,false,1.0f,1.0f,null);
					bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
					bb_functions2.g_SetAlpha(1.0f);
				}
				{
					c_Enumerator3 t_buttons=buttons().p_ObjectEnumerator();
					while(t_buttons.p_HasNext()){
						Button t_button=t_buttons.p_NextObject();
						if(!t_button.isScreenSpace){
							t_button.onRender(m_CurrentPopup==null);
						}
					}
				}
				// The hover captured during this render becomes the hovered button that the next
				// update sees.
				Button.hoveredButton=Button.newHoveredButton;
				Button.newHoveredButton=null;
				c_Editor.m_OnRender();
				m_FXClick.draw(true,false,16,new String[]{""},null,new String[]{""},null);
				// The scissor is reset to the full screen before the game matrix is popped.
				bb_graphics.g_SetScissor(0.0f,0.0f,(float)(m_ScreenWidth),(float)(m_ScreenHeight));
				bb_graphics.g_PopMatrix();
				// This debug key hides the GUI. Returning here also skips the fade overlay.
				if(bb_functions2.g_DebugKeyDown(86)!=0){
					return 0;
				}
				bb_functions2.g_PushGUIMatrix();
				if(m_CurrentPopup!=null){
					float t_popupscale=m_GetPopUpScale();
					m_PushPopUpMatrix();
					// The shop and end-level stats popups darken the background, by 0.5 and 0.825,
					// scaled by popup progress. A child popup gets a flat 50% grey behind it.
					if(bb_std_lang.as(PopUpShop.class,m_CurrentPopup)!=null || bb_std_lang.as(PopUpEndLevelStats.class,m_CurrentPopup)!=null){
						float t_darkScale=0.5f;
						if(bb_std_lang.as(PopUpEndLevelStats.class,m_CurrentPopup)!=null){
							t_darkScale=0.825f;
						}
						p_GreyBackground(t_popupscale,t_darkScale);
					}
					m_CurrentPopup.onRender();
					if(m_CurrentPopup.p_Child2()!=null){
						p_GreyBackground(1.0f,0.5f);
						m_CurrentPopup.p_Child2().onRender();
					}
					bb_graphics.g_PopMatrix();
					// Sets alpha to 1 minus popup progress, so the HUD fades out as a popup opens.
					// Screen buttons are skipped entirely when alpha reaches 0.
					bb_functions2.g_SetAlpha(1.0f-t_popupscale);
				}
				if(DataCutscene.animationPlaying()==false){
					if(DataLevel.apocalypseMode){
						// The apocalypse score is wave × kills × number of kill types, zero-padded
						// to six digits: 3×12×2 = 72 is shown as 000072.
						String t_scoretext=String.valueOf(m_LevelData.zombieWave*m_LevelData.zombieKills*m_LevelData.zombieKillTypes.p_Count());
						while(t_scoretext.length()<6){
							t_scoretext="0"+t_scoretext;
						}
						m_FontDollars.p_DrawText2(t_scoretext,32,64);
					}else{
						DataButton.drawText("text","hazards",String.valueOf(m_LevelData.hazardsRemaining),1.0f,0);
						DataButton.drawText("text","repairs",String.valueOf(m_LevelData.repairsRemaining),1.0f,0);
						DataButton.drawText("text","zombies",String.valueOf(m_LevelData.zombiesRemaining),1.0f,0);
					}
					float t_textScale=1.0f;
					if(DataConfiguration.halfResolutionMode){
						t_textScale=2.0f;
					}
					DataButton.drawText("text","dollars","$"+String.valueOf(m_DisplayDollars()),t_textScale,0);
					{
						c_Enumerator3 t_screenButtons=buttons().p_ObjectEnumerator();
						while(t_screenButtons.p_HasNext()){
							Button t_button2=t_screenButtons.p_NextObject();
							if(t_button2.isScreenSpace && bb_graphics.g_GetAlpha()>0.0f){
								t_button2.onRender(m_CurrentPopup==null);
							}
						}
					}
					if(DataLevel.apocalypseMode==false){
						// The happiness offset moves 0.001 per frame toward the quest percentage,
						// and only while the HUD is visible.
						if(bb_math.g_Abs2(DataQuest.percentageQuestsComplete()-m__HappinessOffset)>0.001f && bb_graphics.g_GetAlpha()>0.0f){
							m__HappinessOffset+=bb_math.g_Sgn2(DataQuest.percentageQuestsComplete()-m__HappinessOffset)*0.001f;
						}
						m_ButtonObjectives.image=m_ImgHudObjectiveOverlay;
						m_FXTodo.x=m_ButtonObjectives.position.x-250.0f;
						m_FXTodo.y=m_ButtonObjectives.position.y+100.0f;
						m_FXTodo.p_SetScale(2.0f,2.0f);
						m_FXTodo.draw(true,false,16,new String[]{""},null,new String[]{""},null);
						m_FXTodo.p_Update(16);
					}
					// With an item held and no tooltip text, a placement hint is shown.
					if(m_HeldItem!=null && m_ToolTip.compareTo("")==0){
						if(m_HeldItem.isWallOnly){
							m_ToolTip="Drag "+m_HeldItem.friendlyName+" onto a wall to position it";
						}else{
							m_ToolTip="Drag "+m_HeldItem.friendlyName+" to position it";
						}
					}
					float t_scale2=1.0f;
					if(DataConfiguration.halfResolutionMode){
						t_scale2=0.5f;
					}
					// Tooltips are centred at 1024, or 512 in half-resolution mode, times the
					// corrected X scale.
					int t_center=(int)(1024.0f*t_scale2);
					if(m_CurrentPopup==null){
						// In the second half of the transition, the next tooltip fades in while
						// the current one fades out: progress 0.75 gives 0.5 each.
						if(m_ToolTipTransitionTimer!=null && m_ToolTipTransitionTimer.progress()>0.5f){
							float t_tooltipProgress=(m_ToolTipTransitionTimer.progress()-0.5f)*2.0f;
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
				// Frames are counted until more than 1000 ms have passed since the last sample.
				// That count becomes the displayed FPS.
				if(AppModule.g_Millisecs()>m_FPSMillisecs+1000){
					m_LastFPS=m_FPS;
					m_FPSMillisecs=AppModule.g_Millisecs();
					m_FPS=0;
				}
				if(c_Editor.m_EditMode==false && bb_functions2.g_DebugKeyDown(32)!=0){
					bb_graphics.g_DrawText(String.valueOf(m_LastFPS),0.0f,0.0f,0.0f,0.0f);
					bb_graphics.g_DrawText("Current Level:"+String.valueOf(m_LevelData.id),0.0f,16.0f,0.0f,0.0f);
					if(m_ObjectUnderCursor!=null && m_ObjectUnderCursor.asItem()!=null){
						bb_graphics.g_DrawText(String.valueOf(m_ObjectUnderCursor.asItem().source.bottomX())+":"+String.valueOf(m_ObjectUnderCursor.asItem().source.bottomY()),0.0f,32.0f,0.0f,0.0f);
					}
				}
				// Auntie is drawn in two passes, once under the game matrix and once under the GUI
				// matrix.
				bb_functions2.g_PushGameMatrix();
				Auntie.onRender(false);
				bb_graphics.g_PopMatrix();
				bb_functions2.g_PushGUIMatrix();
				Auntie.onRender(true);
				bb_graphics.g_PopMatrix();
			}catch(MageException t_ex){
				t_ex.p_Process();
			}
			// The fade overlay is drawn last. During fade-out it darkens toward full black, and
			// during fade-in it lightens. If both timers exist, fade-out wins.
			float t_fader2=0.0f;
			if(m__fadeInTimer!=null){
				t_fader2=1.0f-m__fadeInTimer.progress();
			}
			if(m__fadeOutTimer!=null){
				t_fader2=m__fadeOutTimer.progress();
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
		if(m_RenderTurn){
			m_RenderTurn=false;
			p_InnerOnRender();
		}
		return 0;
	}
	static boolean m_ForceHeldItemSurroundRender;
	boolean m_FirstRender=false;
	static Button m_ButtonPause;
	/**
	 * Starts a 0.1 s cross-fade when the tooltip target changed. With no timer running and the
	 * shown text already matching the target, nothing happens. A change mid-fade restarts the
	 * timer with the newest text.
	 */
	public final int p_TransitionTooltip(){
		if(m_ToolTipTransitionTimer==null || m_NextToolTip.compareTo(m_ToolTip)!=0){
			if(m_ToolTipTransitionTimer!=null || m_ThisToolTip.compareTo(m_ToolTip)!=0){
				m_ToolTipTransitionTimer=(new EventTimer().init(this,0.1f,false));
				m_NextToolTip=m_ToolTip;
			}
		}
		return 0;
	}
	static String m_NextToolTip;
	static String m_ThisToolTip;
	static String m_ToolTip;
	@Override
	public final int onButtonClick(Button t_button){
		if(m_CurrentPopup!=null){
			return 0;
		}
		if(t_button==m_ButtonDaughter){
			CharacterPlayer.select(CharacterPlayer.daughter);
		}else{
			if(t_button==m_ButtonMum){
				CharacterPlayer.select(CharacterPlayer.mum);
			}else{
				if(t_button==m_ButtonDad){
					CharacterPlayer.select(CharacterPlayer.dad);
				}else{
					if(t_button==m_ButtonSon){
						CharacterPlayer.select(CharacterPlayer.son);
					}else{
						if(t_button==m_ButtonOK){
							if(p_CanPlaceHeldItem()){
								Item t_item=(new Item().init(m_HeldItem.name,m_HeldItemX,m_HeldItemY,m_HeldItemRotation,-1));
								t_item.fixLocation(false);
								{
									GameObject[] t_objects=GameObject.gameObjectsArray;
									int t_index=0;
									while(t_index<t_objects.length){
										GameObject t_char=t_objects[t_index];
										t_index=t_index+1;
										if(t_char.asCharacter()!=null){
											if(t_char.asCharacter().forceX!=0.0f){
												t_char.asCharacter().receiveCommand(t_char.asCharacter().forceX,t_char.asCharacter().forceY,bb_std_lang.as(Item.class,GameObject.findObjectUnderCoordinate(t_char.asCharacter().forceX,t_char.asCharacter().forceY,true)),false,true);
											}
										}
									}
								}
								m_HeldItem=null;
							}
						}else{
							if(t_button==m_ButtonRotate){
								m_HeldItemRotation=(m_HeldItemRotation+1)%m_HeldItem.angles();
							}else{
								if(t_button==m_ButtonShop){
									m_CurrentPopup=(new PopUpShop().init(null));
								}else{
									if(t_button==m_ButtonPause){
										m_CurrentPopup=(new PopUpPause().initPopUpPause());
									}else{
										if(t_button==m_ButtonObjectives){
											// Objectives opens the same pause popup as Pause.
											m_CurrentPopup=(new PopUpPause().initPopUpPause());
										}else{
											if(t_button==m_ButtonHazardsRemaining){
												c_List6 t_hazards=new c_List6().m_List_new();
												{
													GameObject[] t_objects=GameObject.gameObjectsArray;
													int t_index=0;
													while(t_index<t_objects.length){
														GameObject t_go=t_objects[t_index];
														t_index=t_index+1;
														if(t_go.isHazard()){
															t_hazards.p_AddLast7(t_go);
														}
													}
												}
												if(t_hazards.p_Count()>0){
													t_hazards.p_ToArray()[bb_functions2.g_RndInt(t_hazards.p_Count()-1)].focus();
												}
											}else{
												if(t_button==m_ButtonRepairsRemaining){
													c_List6 t_repairs=new c_List6().m_List_new();
													{
														GameObject[] t_objects=GameObject.gameObjectsArray;
														int t_index=0;
														while(t_index<t_objects.length){
															GameObject t_go2=t_objects[t_index];
															t_index=t_index+1;
															if(t_go2.asItem()!=null){
																if(t_go2.asItem().source.repairItem.length()!=0){
																	t_repairs.p_AddLast7(t_go2);
																}
															}
														}
													}
													if(t_repairs.p_Count()>0){
														t_repairs.p_ToArray()[bb_functions2.g_RndInt(t_repairs.p_Count()-1)].focus();
													}
												}else{
													if(t_button==m_ButtonZombiesRemaining){
														c_List6 t_zombies=new c_List6().m_List_new();
														{
															GameObject[] t_objects=GameObject.gameObjectsArray;
															int t_index=0;
															while(t_index<t_objects.length){
																GameObject t_go3=t_objects[t_index];
																t_index=t_index+1;
																if(t_go3.asZombie()!=null || (t_go3.asItem()!=null && t_go3.asItem().spawnerId>0)){
																	t_zombies.p_AddLast7(t_go3);
																}
															}
														}
														if(t_zombies.p_Count()>0){
															t_zombies.p_ToArray()[bb_functions2.g_RndInt(t_zombies.p_Count()-1)].focus();
														}
													}else{
														if(t_button==m_ButtonTrash){
															// Trash drops the held item without any refund.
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
		// Checked after the chain above. A shop item is refunded with the till sound, while a
		// world item is handed to the shop popup to be traded in. Either way the held item is
		// cleared.
		if(t_button==m_ButtonCancel || t_button==m_ButtonSell){
			if(m_HeldItemFromShop){
				m_Dollars(m_Dollars2()+m_HeldItem.shopPrice,true);
			}else{
				m_CurrentPopup=(new PopUpShop().init(m_HeldItem));
			}
			m_HeldItem=null;
		}
		m_IsButtonClicked=true;
		return 0;
	}
	static int m_LastLevelID;
	@Override
	public final int onButtonClose(Button t_button){
		return 0;
	}
	@Override
	public final void p_OnHttpRequestComplete(c_HttpRequest t_req){
		// Only an exact "true" reply clears the flag.
		if(t_req.p_ResponseText().compareTo("true")==0){
			m_EvaulationExpired=false;
		}
	}
	@Override
	public final int onTimerExpired(EventTimer t_timer){
		if(t_timer==m_ToolTipTransitionTimer){
			m_ToolTipTransitionTimer=null;
			m_ThisToolTip=m_NextToolTip;
		}else{
			if(t_timer==m__fadeOutTimer){
				m_CurrentPopup=m__nextPopUp;
				m__fadeOutTimer=null;
				m__fadeInTimer=(new EventTimer().init(this,0.4f,false));
			}else{
				if(t_timer==m__fadeInTimer){
					m__fadeInTimer=null;
				}
			}
		}
		return 0;
	}
}

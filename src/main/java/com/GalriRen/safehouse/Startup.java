package com.GalriRen.safehouse;

/**
 * Holds the program's entry points: bbInit resets all global state and bbMain then creates the
 * game object.
 */
class Startup{

	// Global Variables
	static GameArt g_ACCGame;

	// Functions
	public static int bbMain(){
		Startup.g_ACCGame=(new GameArt()).m_ACC_new();
		return 0;
	}
	
	/**
	 * Gives every static field its starting value. Later lines read values set by earlier ones, so
	 * the order matters.
	 */
	public static int bbInit(){
		ReflectionModule.g__classesMap=null;
		ReflectionModule.g__classes=new ClassInfo[0];
		ReflectionModule.g__getClass=null;
		ReflectionModule.g__boolClass=null;
		ReflectionModule.g__intClass=null;
		ReflectionModule.g__floatClass=null;
		ReflectionModule.g__stringClass=null;
		ReflectionModule.g__functions=new FunctionInfo[0];
		// The reflection tables are set to empty just above, so g___init runs against a known
		// empty state.
		ReflectionModule.g__init=ReflectionModule.g___init();
		AppModule.g__app=null;
		AppModule.g__delegate=null;
		// Set before anything that calls through AppModule, because the load, state and timing
		// helpers all go through this game object.
		AppModule.g__game=BBGame.Game();
		Startup.g_ACCGame=null;
		// Created only after the reflection fields above have been reset.
		ReflectionModule.g__unknownClass=(new UnknownClass()).m_UnknownClass_new();
		GraphicsModule.g_device=null;
		GraphicsModule.g_context=(new GraphicsContext()).m_GraphicsContext_new();
		Image.m_DefaultFlags=0;
		AudioModule.g_device=null;
		InputModule.g_device=null;
		GraphicsModule.g_renderDevice=null;
		// The atlas map has to exist before any SImage.m_Create call further down.
		SImage.m_AtlasMap=(new StringMap4()).m_StringMap_new();
		DataLevel.m_ApocalypseMode=false;
		GameArt.m_LevelData=(new DataLevel()).m_DataLevel_new2();
		Media.m_Sounds=(new StringMap5()).m_StringMap_new();
		Media.m_Singleton=(new Media()).m_Media_new();
		AsyncEventModule.g__sources=(new Stack6()).m_Stack_new();
		Media.m_Playlist=(new StringMap6()).m_StringMap_new();
		// The music channel number used by Media.
		Media.m_Channel=2;
		DataSave.m_MaximumLevel=1;
		DataSave.m_ThisVersion=0;
		// Six slots per level record; DataItem.m_LevelShopItemsArray below is also sized 6.
		DataSave.m_DollarsEarned=new int[6];
		DataSave.m_StarsEarned=new int[6];
		DataSave.m_EvaluationQuestion=false;		
		AppModule.g__updateRate=0;
		GameArt.m_MoveX=.0f;
		GameArt.m_MoveY=.0f;
		GameArt.m__scrollX=.0f;
		GameArt.m_LevelWidth=0;
		DataConfiguration.m__gameScale=.0f;
		GameArt.m_ScreenWidth=0;
		GameArt.m_Left=.0f;
		GameArt.m_Right=.0f;
		// Native design height; NativeX is set to 2048 further down, which gives a 4:3 native
		// frame.
		Functions2Module.g_NativeY=1536.0f;
		GameArt.m__scrollY=.0f;
		GameArt.m_LevelHeight=0;
		GameArt.m_ScreenHeight=0;
		GameArt.m_Top=.0f;
		GameArt.m_Bottom=.0f;
		// Click window in milliseconds. It has to be set before line 126, which reads it.
		DataConfiguration.m_ClickTime=200;
		DataConfiguration.m_FPS=60;
		DataConfiguration.m_GameSpeed=1;
		DataConfiguration.m_AnimationSpeed=1.0f;
		DataConfiguration.m_Happiness=25;
		DataConfiguration.m_HappinessTarget=75;
		DataConfiguration.m_HappinessReward=10;
		DataConfiguration.m_ObjectiveHappinessReward=5;
		DataConfiguration.m_HalfResolutionMode=false;
		DataConfiguration.m_BoredTime=0;
		DataConfiguration.m_StartMoney=100;
		// Three star messages, one for each star.
		DataConfiguration.m_StarMessages=StdLangModule.stringArray(3);
		DataConfiguration.m_Star1Hazards=3;
		DataConfiguration.m_Star2Repairs=3;
		// One counter for each of the seven layers.
		DataConfiguration.m_LayerCount=new int[7];
		Functions2Module.g_NativeX=2048.0f;
		// Fixed pixel offsets for placing the speech bubble.
		AuntieMessage.m_SpeechXOffset=-28;
		AuntieMessage.m_SpeechYOffset=16;
		AuntieMessage.m_WidthOffset=484;
		AuntieMessage.m_SpeechXInvertedOffset=-199;
		AuntieMessage.m_SpeechYUpsideDownOffset=21;
		AuntieMessage.m_XClamp=.3f;
		AuntieMessage.m_YClamp=.3f;
		SImage.m_Map=(new StringMap4()).m_StringMap_new();
		SImage.m_Queue=(new Stack7()).m_Stack_new();
		GameArt.m_QueueLoad=(new Stack8()).m_Stack_new();
		AngelFont.m__list=(new StringMap7()).m_StringMap_new();
		AngelFont.m_error="";
		AngelFont.m_current=null;
		DataButton.m_List=(new StringMap10()).m_StringMap_new();
		EventTimer.m_TimerList=(new List2()).m_List_new();
		DataConfigurationModule.g_Is4x3=false;
		GameArt.m__fadeInTimer=null;
		GameArt.m__fadeOutTimer=null;
		GameArt.m_ButtonLoading=null;
		GameArt.m_ButtonLoadingLevel=null;
		GameArt.m_ImgButtonDaughter=new SImage[3];
		GameArt.m_ImgButtonMum=new SImage[3];
		GameArt.m_ImgButtonDad=new SImage[3];
		GameArt.m_ImgButtonSon=new SImage[3];
		GameArt.m_ImgDaughterInjured=new SImage[3];
		GameArt.m_ImgMumInjured=new SImage[3];
		GameArt.m_ImgDadInjured=new SImage[3];
		GameArt.m_ImgSonInjured=new SImage[3];
		GameArt.m_ImgLoading=new SImage[10];
		Stack7.m_NIL=null;
		AsyncEventModule.g__current=null;
		Stack6.m_NIL=null;
		Functions2Module.g_debugKeysOn=false;
		Media.m_StopMusicTime=0;
		Media.m_CurrentMusic="";
		Media.m_NextMusic="";
		GameArt.m_LevelLoadID=0;
		GameArt.m_InitialLoad=false;
		Functions2Module.g_MX=.0f;
		Functions2Module.g_LastMouseX=.0f;
		Functions2Module.g_MY=.0f;
		Functions2Module.g_LastMouseY=.0f;
		Functions2Module.g_MouseState=0;
		Functions2Module.g_LastMouseState=0;
		Functions2Module.g_NoHover=false;
		DataConfigurationModule.g_IsMobile=true;
		// Starting at minus ClickTime puts the last press a full click window in the past. With
		// ClickTime 200 this is -200, so a press at time 0 is not taken as a repeat click.
		Functions2Module.g_LastMouseDown=-DataConfiguration.m_ClickTime;
		Functions2Module.g_MouseDownX=.0f;
		Functions2Module.g_MouseDownY=.0f;
		GameArt.m_GameMouseX=.0f;
		GameArt.m_GameMouseY=.0f;
		// -1 means no pinch is in progress; it is used for both the scale and the distance.
		GameArt.m_TouchScale=-1.0f;
		GameArt.m_TouchDistance=-1.0f;
		DataCutscene.m_StartingCutscene=null;
		GameArt.m_CurrentPopup=null;
		Button.m_HoveredButton=null;
		GameObject.m_GameObjectsArray=new GameObject[0];
		Room.m_RoomArray=new Room[0];
		GameArt.m_ObjectUnderCursor=null;
		Auntie.m_Messages=(new Stack9()).m_Stack_new();
		Stack9.m_NIL=null;
		Auntie.m_PastMessage=null;
		Auntie.m_CloseTime=0;
		Auntie.m_OpenTime=0;
		Auntie.m_TransitionTime=0;
		Auntie.m_LastTalkTime=0;
		Auntie.m_LastMessage=null;
		GameArt.m_HeldItem=null;
		DataCutscene.m_Apocalypse=null;
		Stack10.m_NIL=null;
		Auntie.m_EventMessages=(new StringMap11()).m_StringMap_new();
		CharacterPlayer.m__selected=null;
		GameArt.m_ScrollSpeedX=.0f;
		GameArt.m_ScrollSpeedY=.0f;
		Room.m_List=(new IntMap2()).m_IntMap_new();
		// A fixed seed, so every run produces the same random sequence until the seed is changed.
		RandomModule.g_Seed=1234;
		Stack11.m_NIL=null;
		GameArt.m_LevelStartTime=0;
		GameObject.m_MoneyCount=0;
		DataItem.m_Items=(new StringMap15()).m_StringMap_new();
		SpriterImporter.m_SpriterAnimations=(new StringMap17()).m_StringMap_new();
		Effect.m_List=(new StringMap18()).m_StringMap_new();
		Effect.m_OneTimeEffects=(new Stack12()).m_Stack_new();
		AuntieMessage.m_PreviousTutorials=(new StringSet()).m_StringSet_new();
		DataCharacter.m_Characters=(new StringMap19()).m_StringMap_new();
		Character.m_ExcludeList=null;
		Character.m_ExcludeListMega=null;
		CharacterZombie.m_Zombies=(new Stack13()).m_Stack_new();
		DataCutscene.m_EndingCutScene=null;
		CharacterPlayer.m_Daughter=null;
		GameArt.m_ButtonInvDaughter=null;
		GameArt.m_ButtonDaughter=null;
		CharacterPlayer.m_Mum=null;
		GameArt.m_ButtonInvMum=null;
		GameArt.m_ButtonMum=null;
		CharacterPlayer.m_Dad=null;
		GameArt.m_ButtonInvDad=null;
		GameArt.m_ButtonDad=null;
		CharacterPlayer.m_Son=null;
		GameArt.m_ButtonInvSon=null;
		GameArt.m_ButtonSon=null;
		// Image creation here uses the maps and queues that were created earlier in this method.
		GameArt.m_ImgButtonDrag=SImage.m_Create("ui\\buttons\\click_drag.png",1,1,false,1.0f);
		DataSpawner.m_List=(new List11()).m_List_new();
		GameArt.m_ZoomSpeed=.0f;
		Editor.m_EditMode=false;
		Editor.m_EditModeType=0;
		Editor.m_EditLayer=1;
		Layer.m_Layers=new Layer[0];
		Stack14.m_NIL=null;
		GameArt.m_ImgLayer=new SImage[0];
		// Room IDs start at 1.
		Room.m_MinRoomID=1;
		Editor.m_HeldRoom=null;
		Editor.m_ConnectionCell=null;
		GameArt.m_ButtonHazardsRemaining=null;
		GameArt.m_ButtonRepairsRemaining=null;
		GameArt.m_ButtonZombiesRemaining=null;
		GameArt.m_ButtonObjectives=null;
		GameArt.m_ButtonPause=null;
		GameArt.m_ButtonShop=null;
		GameArt.m_ButtonOK=null;
		GameArt.m_ButtonCancel=null;
		GameArt.m_ButtonRotate=null;
		GameArt.m_ButtonTrash=null;
		GameArt.m_ButtonSell=null;
		GameArt.m_FXClick=null;
		GameArt.m_HeldItemRotation=0;
		GameArt.m_HeldItemX=0;
		GameArt.m_HeldItemY=0;
		GameObject.m_SortedGameObjects=(new SortableList()).m_SortableList_new();
		Stack12.m_NIL=null;
		GameArt.m__nextPopUp=null;
		DataQuest.m_List=(new Stack15()).m_Stack_new();
		Stack15.m_NIL=null;
		DataQuest.m_LastUpdate=0;
		DataQuest.m_ItemCounts=(new StringMap20()).m_StringMap_new();
		DataQuest.m_CatCounts=(new StringMap20()).m_StringMap_new();
		DataQuest.m_CharCounts=(new StringMap20()).m_StringMap_new();
		DataQuest.m_UncoveredPowerCords=0;
		GameArt.m_FXTodo=null;
		GameArt.m_HeldItemFromShop=false;
		GameArt.m_ForceHeldItemSurroundRender=false;
		GameArt.m_ImgTitle169=SImage.m_Create("fullscreen\\ui_title_16x9_sd.png",1,0,true,1.0f);
		SImage.m_ImagesToLoad=0;
		GameArt.m__HappinessOffset=.0f;
		DataCutscene.m_CurrentLevelTitle="";
		Functions2Module.g_LoadedImages=(new StringMap16()).m_StringMap_new();
		// -1 means no level has been loaded yet, so the first load never matches a previous ID.
		GameArt.m_LastLevelID=-1;
		GameArt.m_ImgLayerAtlas=null;
		GameArt.m_ImgLayerAtlas1=null;
		Functions2Module.g__alpha=1.0f;
		GameArt.m_ImgExposition169=SImage.m_Create("fullscreen\\ui_exposition_16x9_sd.png",1,0,true,1.0f);
		PopUpStartLevel.m_Title="";
		GameArt.m_FontExpositionHeader=null;
		PopUpStartLevel.m_Text="";
		GameArt.m_FontExposition=null;
		MonkeySpriter.m_boneMap=new SpriterBone[0];
		SpriterObject.m_SpareObject=(new SpriterObject()).m_SpriterObject_new();
		Button.m_NewHoveredButton=null;
		GameArt.m_ToolTip="";
		Functions2Module.g__blendMode=0;
		SImage.m_DrawQueue=(new Stack16()).m_Stack_new();
		Stack16.m_NIL=null;
		Stack8.m_NIL=null;
		DataItem.m_LevelShopItemsArray=new Stack17[6];
		DataItem.m_ItemsArray=(new Stack17()).m_Stack_new();
		DataItem.m_ShopItemsArray=(new Stack17()).m_Stack_new();
		Stack17.m_NIL=null;
		GameArt.m_FontNormal=null;
		GameArt.m_FontExpositionInverted=null;
		GameArt.m_FontRed=null;
		GameArt.m_FontDollars=null;
		GameArt.m_FontAunty=null;
		GameArt.m_ToolTipTransitionTimer=null;
		GameArt.m_ImgHazard=SImage.m_Create("ui\\buttons\\hazard.png",1,1,false,1.0f);
		GameArt.m_ImgRepair=SImage.m_Create("ui\\buttons\\repair.png",1,1,false,1.0f);
		GameArt.m_LastCounterTime=0;
		GameArt.m_ImgHudObjectiveOverlay=SImage.m_Create("ui\\hud\\ui_button_objectives_overlay.png",1,1,false,1.0f);
		GameArt.m_NextToolTip="";
		GameArt.m_ThisToolTip="";
		GameArt.m_ImgCordX=SImage.m_Create("/props/electrical_cable/x.png",1,1,false,1.0f);
		GameArt.m_ImgCordT=SImage.m_Create("/props/electrical_cable/t.png",1,1,false,1.0f);
		GameArt.m_ImgCordBend=SImage.m_Create("/props/electrical_cable/bend.png",1,1,false,1.0f);
		GameArt.m_ImgCordU=SImage.m_Create("/props/electrical_cable/u.png",1,1,false,1.0f);
		GameArt.m_ImgCordWallSocket=SImage.m_Create("/props/electrical_cable/wall_plug.png",1,1,false,1.0f);
		GameArt.m_ImgCordStraight=SImage.m_Create("/props/electrical_cable/straight.png",1,1,false,1.0f);
		Stack13.m_NIL=null;
		GameArt.m_ImgSell=SImage.m_Create("ui\\buttons\\sell.png",1,1,false,1.0f);
		Character.m_FallMessages=(new StringSet()).m_StringSet_new();
		GameArt.m_ImgShadow=SImage.m_Create("images/fx\\shadow_blob.png",1,1,false,1.0f);
		GameArt.m_ImgHudSelectedPlayerHalo=SImage.m_Create("ui\\hud\\ui_hud_selected_player_halo.png",1,1,false,1.0f);
		GameArt.m_ImgSwear=SImage.m_Create("images/fx\\swear_bubble.png",1,1,false,1.0f);
		PopUpNote.m_RotationOffset=9;
		PopUpNote.m_XOffset=193;
		PopUpNote.m_YOffset=115;
		PopUpNote.m_ScaleOffset=1.0f;
		PopUpStartLevel.m_ShortTitle="";
		GameArt.m_ImgButtonCheckbox=SImage.m_Create("ui\\menus\\checkbox.png",1,1,false,1.0f);
		GameArt.m_ImgButtonOK=SImage.m_Create("ui\\buttons\\ui_button_ok.png",1,1,false,1.0f);
		GameArt.m_ImgEndGame169=SImage.m_Create("fullscreen\\gameover_16x9_sd.png",1,0,true,1.0f);
		GameArt.m_ImgEnd=SImage.m_Create("ui\\menus\\ui_congrats.png",1,0,false,1.0f);
		PopUpStartLevel.m_EndMessage="";
		// -1 means no shop page is open yet.
		PopUpShop.m_CurrentPage=-1;
		Stack18.m_NIL=null;
		GameArt.m_ImgRip169=SImage.m_Create("fullscreen\\rip_16x9_sd.png",1,0,true,1.0f);
		return 0;
	}
}

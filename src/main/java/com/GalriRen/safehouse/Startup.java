/*
 * Holds the two entry points for the game's static state. bbInit gives a long list of static
 * fields their starting values: it resets reflection tables, binds AppModule to the BBGame
 * instance, clears device slots, builds empty maps and stacks, sets gameplay and layout constants,
 * and creates images through c_SImage.m_Create. bbMain then builds the c_ACC game object into
 * g_ACCGame. bbInit must run first, because it sets g_ACCGame to null and would discard an object
 * that bbMain had already made.
 */
package com.GalriRen.safehouse;

class Startup{

	// Global Variables
	static c_ACC g_ACCGame;

	// Functions
	public static int bbMain(){
		// This must follow bbInit, which sets g_ACCGame back to null.
		Startup.g_ACCGame=(new c_ACC()).m_ACC_new();
		return 0;
	}
	
	public static int bbInit(){
		// The reflection tables are reset to null or to empty arrays first, and
		// bb_reflection.g___init runs only after all of them are in place.
		bb_reflection.g__classesMap=null;
		bb_reflection.g__classes=new ClassInfo[0];
		bb_reflection.g__getClass=null;
		bb_reflection.g__boolClass=null;
		bb_reflection.g__intClass=null;
		bb_reflection.g__floatClass=null;
		bb_reflection.g__stringClass=null;
		bb_reflection.g__functions=new FunctionInfo[0];
		bb_reflection.g__init=bb_reflection.g___init();
		AppModule.g__app=null;
		AppModule.g__delegate=null;
		// Every AppModule wrapper goes through g__game, so binding it to BBGame.Game() here is
		// what makes those wrappers usable, while g__app and g__delegate stay null.
		AppModule.g__game=BBGame.Game();
		Startup.g_ACCGame=null;
		bb_reflection.g__unknownClass=(new UnknownClass()).m_UnknownClass_new();
		// The graphics, audio, input and render device slots all start null here. AudioModule
		// calls dereference its g_device, so they need g_SetAudioDevice first.
		bb_graphics.g_device=null;
		bb_graphics.g_context=(new GraphicsContext()).m_GraphicsContext_new();
		c_Image.m_DefaultFlags=0;
		AudioModule.g_device=null;
		bb_input.g_device=null;
		bb_graphics.g_renderDevice=null;
		c_SImage.m_AtlasMap=(new c_StringMap4()).m_StringMap_new();
		// apocalypseMode is cleared before DataLevel.create runs on the next line, so the level
		// data is built with it already false.
		DataLevel.apocalypseMode=false;
		c_ACC.m_LevelData=(new DataLevel()).create();
		// m_Sounds is assigned before c_Media's constructor runs, so it is already non-null when
		// the singleton is made.
		c_Media.m_Sounds=(new c_StringMap5()).m_StringMap_new();
		c_Media.m_Singleton=(new c_Media()).m_Media_new();
		// Without this stack, g_AddAsyncEventSource and g_UpdateAsyncEvents would dereference
		// null; g__current is reset to null further down.
		AsyncEventModule.g__sources=(new Stack6()).m_Stack_new();
		c_Media.m_Playlist=(new c_StringMap6()).m_StringMap_new();
		// The first sound-effect channel; Media cycles effects through channels 2 to 6.
		c_Media.m_Channel=2;
		// maximumLevel starts at 1, and dollarsEarned and starsEarned each get six zeroed entries.
		DataSave.maximumLevel=1;
		DataSave.thisVersion=0;
		DataSave.dollarsEarned=new int[6];
		DataSave.starsEarned=new int[6];
		DataSave.evaluationQuestion=false;		
		// Stays 0 until AppModule.g_SetUpdateRate records a rate.
		AppModule.g__updateRate=0;
		// The scroll, camera edge and level or screen size fields all start at zero. Only the
		// native size gets real values: 1536 high here and 2048 wide below, a 4:3 ratio.
		c_ACC.m_MoveX=.0f;
		c_ACC.m_MoveY=.0f;
		c_ACC.m__scrollX=.0f;
		c_ACC.m_LevelWidth=0;
		DataConfiguration.gameScaleValue=.0f;
		c_ACC.m_ScreenWidth=0;
		c_ACC.m_Left=.0f;
		c_ACC.m_Right=.0f;
		bb_functions2.g_NativeY=1536.0f;
		c_ACC.m__scrollY=.0f;
		c_ACC.m_LevelHeight=0;
		c_ACC.m_ScreenHeight=0;
		c_ACC.m_Top=.0f;
		c_ACC.m_Bottom=.0f;
		// Click window in milliseconds. It has to be set before g_LastMouseDown below, which reads it.
		DataConfiguration.clickTime=200;
		DataConfiguration.fps=60;
		DataConfiguration.gameSpeed=1;
		DataConfiguration.animationSpeed=1.0f;
		// Happiness starts at 25 against a target of 75, leaving a gap of 50 points.
		DataConfiguration.happiness=25;
		DataConfiguration.happinessTarget=75;
		DataConfiguration.happinessReward=10;
		DataConfiguration.objectiveHappinessReward=5;
		DataConfiguration.halfResolutionMode=false;
		DataConfiguration.boredTime=0;
		// Starting money is 100, starMessages is a three-entry string array, and the hazard and
		// repair counts are 3 each.
		DataConfiguration.startMoney=100;
		DataConfiguration.starMessages=bb_std_lang.stringArray(3);
		DataConfiguration.star1Hazards=3;
		DataConfiguration.star2Repairs=3;
		DataConfiguration.layerCount=new int[7];
		bb_functions2.g_NativeX=2048.0f;
		// These are fixed speech offsets and a width for AuntieMessage, plus clamps of 0.3 on each
		// axis.
		AuntieMessage.speechXOffset=-28;
		AuntieMessage.speechYOffset=16;
		AuntieMessage.widthOffset=484;
		AuntieMessage.speechXInvertedOffset=-199;
		AuntieMessage.speechYUpsideDownOffset=21;
		AuntieMessage.xClamp=.3f;
		AuntieMessage.yClamp=.3f;
		// c_SImage's image map and queue are created here, before the first c_SImage.m_Create call
		// further down.
		c_SImage.m_Map=(new c_StringMap4()).m_StringMap_new();
		c_SImage.m_Queue=(new c_Stack7()).m_Stack_new();
		c_ACC.m_QueueLoad=(new Stack8()).m_Stack_new();
		c_AngelFont.m__list=(new StringMap7()).m_StringMap_new();
		c_AngelFont.m_error="";
		c_AngelFont.m_current=null;
		DataButton.list=(new ButtonGroupMap()).m_StringMap_new();
		EventTimer.timerList=(new c_List2()).m_List_new();
		bb_dataConfiguration.g_Is4x3=false;
		c_ACC.m__fadeInTimer=null;
		c_ACC.m__fadeOutTimer=null;
		c_ACC.m_ButtonLoading=null;
		c_ACC.m_ButtonLoadingLevel=null;
		// Each of the four button arrays and each of the four injured arrays gets three slots, the
		// loading array gets ten, and every slot starts null.
		c_ACC.m_ImgButtonDaughter=new c_SImage[3];
		c_ACC.m_ImgButtonMum=new c_SImage[3];
		c_ACC.m_ImgButtonDad=new c_SImage[3];
		c_ACC.m_ImgButtonSon=new c_SImage[3];
		c_ACC.m_ImgDaughterInjured=new c_SImage[3];
		c_ACC.m_ImgMumInjured=new c_SImage[3];
		c_ACC.m_ImgDadInjured=new c_SImage[3];
		c_ACC.m_ImgSonInjured=new c_SImage[3];
		c_ACC.m_ImgLoading=new c_SImage[10];
		// Several stack classes have their static m_NIL cleared to null here and further down.
		c_Stack7.m_NIL=null;
		AsyncEventModule.g__current=null;
		Stack6.m_NIL=null;
		bb_functions2.g_debugKeysOn=false;
		c_Media.m_StopMusicTime=0;
		c_Media.m_CurrentMusic="";
		c_Media.m_NextMusic="";
		c_ACC.m_LevelLoadID=0;
		c_ACC.m_InitialLoad=false;
		bb_functions2.g_MX=.0f;
		bb_functions2.g_LastMouseX=.0f;
		bb_functions2.g_MY=.0f;
		bb_functions2.g_LastMouseY=.0f;
		bb_functions2.g_MouseState=0;
		bb_functions2.g_LastMouseState=0;
		bb_functions2.g_NoHover=false;
		bb_dataConfiguration.g_IsMobile=true;
		// With clickTime at 200 this gives -200, one full click window before time zero.
		bb_functions2.g_LastMouseDown=-DataConfiguration.clickTime;
		bb_functions2.g_MouseDownX=.0f;
		bb_functions2.g_MouseDownY=.0f;
		c_ACC.m_GameMouseX=.0f;
		c_ACC.m_GameMouseY=.0f;
		c_ACC.m_TouchScale=-1.0f;
		c_ACC.m_TouchDistance=-1.0f;
		DataCutscene.startingCutscene=null;
		c_ACC.m_CurrentPopup=null;
		Button.hoveredButton=null;
		// These start as empty arrays rather than null, so reading their length gives 0.
		GameObject.gameObjectsArray=new GameObject[0];
		Room.roomArray=new Room[0];
		c_ACC.m_ObjectUnderCursor=null;
		// Auntie's message stack and event message map start empty, and all of her timers start at
		// zero.
		Auntie.messages=(new AuntieMessageStack()).m_Stack_new();
		AuntieMessageStack.m_NIL=null;
		Auntie.pastMessage=null;
		Auntie.closeTime=0;
		Auntie.openTime=0;
		Auntie.transitionTime=0;
		Auntie.lastTalkTime=0;
		Auntie.lastMessage=null;
		c_ACC.m_HeldItem=null;
		DataCutscene.apocalypse=null;
		Stack10.m_NIL=null;
		Auntie.eventMessages=(new AuntieMessageMap()).m_StringMap_new();
		CharacterPlayer.selected=null;
		c_ACC.m_ScrollSpeedX=.0f;
		c_ACC.m_ScrollSpeedY=.0f;
		// Rooms are keyed by integer in an IntMap, and Room.minRoomId is set to 1 further down.
		Room.rooms=(new c_IntMap2()).m_IntMap_new();
		// A fixed seed of 1234 gives the same random sequence on every start unless something
		// reseeds it.
		bb_random.g_Seed=1234;
		CellStack.m_NIL=null;
		c_ACC.m_LevelStartTime=0;
		GameObject.moneyCount=0;
		DataItem.items=(new DataItemMap()).m_StringMap_new();
		c_SpriterImporter.m_SpriterAnimations=(new c_StringMap17()).m_StringMap_new();
		Effect.list=(new c_StringMap18()).m_StringMap_new();
		Effect.oneTimeEffects=(new c_Stack12()).m_Stack_new();
		AuntieMessage.previousTutorials=(new StringSet()).m_StringSet_new();
		DataCharacter.characters=(new StringMap19()).m_StringMap_new();
		Character.m_ExcludeList=null;
		Character.m_ExcludeListMega=null;
		CharacterZombie.zombies=(new c_Stack13()).m_Stack_new();
		DataCutscene.endingCutScene=null;
		// Each of the four family characters and its two buttons start null.
		CharacterPlayer.daughter=null;
		c_ACC.m_ButtonInvDaughter=null;
		c_ACC.m_ButtonDaughter=null;
		CharacterPlayer.mum=null;
		c_ACC.m_ButtonInvMum=null;
		c_ACC.m_ButtonMum=null;
		CharacterPlayer.dad=null;
		c_ACC.m_ButtonInvDad=null;
		c_ACC.m_ButtonDad=null;
		CharacterPlayer.son=null;
		c_ACC.m_ButtonInvSon=null;
		c_ACC.m_ButtonSon=null;
		// This m_Create call runs after the atlas map, image map and queue were built above, so
		// those containers already exist when it is called.
		c_ACC.m_ImgButtonDrag=c_SImage.m_Create("ui\\buttons\\click_drag.png",1,1,false,1.0f);
		c_DataSpawner.m_List=(new c_List11()).m_List_new();
		c_ACC.m_ZoomSpeed=.0f;
		c_Editor.m_EditMode=false;
		c_Editor.m_EditModeType=0;
		c_Editor.m_EditLayer=1;
		// There are no layers yet: both c_Layer.m_Layers and the layer image array start as empty
		// arrays.
		c_Layer.m_Layers=new c_Layer[0];
		c_Stack14.m_NIL=null;
		c_ACC.m_ImgLayer=new c_SImage[0];
		Room.minRoomId=1;
		c_Editor.m_HeldRoom=null;
		c_Editor.m_ConnectionCell=null;
		c_ACC.m_ButtonHazardsRemaining=null;
		c_ACC.m_ButtonRepairsRemaining=null;
		c_ACC.m_ButtonZombiesRemaining=null;
		c_ACC.m_ButtonObjectives=null;
		c_ACC.m_ButtonPause=null;
		c_ACC.m_ButtonShop=null;
		c_ACC.m_ButtonOK=null;
		c_ACC.m_ButtonCancel=null;
		c_ACC.m_ButtonRotate=null;
		c_ACC.m_ButtonTrash=null;
		c_ACC.m_ButtonSell=null;
		c_ACC.m_FXClick=null;
		c_ACC.m_HeldItemRotation=0;
		c_ACC.m_HeldItemX=0;
		c_ACC.m_HeldItemY=0;
		GameObject.sortedGameObjects=(new c_SortableList()).m_SortableList_new();
		c_Stack12.m_NIL=null;
		c_ACC.m__nextPopUp=null;
		// The quest list and the item, category and character count maps start empty, while the
		// update time and the cord counter start at zero.
		DataQuest.list=(new QuestStack()).m_Stack_new();
		QuestStack.m_NIL=null;
		DataQuest.lastUpdate=0;
		DataQuest.itemCounts=(new StringMap()).m_StringMap_new();
		DataQuest.catCounts=(new StringMap()).m_StringMap_new();
		DataQuest.charCounts=(new StringMap()).m_StringMap_new();
		DataQuest.uncoveredPowerCords=0;
		c_ACC.m_FXTodo=null;
		c_ACC.m_HeldItemFromShop=false;
		c_ACC.m_ForceHeldItemSurroundRender=false;
		// Fullscreen images pass 0 and true in the middle arguments, where the button images pass
		// 1 and false.
		c_ACC.m_ImgTitle169=c_SImage.m_Create("fullscreen\\ui_title_16x9_sd.png",1,0,true,1.0f);
		c_SImage.m_ImagesToLoad=0;
		c_ACC.m__HappinessOffset=.0f;
		DataCutscene.currentLevelTitle="";
		bb_functions2.g_LoadedImages=(new c_StringMap16()).m_StringMap_new();
		c_ACC.m_LastLevelID=-1;
		c_ACC.m_ImgLayerAtlas=null;
		c_ACC.m_ImgLayerAtlas1=null;
		// Drawing state starts at full alpha 1.0, and blend mode 0 is set further down.
		bb_functions2.g__alpha=1.0f;
		c_ACC.m_ImgExposition169=c_SImage.m_Create("fullscreen\\ui_exposition_16x9_sd.png",1,0,true,1.0f);
		PopUpStartLevel.title="";
		c_ACC.m_FontExpositionHeader=null;
		PopUpStartLevel.text="";
		c_ACC.m_FontExposition=null;
		MonkeySpriter.m_boneMap=new c_SpriterBone[0];
		// A single spare c_SpriterObject is made now and kept in a static field.
		c_SpriterObject.m_SpareObject=(new c_SpriterObject()).m_SpriterObject_new();
		Button.newHoveredButton=null;
		c_ACC.m_ToolTip="";
		bb_functions2.g__blendMode=0;
		c_SImage.m_DrawQueue=(new Stack16()).m_Stack_new();
		Stack16.m_NIL=null;
		Stack8.m_NIL=null;
		// This is an array of six stack slots, all null, and the next two lines add empty stacks
		// for all items and for shop items.
		DataItem.levelShopItemsArray=new DataItemStack[6];
		DataItem.itemsArray=(new DataItemStack()).m_Stack_new();
		DataItem.shopItemsArray=(new DataItemStack()).m_Stack_new();
		DataItemStack.m_NIL=null;
		// The fonts and the tooltip transition timer start null.
		c_ACC.m_FontNormal=null;
		c_ACC.m_FontExpositionInverted=null;
		c_ACC.m_FontRed=null;
		c_ACC.m_FontDollars=null;
		c_ACC.m_FontAunty=null;
		c_ACC.m_ToolTipTransitionTimer=null;
		// The hazard, repair, HUD overlay, cable piece, sell, shadow and swear images are each
		// created once here through c_SImage.m_Create.
		c_ACC.m_ImgHazard=c_SImage.m_Create("ui\\buttons\\hazard.png",1,1,false,1.0f);
		c_ACC.m_ImgRepair=c_SImage.m_Create("ui\\buttons\\repair.png",1,1,false,1.0f);
		c_ACC.m_LastCounterTime=0;
		c_ACC.m_ImgHudObjectiveOverlay=c_SImage.m_Create("ui\\hud\\ui_button_objectives_overlay.png",1,1,false,1.0f);
		c_ACC.m_NextToolTip="";
		c_ACC.m_ThisToolTip="";
		c_ACC.m_ImgCordX=c_SImage.m_Create("/props/electrical_cable/x.png",1,1,false,1.0f);
		c_ACC.m_ImgCordT=c_SImage.m_Create("/props/electrical_cable/t.png",1,1,false,1.0f);
		c_ACC.m_ImgCordBend=c_SImage.m_Create("/props/electrical_cable/bend.png",1,1,false,1.0f);
		c_ACC.m_ImgCordU=c_SImage.m_Create("/props/electrical_cable/u.png",1,1,false,1.0f);
		c_ACC.m_ImgCordWallSocket=c_SImage.m_Create("/props/electrical_cable/wall_plug.png",1,1,false,1.0f);
		c_ACC.m_ImgCordStraight=c_SImage.m_Create("/props/electrical_cable/straight.png",1,1,false,1.0f);
		c_Stack13.m_NIL=null;
		c_ACC.m_ImgSell=c_SImage.m_Create("ui\\buttons\\sell.png",1,1,false,1.0f);
		Character.m_FallMessages=(new StringSet()).m_StringSet_new();
		c_ACC.m_ImgShadow=c_SImage.m_Create("images/fx\\shadow_blob.png",1,1,false,1.0f);
		c_ACC.m_ImgHudSelectedPlayerHalo=c_SImage.m_Create("ui\\hud\\ui_hud_selected_player_halo.png",1,1,false,1.0f);
		c_ACC.m_ImgSwear=c_SImage.m_Create("images/fx\\swear_bubble.png",1,1,false,1.0f);
		PopUpNote.rotationOffset=9;
		PopUpNote.xOffset=193;
		PopUpNote.yOffset=115;
		PopUpNote.scaleOffset=1.0f;
		PopUpStartLevel.shortTitle="";
		c_ACC.m_ImgButtonCheckbox=c_SImage.m_Create("ui\\menus\\checkbox.png",1,1,false,1.0f);
		c_ACC.m_ImgButtonOK=c_SImage.m_Create("ui\\buttons\\ui_button_ok.png",1,1,false,1.0f);
		c_ACC.m_ImgEndGame169=c_SImage.m_Create("fullscreen\\gameover_16x9_sd.png",1,0,true,1.0f);
		c_ACC.m_ImgEnd=c_SImage.m_Create("ui\\menus\\ui_congrats.png",1,0,false,1.0f);
		PopUpStartLevel.endMessage="";
		PopUpShop.currentPage=-1;
		ButtonListStack.m_NIL=null;
		// The last image is created just before returning 0, the only value bbInit returns.
		c_ACC.m_ImgRip169=c_SImage.m_Create("fullscreen\\rip_16x9_sd.png",1,0,true,1.0f);
		return 0;
	}
}

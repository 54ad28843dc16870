package com.GalriRen.safehouse;

/**
 * The App base class: the game's app registers itself and its delegate with the host when created.
 */
class GameApp{
	public final GameApp m_App_new(){
		// Only one App may exist; creating a second is reported as an error.
		if(AppModule.g__app!=null){
			bb_std_lang.error("App has already been created");
		}
		AppModule.g__app=this;
		AppModule.g__delegate=(new GameDelegate()).init();
		AppModule.g__game.SetDelegate(AppModule.g__delegate);
		return this;
	}
	public int p_OnCreate(){
		return 0;
	}
	public int p_OnSuspend(){
		return 0;
	}
	public int p_OnResume(){
		return 0;
	}
	public int p_OnUpdate(){
		return 0;
	}
	public int p_OnLoading(){
		return 0;
	}
	public int p_OnRender(){
		return 0;
	}
	public int p_OnClose(){
		AppModule.g_EndApp();
		return 0;
	}
	public int p_OnBack(){
		// Goes through p_OnClose, so overriding that also changes what back does.
		p_OnClose();
		return 0;
	}
}

package com.GalriRen.safehouse;

/**
 * End-of-level screen that saves data when created and fades its background in as its timer
 * progresses. After the timer expires and g_MouseState is 2, it moves on to the next screen.
 */
class c_PopUpEnd extends c_PopUp{
	EventTimer m_Timer;
	public c_PopUpEnd(){
		this.m_Timer=null;
	}
	public final c_PopUpEnd m_PopUpEnd_new(){
		super.m_PopUp_new();
		this.m_Timer=new EventTimer().init(this,.5f,false);
		DataSave.save();
		return this;
	}
	public final int onUpdate(){
		if(bb_functions2.g_MouseState==2 && this.m_Timer.expired()){
			// For level id 5 the end-game popup goes through p_TransitionPopUp. Otherwise the
			// stats popup is assigned straight to c_ACC.m_CurrentPopup.
			if(c_ACC.m_LevelData.id==5){
				Startup.g_ACCGame.p_TransitionPopUp((new c_PopUpEndGame().m_PopUpEndGame_new()));
			}else{
				c_ACC.m_CurrentPopup=(new PopUpEndLevelStats().init());
			}
		}
		return 0;
	}
	public final int onRender(){
		bb_functions2.g_SetAlpha(this.m_Timer.progress());
		bb_functions2.g_DrawBackgroundImage(c_ACC.m_ImgEnd,0.0f,true);
		super.onRender();
		bb_functions2.g_SetAlpha(1.0f);
		return 0;
	}
}

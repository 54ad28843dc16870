package com.GalriRen.safehouse;

/**
 * Shows an image and then fades in the text loaded from end1.txt as its timer runs. After the
 * timer expires and g_MouseState is 2, it moves to c_PopUpEndGame2.
 */
class c_PopUpEndGame extends c_PopUp{
	c_SImage m_Image;
	String m_StageText;
	EventTimer m_TextTimer;
	public c_PopUpEndGame(){
		this.m_Image=null;
		this.m_StageText="";
		this.m_TextTimer=null;
	}
	public final c_PopUpEndGame m_PopUpEndGame_new(){
		super.m_PopUp_new();
		this.m_Image=c_ACC.m_ImgEndGame169;
		this.m_StageText=bb_functions2.g_SafeLoadString("end1.txt");
		this.m_TextTimer=new EventTimer().init(this,2.0f,false);
		return this;
	}
	public int onRender(){
		bb_functions2.g_DrawBackgroundImage(this.m_Image,0.0f,false);
		if(this.m_TextTimer.progress()>.5f){
			// Progress above .5 is mapped to an alpha from 0 to 1. For example, progress .75 gives
			// (.75-.5)*2 = .5.
			bb_functions2.g_SetAlpha((this.m_TextTimer.progress()-.5f)*2.0f);
			// Starts at x 128 with a width of g_NativeX-256, which leaves equal 128 margins on
			// both sides.
			bb_functions2.g_DrawTextBox(this.m_StageText,128.0f,128.0f,bb_functions2.g_NativeX-256.0f,c_ACC.m_FontExpositionInverted,1.0f);
		}
		// Reset before the base draws its buttons, so they are not faded.
		bb_functions2.g_SetAlpha(1.0f);
		super.onRender();
		return 0;
	}
	public int onUpdate(){
		if(this.m_TextTimer.expired() && bb_functions2.g_MouseState==2){
			Startup.g_ACCGame.p_TransitionPopUp((new c_PopUpEndGame2().m_PopUpEndGame2_new()));
		}
		return 0;
	}
}

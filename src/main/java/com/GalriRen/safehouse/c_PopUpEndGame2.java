package com.GalriRen.safehouse;

/**
 * Second end-game screen that draws a rotated message loaded from end2.txt over a centered image.
 * After its timer expires and g_MouseState is 2, it moves to the level stats popup.
 */
class c_PopUpEndGame2 extends c_PopUpEndGame{
	Button m_Message;
	public c_PopUpEndGame2(){
		this.m_Message=null;
	}
	public final c_PopUpEndGame2 m_PopUpEndGame2_new(){
		// The parent setup loads end1.txt and starts its own timer, and both are replaced by the
		// lines below.
		super.m_PopUpEndGame_new();
		this.m_Image=c_ACC.m_ImgRip169;
		this.m_StageText="";
		this.m_TextTimer=new EventTimer().init(this,2.0f,false);
		this.m_Message=(new Button().init("text","ripmessage",this));
		this.m_Message.text=bb_functions2.g_SafeLoadString("end2.txt");
		return this;
	}
	/**
	 * Skips super.onRender, so the base button loop does not run for this screen.
	 */
	public final int onRender(){
		GameOverStoryRenderer.g_PushMatrixAndDrawCenteredImage(c_ACC.m_ImgRip169);
		bb_graphics.g_Rotate(this.m_Message.source.rotation);
		bb_functions2.g_DrawTextBox(this.m_Message.text,this.m_Message.position.x-300.0f,this.m_Message.position.y-200.0f,700.0f,this.m_Message.source.font,1.0f);
		// Undoes the rotation before anything else is drawn.
		bb_graphics.g_PopMatrix();
		return 0;
	}
	public final int onUpdate(){
		if(this.m_TextTimer.expired() && bb_functions2.g_MouseState==2){
			Startup.g_ACCGame.p_TransitionPopUp((new PopUpEndLevelStats().init()));
		}
		return 0;
	}
}

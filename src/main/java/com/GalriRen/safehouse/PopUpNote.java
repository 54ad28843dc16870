/*
 * Shows a note card with a title and body text that closes on a mouse state of 2 when
 * clickToDismiss is set. The card's rotation, offset and scale are static, so debug-key changes
 * carry over to every note and every subclass. In apocalypse mode, a heading and the score from
 * PopUpGameOver are drawn in place of the note text.
 */
package com.GalriRen.safehouse;

class PopUpNote extends c_PopUp{
    Button note=null;
    String noteTitle="";
    String noteText="";
    boolean clickToDismiss=false;
	/**
	 * Static, so these values are shared by every note instance and keep their values between
	 * popups.
	 */
	static int rotationOffset;
	static float scaleOffset;
	static int xOffset;
	static int yOffset;

	public final PopUpNote initPopUpNote(String title,String text){
        super.m_PopUp_new();
        note=new Button().init("note","note",this);
		note.openTime = -1000;
		note.disabled = true;
		noteTitle = title;
		noteText = text;
		clickToDismiss=true;
		// Clears the mouse state so that a leftover value of 2 is not taken by onUpdate as the
		// dismissing click.
		bb_functions2.g_MouseState = 0;
        return this;
    }
	/**
	 * Leaves note null and clickToDismiss false; subclasses such as PopUpPause must create note
	 * themselves.
	 */
	public final PopUpNote initPopUpNote2(){
        super.m_PopUp_new();
        return this;
    }
    @Override public final int onUpdate(){
    	if(bb_functions2.g_MouseState == 2 && this.clickToDismiss){
			this.m_CloseTime=AppModule.g_Millisecs();
		}

		// debug keys adjust the note's rotation, position and scale
		rotationOffset+=(bb_functions2.g_DebugKeyHit(57)-bb_functions2.g_DebugKeyHit(55));
		// Uses key-down here but key-hit for rotation and scale, so offsets move every frame while
		// held and the others change once per press, with scale moving in steps of 0.05.
		xOffset+=(bb_functions2.g_DebugKeyDown(52)-bb_functions2.g_DebugKeyDown(54));
		yOffset+=(bb_functions2.g_DebugKeyDown(56)-bb_functions2.g_DebugKeyDown(50));
		scaleOffset += (bb_functions2.g_DebugKeyHit(49) - bb_functions2.g_DebugKeyHit(51)) * 0.05f;

	    super.onUpdate();
        return 0;
    }
	public int renderNoteText(float scale){
		bb_functions2.g_DrawTextBox(noteTitle,-16.0f,125.0f,1575.0f,c_ACC.m_FontExpositionHeader,1.3f);
		int offset=256;
		bb_functions2.g_DrawTextBox(noteText,0.0f,(float)offset,960.0f,c_ACC.m_FontExposition,1.0f);
		return 0;
	}
    @Override public int onRender(){
		// Applies only to instances that are also PopUpPause or PopUpGameOver; it hides the note
		// button and draws the background.
		if(DataLevel.apocalypseMode && ((bb_std_lang.as(PopUpPause.class, this) != null) || (bb_std_lang.as(PopUpGameOver.class, this) != null))){
			this.note.openTime=0;
			bb_functions2.g_DrawBackgroundImage(c_ACC.m_ImgExposition169,1.0f-c_ACC.m_GetPopUpScale(),false);
		}
        super.onRender();
		// The outer matrix adds the widescreen shift, and the inner one applies the debug offsets;
		// both are popped, so later drawing is unaffected.
		bb_graphics.g_PushMatrix();
		bb_graphics.g_Translate(bb_functions2.g_WidescreenXOffset(),0.0f);
		float scale = 1.0f;
		// Half-resolution mode halves the translation offsets and the apocalypse heading position.
		if(DataConfiguration.halfResolutionMode) scale=0.5f;
		if(!DataLevel.apocalypseMode){
			bb_graphics.g_PushMatrix();
			bb_graphics.g_Rotate((float)rotationOffset);
			bb_graphics.g_Translate((float)xOffset * scale,(float)yOffset * scale);
			bb_graphics.g_Scale(scaleOffset,scaleOffset);
			this.renderNoteText(scale);
			bb_graphics.g_PopMatrix();
		}else{
			bb_functions2.g_DrawTextBox("Apocalypse Mode",127.0f * scale,125.0f * scale,1575.0f,c_ACC.m_FontExpositionHeader,1.3f);
			PopUpGameOver.renderScore();
		}
		bb_graphics.g_PopMatrix();
        return 0;
    }
}

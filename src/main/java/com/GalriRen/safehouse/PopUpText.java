/*
 * Shows a full-screen page of text with a back button, and any button click leads to the level
 * select, whichever screen opened it.
 */
package com.GalriRen.safehouse;

class PopUpText extends c_PopUp {
    //Shows a full screen page of text.

    String text = "";
    Button back = null;
    
    
    public final PopUpText init(String text) {
        super.m_PopUp_new();
        
        this.text = text;
        
        m_StartTime = -1000;
        this.back = new Button().init("popup", "back", this);
        this.back.pixelPerfect = false;
        this.back.openTime = -1000;
        
        return this;
    }
    
    /**
     * Unlike init, this leaves the text empty and creates no back button.
     */
    public final PopUpText initEmpty() {
        super.m_PopUp_new();
        
        return this;
    }
    
    @Override
    public final int onRender() {
        
        bb_functions2.g_DrawBackgroundImage(c_ACC.m_ImgExposition169, 0, false);
        
        bb_functions2.g_DrawTextBox(this.text, 127, 127, 1792, c_ACC.m_FontExposition, 0.85f);
        super.onRender();
        
        return 0;
    }

    @Override
    public final int onButtonClick(Button button) {
        
        // Every click, including back, goes to the level select rather than to the screen that
        // opened this page, such as the title screen for the credits.
        Startup.g_ACCGame.p_TransitionPopUp(new PopUpLevelSelect().initPopUpLevelSelect());
        
        return 0;
    }
}

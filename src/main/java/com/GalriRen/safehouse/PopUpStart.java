/*
 * Runs the title screen. init starts the intro music and creates five title buttons, onRender
 * draws the title background and keeps every button open, and onButtonClick moves on to the first
 * level's intro, the level select or the credits.
 */
package com.GalriRen.safehouse;

class PopUpStart extends c_PopUp {
    // Title screen pop up with play, credits, facebook, twitter and acc buttons.
    
    Button playButton = null;
    Button creditButton = null;
    Button facebookButton = null;
    Button twitterButton = null;
    Button accButton = null;
    
    @Override
    public final int onButtonClick(Button button) {
        // A player whose maximum level is 1 goes straight to that level's intro, while anyone
        // further along picks from the level select. The facebook, twitter and acc buttons have no
        // branch here, so clicking them does nothing in this method.
        if (button == this.playButton) {
            if (DataSave.maximumLevel == 1) {
                
                Startup.g_ACCGame.p_TransitionPopUp(new PopUpStartLevel().init(1));
                
            } else {
                
                Startup.g_ACCGame.p_TransitionPopUp(new PopUpLevelSelect().initPopUpLevelSelect());
                
            }
            
        } else if (button == this.creditButton) {
            Startup.g_ACCGame.p_TransitionPopUp(new PopUpText().init(bb_functions2.g_SafeLoadString("credits.txt")));
		}
        
        return 0;
    }

    @Override
    public final int onUpdate() {
        super.onUpdate();
        
        return 0;
    }
    
    @Override
    public final int onRender() {
        
        bb_functions2.g_DrawBackgroundImage(c_ACC.m_ImgTitle169, 0, false);
        super.onRender();
        
        // While the play button's openTime is still 0, the loading overlay is drawn on an identity
        // matrix, so it ignores any transform left over from the pop-up render.
        if (this.playButton.openTime == 0) {   
            bb_graphics.g_SetMatrix(1, 0, 0, 1, 0, 0);
            Startup.g_ACCGame.p_OnRenderLoading(0, false);
        }
        
        this.playButton.open();
        this.creditButton.open();
        this.facebookButton.open();
        this.twitterButton.open();
        this.accButton.open();
        
        return 0;
    }

    
    public final PopUpStart init() {
        super.m_PopUp_new();
        
        m_StartTime = -1000;
        c_Media.m_Music("intromusic", 1);
        
        this.playButton = new Button().init("title", "play", this);
        this.creditButton = new Button().init("title", "credits", this);
        this.facebookButton = new Button().init("title", "facebook", this);
        this.twitterButton = new Button().init("title", "twitter", this);
        this.accButton = new Button().init("title", "acc", this);
        return this;
    }
}

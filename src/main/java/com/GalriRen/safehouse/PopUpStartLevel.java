/*
 * Shows the intro for a level. init loads the level's exposition text, or the shared apocalypse
 * text with the level number filled in, and parses it into static title, short title, body and end
 * message fields. onUpdate hands the level id to c_ACC once to request the load. Once the level
 * data is present and the load queue is empty, it shows a back button, and until then onRender
 * draws the loading button. After onButtonClose sets the close time, onRender shifts the
 * background by the time elapsed.
 */
package com.GalriRen.safehouse;

class PopUpStartLevel extends c_PopUp {
    
    int levelLoadId = 0;
    Button back = null;
    /**
     * These are static, so the parsed exposition outlives the pop-up and drawExposition needs no
     * instance. Each call to exposition overwrites all four.
     */
    static String title;
    static String shortTitle;
    static String text;
    static String endMessage;

    public static int exposition(String text) {
        //If passed an empty string or fewer than two lines, sets the exposition variables to "".
        
        //If passed full text, sets global title, shorttitle, text, and endmessage from local text string.
        
        //Sets shortTitle equal to alternative text as specified in the title of a level, e.g. the part after the colon in "1:Combine"
        //Set endMessage equal to the end message on the text string (after "#"), if there is one
        if (text.trim().compareTo("") == 0 || bb_std_lang.split(text, "\n").length < 2) {
            
            title = "";
            PopUpStartLevel.text = "";
            shortTitle = "";
            
            endMessage = "";
            
        } else {
            
            // For "1:Combine\nBody#Well done" this gives endMessage "Well done", title
            // "1:Combine", shortTitle "Combine" and text "Body". Only the piece between the first
            // and second # is kept as the end message.
            if (text.indexOf("#") != (-1)) {
                endMessage = bb_std_lang.split(text, "#")[1];
                text = bb_std_lang.split(text, "#")[0];
            } else {
                endMessage = "";
            }
            
            title = bb_std_lang.split(text, "\n")[0].trim();
            if (title.indexOf(":") != (-1)) {
                shortTitle = bb_std_lang.split(title, ":")[1].trim();
            } else {
                shortTitle = "";
            }
            // The body is whatever follows the title's length, trimmed. The parameter shadows the
            // static field, which is why the class name is needed here.
            PopUpStartLevel.text = bb_std_lang.slice(text, title.length()).trim();
            
        }
        
        return 0;
    }
    
    public static int drawExposition() {
        //Draws the exposition title and text.
        
        bb_functions2.g_DrawTextBox(title, 127, 125, 1575, c_ACC.m_FontExpositionHeader, 1.3f);
        bb_functions2.g_DrawTextBox(text, 127, 325, 1575, c_ACC.m_FontExposition, 1);
        
        return 0;
    }
    
    public final int openPlayButton() {
        if (this.back == null) {
            this.back = new Button().init("popup", "back", this);
            this.back.pixelPerfect = false;
            this.back.open();
        }
        return 0;
    }
    
    @Override
    public final int onUpdate() {
        // The first update passes the level id to c_ACC.m_LevelLoadID once and zeroes it, skipping
        // the base update for that frame.
        if (this.levelLoadId > 0) {
            c_ACC.m_LevelLoadID = this.levelLoadId;
            this.levelLoadId = 0;
        } else {
            // The back button appears once a level with a positive id is loaded and nothing is
            // queued, and openPlayButton creates it only once.
            if (this.levelLoadId == 0 && c_ACC.m_LevelData.id > 0 && c_ACC.m_QueueLoad.p_Length2() == 0) {
                openPlayButton();
            }

            super.onUpdate();
        }
        return 0;
    }
    
    @Override
    public final int onButtonClose(Button button) {
        this.m_CloseTime = AppModule.g_Millisecs();
        // In apocalypse mode, closing switches from the intro music started in init to the
        // apocalypse music.
        if (DataLevel.apocalypseMode) {
            c_Media.m_Music("apocalypsemusic", 1);
        }
        return 0;
    }

    @Override
    public final int onButtonClick(Button button) {
        // Any click closes the clicked button, and back is the only button this class creates.
        button.close();
        return 0;
    }
    
    @Override
    public final int onRender() {
        
        float offset = 0;
        if (this.m_CloseTime > 0) {
            // After closing, the background offset grows by 1 every 500 ms.
            offset = (AppModule.g_Millisecs() - this.m_CloseTime) / 500.0f;
        }
        
        bb_functions2.g_DrawBackgroundImage(c_ACC.m_ImgExposition169, offset, false);
        super.onRender();
        
        drawExposition();
        
        if (this.back == null) {
            c_ACC.m_ButtonLoadingLevel.onUpdate();
            c_ACC.m_ButtonLoadingLevel.onRender(true);
        }
        
        return 0;
    }
    
    public final PopUpStartLevel init(int levelId) {
        super.m_PopUp_new();

        this.levelLoadId = levelId;
        
        m_StartTime = -1000;
        c_Media.m_Music("intromusic", 1);
        
        if (DataLevel.apocalypseMode) {
            // Apocalypse mode uses one shared text with each && replaced by the level number,
            // while otherwise each level reads its own text file.
            exposition(bb_std_lang.replace(bb_functions2.g_SafeLoadString("apocalypsemode.txt"), "&&", String.valueOf(this.levelLoadId)));
        } else {
            exposition(bb_functions2.g_SafeLoadString("levels/" + String.valueOf(this.levelLoadId) + "/text.txt"));
        }
        
        return this;
    }

    public final PopUpStartLevel initEmpty() {
        super.m_PopUp_new();

        return this;
    }
}

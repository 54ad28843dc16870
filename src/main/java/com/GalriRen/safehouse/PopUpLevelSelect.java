/*
 * Lets the player pick one of five levels and toggle apocalypse mode. Construction plays the intro
 * music, builds a picture, caption and star row for each level plus the apocalypse toggle and a
 * title, then saves. Each render works out from DataSave.maximumLevel which levels are shown, and
 * draws the star rows itself after the base popup render. A click on a level button hands over to
 * a start-level popup.
 */
package com.GalriRen.safehouse;

class PopUpLevelSelect extends c_PopUp{
   /**
    * Index i holds level i + 1; the three arrays are filled in the same loop and always read with
    * the same index.
    */
   Button[] buttonLevels=new Button[5];
   Button[] buttonLevelText=new Button[5];
   Button[] buttonLevelStars=new Button[5];
   Button buttonApocalypse=null;
   Button buttonApocalypseTick=null;
   Button buttonTitle=null;

    public final PopUpLevelSelect initPopUpLevelSelect(){
        super.m_PopUp_new();
        c_Media.m_Music("intromusic",1);
        m_StartTime=-1000;
		for(int i=0;i <= 4;i=i + 1){
            this.buttonLevels[i]=new Button().init("level","level" + String.valueOf(i+1),this);
            this.buttonLevels[i].pixelPerfect=true;
            this.buttonLevelText[i]=new Button().init("level","level" + String.valueOf(i+1) + "text",this);
            this.buttonLevelText[i].disabled=true;
			// Built with null instead of this as the third argument; onRender positions and draws
			// these rows itself, three times per level.
			this.buttonLevelStars[i]=new Button().init("level", "level" + String.valueOf(i + 1) + "stars", null);
			this.buttonLevelStars[i].disabled = true;
			this.buttonLevelStars[i].overridePosition = true;
		}

		buttonApocalypse=new Button().init("level","apocalypse",this);
		buttonApocalypse.openTime=-1000;

		buttonApocalypseTick=new Button().init("level","apocalypsetick",this);
		buttonApocalypseTick.openTime=-1000;

		buttonTitle = new Button().init("level", "selecttitle", this);
		buttonTitle.openTime = -1000;
		buttonTitle.disabled = true;
		
        Auntie.clear();
        DataSave.save();

        return this;
    }
    @Override public final int onUpdate(){
    	// Empties both game object collections on every update, before the base update runs.
    	GameObject.gameObjectsArray=new GameObject[0];
		GameObject.sortedGameObjects.clear();
		super.onUpdate();
		if(bb_functions2.g_DebugKeyHit(27)!=0){
			DataSave.reset();
		}
		// debug: keys 49..54 set the highest unlocked level
		int key=49;
		do{
			if(bb_functions2.g_DebugKeyHit(key)!=0){
				// Key 49 sets level 1 and key 54 sets level 6; the break makes the lowest key hit
				// this frame win.
				DataSave.maximumLevel=key + 1 - 49;
				break;
			}
			key=key + 1;
		}while(!(key > 54));


        return 0;
    }

    @Override public final int onButtonClick(Button button){
		// Either toggle button flips the one shared flag, so clicking the tick or the label does
		// the same thing.
		if(button==this.buttonApocalypse || button==this.buttonApocalypseTick){
        	DataLevel.apocalypseMode=!DataLevel.apocalypseMode;
		}else{
			for(int i=0;i <= 4;i=i + 1){

				if(button==this.buttonLevels[i]){
					// Passes the one-based level number, so buttonLevels[0] starts level 1.
					Startup.g_ACCGame.p_TransitionPopUp(new PopUpStartLevel().init(i + 1));
				}
			}
			if(c_ACC.m_LevelLoadID!=0){
				this.m_CloseTime=AppModule.g_Millisecs();
			}
		}
        return 0;
    }
    @Override public final int onRender(){
    	bb_graphics.g_Cls(0.0f,0.0f,0.0f);
		bb_functions2.g_DrawBackgroundImage(c_ACC.m_ImgExposition169,0.0f,false);
		// Positions are reset from source every frame because the star loop below shifts
		// position.x; without the reset the stars would drift further right each frame.
		for(int i=0;i <= 4;i=i + 1){
			this.buttonLevels[i].openTime=-1000;
			this.buttonLevelText[i].openTime=-1000;
			this.buttonLevelStars[i].openTime=-1000;
			this.buttonLevels[i].overridePosition=true;
			this.buttonLevelText[i].overridePosition=true;
			this.buttonLevelStars[i].overridePosition=true;
			this.buttonLevels[i].position.x=this.buttonLevels[i].source.x(1.0f);
			this.buttonLevelText[i].position.x=this.buttonLevelText[i].source.x(1.0f);
			this.buttonLevelStars[i].position.x = this.buttonLevelStars[i].source.x(1.0f);
			// Levels above maximumLevel get openTime 0; with maximumLevel 2, indices 2 to 4
			// (levels 3 to 5) do, and the star loop below then skips them.
			if(DataSave.maximumLevel < i + 1){
				this.buttonLevels[i].openTime=0;
				this.buttonLevelText[i].openTime=0;
				this.buttonLevelStars[i].openTime = 0;
			}
			if(DataSave.maximumLevel >= 3){

			}
		}
		this.buttonApocalypse.openTime=0;
		this.buttonApocalypseTick.openTime=0;
		super.onRender();
		if(DataLevel.apocalypseMode){
			if (DataSave.maximumLevel >= 3) {
			}
		}

		for (int i = 0; i <= 4; i = i + 1) {
			if (this.buttonLevelStars[i].openTime != 0) {
				// Steps left by one star width so the three stars, drawn one width apart, centre
				// on the original x.
				this.buttonLevelStars[i].position.x -= this.buttonLevelStars[i].image.p_Width() * this.buttonLevelStars[i].xScale;
				this.buttonLevelStars[i].position.y = this.buttonLevelStars[i].source.y(1.0f);
				int starPos = 0;
				do {
					// Stars with an index below starsEarned[i] show "idle" and the rest "black";
					// with 2 earned, stars 0 and 1 are idle and star 2 is black.
					if (starPos >= DataSave.starsEarned[i]) {
						this.buttonLevelStars[i].animation.setAnimation("black", 0, 0);
					}
					else { this.buttonLevelStars[i].animation.setAnimation("idle", 0, 0); }
					this.buttonLevelStars[i].animation.m_timer.start();
					this.buttonLevelStars[i].onRender(true);
					// After three draws position.x ends two widths right of the source x, which
					// the reset at the top of the next render undoes.
					this.buttonLevelStars[i].position.x += this.buttonLevelStars[i].image.p_Width() * this.buttonLevelStars[i].xScale;
					starPos = starPos + 1;
				} while (!(starPos > 2));
			}
		}
        return 0;
    }
}

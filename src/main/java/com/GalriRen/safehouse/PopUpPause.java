/*
 * Pause popup that reuses the note layout to list each quest's objectives, with a checkbox for
 * each and a tick on completed ones. Back closes it. Back-to-level-select asks first through a
 * PopUpQuestion child, whose answers come back through yes() and no().
 */
package com.GalriRen.safehouse;

class PopUpPause extends PopUpNote{
	Button buttonBack=null;
	Button buttonBackToLevelSelect=null;

	public final PopUpPause initPopUpPause(){
		// initPopUpNote2 leaves note unset and clickToDismiss false, so the note is built here and
		// a plain click does not close the pause.
		super.initPopUpNote2();
		this.note=new Button().init("note","note",this);
		this.note.openTime=-1000;
		this.note.disabled=true;
		buttonBack=new Button().init("popup","back",this);
		buttonBack.open();
		buttonBackToLevelSelect=new Button().init("popup","backtolevelselect",this);
		buttonBack.pixelPerfect=false;
		buttonBackToLevelSelect.pixelPerfect=false;
		buttonBackToLevelSelect.open();
		return this;
	}
	@Override public int onRender(){
		super.onRender();
		return 0;
	}
	@Override public final int renderNoteText(float scale){
		bb_functions2.g_DrawTextBox(PopUpStartLevel.shortTitle,32.0f,125.0f,1575.0f,c_ACC.m_FontExpositionHeader,1.3f);
		int offset=325;
		DataQuestEnumerator j=DataQuest.list.objectEnumerator();
		while(j.hasNext()){
			DataQuest q=j.nextObject();
			ObjectiveEnumerator k=q.objectives.objectEnumerator();
			while(k.hasNext()){
				DataObjective t=k.nextObject();
				// Objectives with empty info are skipped and take up no vertical space.
				if(t.objectiveInfo.length()!=0){
					int lines=bb_functions2.g_DrawTextBox(t.objectiveInfo,128.0f,(float)offset,768.0f,c_ACC.m_FontExposition,1.0f);
					c_ACC.m_ImgButtonCheckbox.p_Draw(64.0f * scale,(float)(offset + 48) * scale,0);
					if(t.isComplete){
						c_ACC.m_ImgButtonOK.p_Draw(80.0f * scale,(float)(offset + 48) * scale,0);
					}
					// Each line of drawn text moves the next entry down 96; a two-line objective
					// at 325 puts the next one at 517.
					offset+=(lines * 96);
				}
			}
		}
		return 0;
	}
	@Override public final int onButtonClick(Button button){
		// Set for every button click, before the checks below.
		c_ACC.m_LevelData.playClicked=true;
		if(button==this.buttonBackToLevelSelect){

			// A game-over instance skips the confirmation and goes straight back to level select.
			if(bb_std_lang.as(PopUpGameOver.class,this)!=null){
				Startup.g_ACCGame.p_TransitionPopUp(new PopUpLevelSelect().initPopUpLevelSelect());
			}else{
				this.p_Child(new PopUpQuestion().initPopUpQuestion(this));
			}
		}else{
			if(button==this.buttonBack){
				this.m_CloseTime=AppModule.g_Millisecs();
			}
		}
		super.onButtonClick(button);
		return 0;
	}
	@Override public final int yes(){
		Analytics.GoogleAnalyticsEvent("Level","Quit","Quit:" + String.valueOf(c_ACC.m_LevelData.id),c_ACC.m_LevelData.currentTime());
		Startup.g_ACCGame.p_TransitionPopUp(new PopUpLevelSelect().initPopUpLevelSelect());
		return 0;
	}
	@Override public final int no(){
		// Removing the question child returns control to the pause popup.
		this.p_Child(null);
		return 0;
	}
}

/*
 * Shows the end-of-level results popup: it grades the level by its fall count, saves the best star
 * score, reports the level's figures to analytics and then animates the stars one by one. init
 * builds every button and does the grading, and onTimerExpired advances the star animation.
 * onRender reads the starsPopped value that onTimerExpired sets, so the character portraits change
 * as stars appear. onButtonClick saves, then either replays the level or moves on. Moving on may
 * open a child popup first, and that popup comes back through yes or no.
 */
package com.GalriRen.safehouse;

class PopUpEndLevelStats extends c_PopUp {
	Button buttonBack = null;
	Button buttonNext = null;
	int stars = 0;
	Button star1 = null;
	Button star2 = null;
	Button star3 = null;
	EventTimer starTimer = null;
	int starsPopped = 0;
	Button buttonDaughter = null;
	Button buttonMum = null;
	Button buttonDad = null;
	Button buttonSon = null;
	Button fallIcons = null;
	int starCount = 0;
	EventTimer textFadeInTime = null;
	public final PopUpEndLevelStats init()
	{
		super.m_PopUp_new();
		
		bb_functions2.g_MouseState = 0;
		
		// Backdates the popup's start time by one second.
		m_StartTime = AppModule.g_Millisecs() - 1000;
		
		buttonBack = new Button().init("popup", "replay", this);
		buttonBack.openTime = AppModule.g_Millisecs();
		
		buttonNext = new Button().init("popup", "leveladvance", this);
		buttonNext.pixelPerfect = false;
		buttonNext.openTime = AppModule.g_Millisecs();
		
		// Grades the level from 0 to 2. For example, 0 falls gives 2; 3 falls with 4 controllable
		// characters gives 1; 5 falls with 4 gives 0. The saved value is stars + 1, from 1 to 3.
		if(c_ACC.m_LevelData.currentFalls == 0)
			{
			stars = 2;
			buttonBack.openTime = 0;
			}
		else if(c_ACC.m_LevelData.currentFalls <= c_ACC.m_LevelData.controllableCharacters)
			stars = 1;
		
		// Level ids start at 1, so the array index is id - 1. Max keeps the best result ever
		// earned, so replaying a level worse never lowers its saved stars.
		DataSave.starsEarned[c_ACC.m_LevelData.id - 1] = bb_math.g_Max(DataSave.starsEarned[c_ACC.m_LevelData.id - 1], stars + 1);
		
		// All three stars start on the "black" animation and are disabled, so they are display
		// only. onTimerExpired later switches them to "pop".
		star1 = new Button().init("levelend", "star1", this);
		star1.open();
		star1.animation.setAnimation("black", 0, 0);
		star1.animation.m_timer.start();
		star1.disabled = true;
		star2 = new Button().init("levelend", "star2", this);
		star2.open();
		star2.animation.setAnimation("black", 0, 0);
		star2.animation.m_timer.start();
		star2.disabled = true;
		star3 = new Button().init("levelend", "star3", this);
		star3.open();
		star3.animation.setAnimation("black", 0, 0);
		star3.animation.m_timer.start();
		star3.disabled = true;
		// A one-shot 0.75 s timer. Each expiry may start the next one, which chains the star
		// reveals.
		starTimer = new EventTimer().init(this, 0.75f, false);
		
		// A portrait is made only for a character that exists and can be controlled, so any of the
		// four fields may stay null. onRender checks for that before using them.
		if(CharacterPlayer.daughter != null && !CharacterPlayer.daughter.notControllable)
			{
			Button button = new Button().init("levelend", "daughter", this);
			// starsPopped is still 0 here, so every portrait starts on its first image.
			button.image = c_ACC.m_ImgButtonDaughter[starsPopped];
			button.overlayImage = c_ACC.m_ButtonDaughter.overlayImage;
			button.open();
			button.disabled = true;
			buttonDaughter = button;
			}
		if(CharacterPlayer.mum != null && !CharacterPlayer.mum.notControllable)
			{
			Button button = new Button().init("levelend", "mum", this);
			button.image = c_ACC.m_ImgButtonMum[starsPopped];
			button.overlayImage = c_ACC.m_ButtonMum.overlayImage;
			button.open();
			button.disabled = true;
			buttonMum = button;
			}
		if(CharacterPlayer.dad != null && !CharacterPlayer.dad.notControllable)
			{
			Button button = new Button().init("levelend", "dad", this);
			button.image = c_ACC.m_ImgButtonDad[starsPopped];
			button.overlayImage = c_ACC.m_ButtonDad.overlayImage;
			button.open();
			button.disabled = true;
			buttonDad = button;
			}
		if(CharacterPlayer.son != null && !CharacterPlayer.son.notControllable)
			{
			Button button = new Button().init("levelend", "son", this);
			button.image = c_ACC.m_ImgButtonSon[starsPopped];
			button.overlayImage = c_ACC.m_ButtonSon.overlayImage;
			button.open();
			button.disabled = true;
			buttonSon = button;
			}
		
		Button title = new Button().init("levelend", "title", this);
		title.open();
		
		Button label = new Button().init("levelend", "falllabel", this);
		label.open();
		Button fallCounter = new Button().init("levelend", "fallcounter", this);
		// Shows the fall count as, for example, "3x". Zero falls is shown as "Nothing!" instead.
		fallCounter.text = String.valueOf(c_ACC.m_LevelData.currentFalls) + "x";
		if(c_ACC.m_LevelData.currentFalls == 0)
			fallCounter.text = "Nothing!";
		fallCounter.open();

		// Has no listener and a position set by hand. onRender moves it along to lay out the
		// damage icons.
		fallIcons = new Button().init("levelend", "fallicon", null);
		fallIcons.disabled = true;
		fallIcons.overridePosition = true;
		fallIcons.open();
		
		// Refreshes quest state before counting, so the isComplete flags are current.
		DataQuest.update();
		int totalQuests = 0;
		int completedQuests = 0;
		DataQuestEnumerator enumerator = DataQuest.list.objectEnumerator();
		while(enumerator.hasNext())
			{
			DataQuest quest = enumerator.nextObject();
			ObjectiveEnumerator objectiveEnumerator = quest.objectives.objectEnumerator();
			while(objectiveEnumerator.hasNext())
				{
				DataObjective obj = objectiveEnumerator.nextObject();
				// Objectives with empty info text are skipped, so they count toward neither total.
				if(obj.objectiveInfo.compareTo("") != 0)
					{
					totalQuests++;
					if(obj.isComplete)
						completedQuests++;
					}
				}
			}
		Button quests = new Button().init("levelend", "todolist", this);
		quests.text = "You completed " + String.valueOf(completedQuests) + " out of " + String.valueOf(totalQuests) + " ToDo list tasks.";
		quests.open();
		
		Analytics.GoogleAnalyticsEvent("Level", "Time", "Time:" + String.valueOf(c_ACC.m_LevelData.id), c_ACC.m_LevelData.currentTime());
		Analytics.GoogleAnalyticsEvent("Level", "Stars", "Stars:" + String.valueOf(c_ACC.m_LevelData.id), stars);
		Analytics.GoogleAnalyticsEvent("Level", "Money", "Money:" + String.valueOf(c_ACC.m_LevelData.id), c_ACC.m_LevelData.dollars);
		Analytics.GoogleAnalyticsEvent("Level", "Todo", "Todo:" + String.valueOf(c_ACC.m_LevelData.id), (int) ((float) completedQuests / (float) totalQuests * 100.0f));
		
		return this;
	}
	@Override
	public final int onTimerExpired(EventTimer timer)
	{
		// Stars pop one after another; once no further star is due, the text fades in
		if(timer == starTimer)
			{
			starTimer = null;
			if(starCount == 0)
				{
				star1.animation.setAnimation("pop", 0, 0);
				star1.animation.m_timer.start();
				
				starTimer = new EventTimer().init(this, 0.75f, false);
				}
			else if(starCount == 1)
				{
				// star2 pops only when stars is at least 1, and star3 only when stars is 2. When a
				// star does not pop, no new timer is made, which ends the chain. With stars = 1,
				// the expiries go: star1, then star2 (starsPopped 1), then the fade timer.
				if(stars > 0)
					{
					star2.animation.setAnimation("pop", 0, 0);
					star2.animation.m_timer.start();
					
					starTimer = new EventTimer().init(this, 0.75f, false);
					starsPopped = 1;
					}
				}
			else if(starCount == 2)
				{
				if(stars > 1)
					{
					star3.animation.setAnimation("pop", 0, 0);
					star3.animation.m_timer.start();
					
					starTimer = new EventTimer().init(this, 0.75f, false);
					starsPopped = 2;
					}
				}
			
			if(starTimer == null)
				{
				textFadeInTime = new EventTimer().init(this, 1.0f, false);
				}
			
			starCount++;
			}
		
		return 0;
	}
	@Override
	public final int onUpdate()
	{
		super.onUpdate();
		
		return 0;
	}
	@Override
	public final int onRender()
	{
		// Portraits are updated every frame from starsPopped, so each one changes as soon as a
		// star pops.
		if(buttonDaughter != null)
			buttonDaughter.image = c_ACC.m_ImgButtonDaughter[starsPopped];
		if(buttonMum != null)
			buttonMum.image = c_ACC.m_ImgButtonMum[starsPopped];
		if(buttonDad != null)
			buttonDad.image = c_ACC.m_ImgButtonDad[starsPopped];
		if(buttonSon != null)
			buttonSon.image = c_ACC.m_ImgButtonSon[starsPopped];
		
		if(DataConfiguration.halfResolutionMode)
			{
			}
		
		DataButton levelEndMessageInfo = DataButton.get("levelend", "message");
		// The width is the scaled native width minus twice the left x, which leaves equal margins
		// on both sides.
		bb_functions2.g_DrawTextBox(PopUpStartLevel.endMessage, levelEndMessageInfo.x(1.0f), levelEndMessageInfo.y(1.0f)
				, bb_functions2.g_NativeX * bb_functions2.g_CorrectedXScale() - levelEndMessageInfo.x(1.0f) * 2, levelEndMessageInfo.font, 1.0f);
		
		// The icon position is reset to its source position every frame. Without this, the += step
		// below would keep carrying on across frames.
		fallIcons.position.x = fallIcons.source.x(1.0f);
		fallIcons.position.y = fallIcons.source.y(1.0f);
		c_Enumerator23 enumerator2 = c_ACC.m_LevelData.iconCausesOfDamage.p_ObjectEnumerator();
		while(enumerator2.hasNext())
			{
			c_IDataIcon item = enumerator2.nextObject();
			item.drawIcon(fallIcons.position.x, fallIcons.position.y, fallIcons.image.p_Width(), fallIcons.image.p_Height());
			// Icons are laid out left to right, one image width plus 16 px apart. With a 64 px
			// icon they sit at x, x+80, x+160, and so on.
			fallIcons.position.x += fallIcons.image.p_Width() + 16;
			}
		
		super.onRender();
		
		return 0;
	}
	@Override
	public final int onButtonClick(Button button)
	{
		// Progress is saved on every click, before the button is checked.
		DataSave.save();
		
		if(button == buttonBack)
			{
			Startup.g_ACCGame.p_TransitionPopUp(new PopUpStartLevel().init(c_ACC.m_LevelData.id));
			}
		else if(button == buttonNext)
			{
			buttonNext.close();
			// After level 1, the evaluation popup appears only if it was not asked before and has
			// not expired. Levels 2 to 4 show an info popup. All other levels go straight to level
			// select.
			if(c_ACC.m_LevelData.id == 1 && DataSave.evaluationQuestion == false && Startup.g_ACCGame.m_EvaulationExpired == false)
				{
				p_Child(new PopUpEvaluation().init());
				}
			else if(c_ACC.m_LevelData.id >= 2 && c_ACC.m_LevelData.id <= 4)
				{
				p_Child(new PopUpInfo().init());
				}
			else
				Startup.g_ACCGame.p_TransitionPopUp(new PopUpLevelSelect().initPopUpLevelSelect());
			}
		
		return 0;
	}
	@Override
	public final int yes()
	{
		// Child popups return here through yes or no. Both answers lead to level select.
		Startup.g_ACCGame.p_TransitionPopUp(new PopUpLevelSelect().initPopUpLevelSelect());
		
		return 0;
	}
	@Override
	public final int no()
	{
		Startup.g_ACCGame.p_TransitionPopUp(new PopUpLevelSelect().initPopUpLevelSelect());
		
		return 0;
	}
}

/*
 * Shows a story-mode game over screen that names the character, the date and the cause. init fills
 * in four text buttons. onRender draws them inside a transform that centres the background image,
 * then draws the interactive buttons outside it.
 */
package com.GalriRen.safehouse;

class PopUpGameOverStory extends c_PopUp {
	String characterName = "";
	String tripCause = "";
	Button buttonBackToLevelSelect = null;
	Button title = null;
	Button date = null;
	Button message = null;
	Button cause = null;
	public final PopUpGameOverStory init(String characterName, String tripCause)
	{
		super.m_PopUp_new();
		
		this.characterName = characterName;
		// Only the last word of the cause is shown
		String[] causeSplit = bb_std_lang.split(tripCause, " ");
		// Only the last word is kept. For example, "tripped on a rake" becomes "rake", shown as
		// "rake.".
		this.tripCause = causeSplit[causeSplit.length - 1];
		
		buttonBackToLevelSelect = new Button().init("popup", "back", this);
		buttonBackToLevelSelect.pixelPerfect = false;
		buttonBackToLevelSelect.open();

		// The text buttons have no listener, so they are display only.
		title = new Button().init("text", "riptitle", null);
		date = new Button().init("text", "ripdate", null);
		message = new Button().init("text", "ripmessage", null);
		cause = new Button().init("text", "ripcause", null);
		title.openTime = -1000;
		date.openTime = -1000;
		message.openTime = -1000;
		cause.openTime = -1000;
		title.text = this.characterName;
		// The date is shown as day/month/year only when all three parts are nonzero. Otherwise it
		// is left blank.
		if(diddy.getDayOfMonth() != 0 && diddy.getMonth() != 0 && diddy.getYear() != 0)
			date.text = String.valueOf(diddy.getDayOfMonth()) + "/" + String.valueOf(diddy.getMonth()) + "/" + String.valueOf(diddy.getYear());
		else
			date.text = "";
		cause.text = this.tripCause + ".";
		
		m_StartTime = -1000;
		
		return this;
	}
	public final PopUpGameOverStory init2() {
		super.m_PopUp_new();
		
		return this;
	}
	@Override
	public final int onButtonClick(Button b)
	{
		if(b == buttonBackToLevelSelect)
			{
			Startup.g_ACCGame.p_TransitionPopUp(new PopUpLevelSelect().initPopUpLevelSelect());
			}
		
		// The base class handles every click, after the back button has been checked.
		super.onButtonClick(b);
		
		return 0;
	}
	@Override
	public final int onRender()
	{
		GameOverStoryRenderer.g_PushMatrixAndDrawCenteredImage(c_ACC.m_ImgRip169);
		
		title.onRender(true);
		date.onRender(true);
		message.onRender(true);
		cause.onRender(true);
		// Pops the matrix that the centred image draw pushed. The buttons after this are drawn in
		// screen space.
		bb_graphics.g_PopMatrix();
		
		c_Enumerator3 enumerator = buttons().p_ObjectEnumerator();
		while(enumerator.p_HasNext())
			{
			Button b = enumerator.p_NextObject();
			b.onRender(true);
			}
		
		return 0;
	}
}

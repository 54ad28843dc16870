package com.GalriRen.safehouse;

/**
 * Apocalypse-mode result screen drawn over the pause popup's buttons.
 */
class PopUpGameOver extends PopUpPause {
	public final PopUpGameOver init()
	{
		super.init();
		return this;
	}
	/**
	 * Also callable without an instance; scales positions in half-resolution mode.
	 */
	public static int renderScore()
	{
		float scaleFactor = 1.0f;
		if(DataConfiguration.halfResolutionMode)
			scaleFactor = 0.5f;
		
		GameFunctions.drawFont(GameArt.fontExposition, "Zombie Takedowns: " + String.valueOf(GameArt.levelData.zombieKills), 64.0f * scaleFactor, 325.0f * scaleFactor, 0);
		GameFunctions.drawFont(GameArt.fontExposition, "Wave Reached: " + String.valueOf(GameArt.levelData.zombieWave), 64.0f * scaleFactor, 453.0f * scaleFactor, 0);
		// Score is wave × kills × number of distinct kill types, e.g. wave 3, 20 kills, 2 types
		// gives 120.
		GameFunctions.drawFont(GameArt.fontExposition, "Total Score: " + String.valueOf(GameArt.levelData.zombieWave * GameArt.levelData.zombieKills * GameArt.levelData.zombieKillTypes.count()), 64.0f * scaleFactor, 1024.0f * scaleFactor, 0);
		
		String killString = "";
		StringEnumerator enumerator = GameArt.levelData.zombieKillTypes.objectEnumerator();
		while(enumerator.hasNext())
			{
			String killType = enumerator.nextObject();
			killString += killType + ", ";
			}
		// Trimming removes the trailing space, and the slice then removes the trailing comma.
		if(killString.length() > 1)
			killString = StdLang.slice(killString.trim(), 0, -1);
		
		GameFunctions.drawTextBox("Zombie Takedown Types: " + killString + " (x" + String.valueOf(GameArt.levelData.zombieKillTypes.count()) + ")", 64.0f, 581.0f, 1920.0f, GameArt.fontExposition, 1.0f);
		
		return 0;
	}
	@Override
	public final int onRender()
	{
		// Zeroed each frame so these buttons render fully open without an opening animation.
		this.note.openTime = 0;
		this.buttonBack.openTime = 0;
		
		GameFunctions.drawBackgroundImage(GameArt.imgExposition169, 1.0f - GameArt.getPopUpScale(), false);
		GameFunctions.drawTextBox("Apocalypse Mode Game Over!", 127.0f, 125.0f, 1575.0f, GameArt.fontExpositionHeader, 1.3f);
		
		renderScore();
		
		ButtonEnumerator enumerator = buttons().objectEnumerator();
		while(enumerator.hasNext())
			{
			Button b = enumerator.nextObject();
			b.onRender3(true);
			}
		
		return 0;
	}
}

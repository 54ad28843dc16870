/*
 * Shows the apocalypse-mode game over screen. It draws a fixed background, a header and the
 * player's score, then draws each button directly, without calling the superclass render.
 */
package com.GalriRen.safehouse;

class PopUpGameOver extends PopUpPause {
	public final PopUpGameOver init()
	{
		super.initPopUpPause();
		return this;
	}
	/**
	 * Total score is wave × kills × the number of kill types. For example, wave 3, 10 kills and 2
	 * types give 60. In half-resolution mode the three stat lines are drawn at half scale.
	 */
	public static int renderScore()
	{
		float scaleFactor = 1.0f;
		if(DataConfiguration.halfResolutionMode)
			scaleFactor = 0.5f;
		
		bb_functions2.g_DrawFont(c_ACC.m_FontExposition, "Zombie Takedowns: " + String.valueOf(c_ACC.m_LevelData.zombieKills), 64.0f * scaleFactor, 325.0f * scaleFactor, 0);
		bb_functions2.g_DrawFont(c_ACC.m_FontExposition, "Wave Reached: " + String.valueOf(c_ACC.m_LevelData.zombieWave), 64.0f * scaleFactor, 453.0f * scaleFactor, 0);
		bb_functions2.g_DrawFont(c_ACC.m_FontExposition, "Total Score: " + String.valueOf(c_ACC.m_LevelData.zombieWave * c_ACC.m_LevelData.zombieKills * c_ACC.m_LevelData.zombieKillTypes.p_Count()), 64.0f * scaleFactor, 1024.0f * scaleFactor, 0);
		
		String killString = "";
		c_KeyEnumerator4 enumerator = c_ACC.m_LevelData.zombieKillTypes.p_ObjectEnumerator();
		while(enumerator.p_HasNext())
			{
			String killType = enumerator.p_NextObject();
			killString += killType + ", ";
			}
		// Items are joined with ", ". trim drops the trailing space and the slice drops the comma,
		// so "bat, axe, " becomes "bat, axe". The length check skips the empty case.
		if(killString.length() > 1)
			killString = bb_std_lang.slice(killString.trim(), 0, -1);
		
		bb_functions2.g_DrawTextBox("Zombie Takedown Types: " + killString + " (x" + String.valueOf(c_ACC.m_LevelData.zombieKillTypes.p_Count()) + ")", 64.0f, 581.0f, 1920.0f, c_ACC.m_FontExposition, 1.0f);
		
		return 0;
	}
	@Override
	public final int onRender()
	{
		// These are reset to 0 every frame.
		this.note.openTime = 0;
		this.buttonBack.openTime = 0;
		
		bb_functions2.g_DrawBackgroundImage(c_ACC.m_ImgExposition169, 1.0f - c_ACC.m_GetPopUpScale(), false);
		bb_functions2.g_DrawTextBox("Apocalypse Mode Game Over!", 127.0f, 125.0f, 1575.0f, c_ACC.m_FontExpositionHeader, 1.3f);
		
		renderScore();
		
		c_Enumerator3 enumerator = buttons().p_ObjectEnumerator();
		while(enumerator.p_HasNext())
			{
			Button b = enumerator.p_NextObject();
			b.onRender(true);
			}
		
		return 0;
	}
}

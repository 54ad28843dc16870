/*
 * Shows a per-level info popup with yes and no buttons. Each answer is logged with the level id
 * and passed to the parent's yes or no.
 */
package com.GalriRen.safehouse;

class PopUpInfo extends PopUpQuestion {
public final PopUpInfo init()
{
	super.initPopUpQuestion2();
	
	// The background is chosen by level id. For example, level 3 uses "level3".
	background = new Button().init("info", "level" + String.valueOf(c_ACC.m_LevelData.id), this);
	buttonYes = new Button().init("info", "yes", this);
	buttonNo = new Button().init("info", "no", this);
	background.open();
	buttonYes.open();
	buttonNo.open();
	
	// The background is disabled, and clicks on anything but yes or no do nothing.
	background.disabled = true;
	
	return this;
}
@Override
public final int onButtonClick(Button b)
{
	if(b == buttonYes)
		{
		Analytics.GoogleAnalyticsEvent("Info", "Yes", String.valueOf(c_ACC.m_LevelData.id));
		m_Parent.yes();
		}
	else if(b == buttonNo)
		{
		Analytics.GoogleAnalyticsEvent("Info", "No", String.valueOf(c_ACC.m_LevelData.id));
		m_Parent.no();
		}
	
	return 0;
}
}

/*
 * Shows a thank-you message after the evaluation form. Any click calls its parent's yes.
 */
package com.GalriRen.safehouse;

class PopUpEvaluationThanks extends PopUpQuestion {
Button ok = null;
public final PopUpEvaluationThanks init()
{
	super.initPopUpQuestion2();
	
	background = new Button().init("question", "evaluation_thanks", this).open();
	// Disabled so the background itself takes no clicks; only ok responds.
	background.disabled = true;
	ok = new Button().init("question", "ok", this);
	ok.open();
	
	return this;
}
@Override
public final int onButtonClick(Button b)
{
	m_Parent.yes();
	
	return 0;
}
}

/*
 * Shows a form where the player types an address and either submits it or declines. onUpdate reads
 * typed characters into emailAddress, and onRender draws them with a blinking bar. On submit, the
 * trimmed address is POSTed as a form body and a thanks popup opens under the parent. Declining
 * calls the parent's yes.
 */
package com.GalriRen.safehouse;

class PopUpEvaluation extends PopUpQuestion {
Button buttonSubmit = null;
Button buttonNoThanks = null;
float mobileOffset = 0.0f;
String emailAddress = "";
public final int repositionButton(Button button)
{
	button.overridePosition = true;
	// Moves the element up by mobileOffset. onRender subtracts the same offset, so the text stays
	// aligned with the moved form.
	button.position.y = button.position.y - mobileOffset;
	
	return 0;
}
public final PopUpEvaluation init()
{
	super.initPopUpQuestion2();
	
	background = new Button().init("question", "evaluation", this).open();
	buttonSubmit = new Button().init("question", "submit", this).open();
	buttonNoThanks = new Button().init("question", "nothanks", this).open();
	
	if(bb_dataConfiguration.g_IsMobile)
		{
		// For example, y 900 and height 600 give an offset of 236 px.
		mobileOffset = background.position.y - background.image.p_Height() - 64.0f;
		
		repositionButton(background);
		repositionButton(buttonSubmit);
		repositionButton(buttonNoThanks);
		}
	
	bb_input.g_EnableKeyboard();
	
	return this;
}
@Override
public final int onButtonClick(Button b)
{
	// The keyboard is switched off first and turned back on only when the click was on neither
	// button.
	bb_input.g_DisableKeyboard();
	
	if(b == buttonSubmit)
		{
		c_HttpRequest request = new c_HttpRequest().m_HttpRequest_new2("POST", "http://mailinglist.example/signup", this);
		
		request.p_Send2(emailAddress.trim(), "application/x-www-form-urlencoded", "utf8");
		
		m_Parent.p_Child(new PopUpEvaluationThanks().init());
		}
	else if(b == buttonNoThanks)
		m_Parent.yes();
	else
		bb_input.g_EnableKeyboard();
	
	return 0;
}
@Override
public final int onUpdate()
{
	// Reads at most one character per update. Escape and enter close the keyboard, backspace and
	// delete drop the last character, and any other character is added.
	int c = bb_input.g_GetChar();
	if(c > 0)
		{
		// 27 = escape, 13 = enter, 8 = backspace, 127 = delete
		if(c == 27 || c == 13)
			bb_input.g_DisableKeyboard();
		else if(c == 8)
			emailAddress = bb_std_lang.slice(emailAddress, 0, -1);
		else if(c == 127)
			emailAddress = bb_std_lang.slice(emailAddress, 0, -1);
		else
			{
			emailAddress = emailAddress + String.valueOf((char) c);
			}
		}
	
	// Removes trailing characters until the text fits within 1000 px in this font.
	while(c_ACC.m_FontAunty.p_TextWidth(emailAddress) > 1000)
		{
		emailAddress = bb_std_lang.slice(emailAddress, 0, -1);
		}
	
	super.onUpdate();
	
	return 0;
}
@Override
public final int onRender()
{
	super.onRender();
	
	String address = emailAddress;
	// The bar is drawn for the later half of each 500 ms cycle, which makes it blink.
	if(AppModule.g_Millisecs() % 500 > 250)
		address = address + "|";
	c_ACC.m_FontAunty.p_DrawText2(address, bb_functions2.g_WidescreenXOffset() + 546 - 96, new Float(906.0f - mobileOffset + 24.0f).intValue());
	
	return 0;
}
}

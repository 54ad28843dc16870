/*
 * Contract for button close and click callbacks that also exposes a c_List3 of buttons.
 */
package com.GalriRen.safehouse;

interface c_IButtonListener{
	
	public int onButtonClose(Button t_btn);
	
	public int onButtonClick(Button t_btn);
	
	public c_List3 buttons();
}

package com.GalriRen.safehouse;

/**
 * Receives close and click callbacks for buttons and lists its buttons.
 */
interface c_IButtonListener{
	
	public int p_OnButtonClose(Button t_btn);
	
	public int p_OnButtonClick(Button t_btn);
	
	public c_List3 p_Buttons();
}

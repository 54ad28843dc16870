/*
 * Carries a message; p_Process prints it after the prefix "MageException: ".
 */
package com.GalriRen.safehouse;

class MageException extends ThrowableObject{
	String m_message="";
	public final MageException create(String t_message){
		m_message=t_message;
		return this;
	}
	public final void p_Process(){
		bb_std_lang.print("MageException: "+m_message);
	}
}

/*
 * Wraps one String in an object, defaulting to the empty string.
 */
package com.GalriRen.safehouse;

class StringObject{
	String m_value="";
	public final StringObject m_StringObject_new3(String t_value){
		m_value=t_value;
		return this;
	}
}

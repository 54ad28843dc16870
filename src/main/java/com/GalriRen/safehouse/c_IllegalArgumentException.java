/*
 * Exception type that passes its message and cause straight to the c_DiddyException constructor.
 */
package com.GalriRen.safehouse;

class c_IllegalArgumentException extends c_DiddyException{
	
	public final c_IllegalArgumentException m_IllegalArgumentException_new(String t_message,ThrowableObject t_cause){
		super.m_DiddyException_new(t_message,t_cause);
		return this;
	}
	
}

/*
 * c_DiddyException subclass whose constructor method forwards the message and cause unchanged.
 */
package com.GalriRen.safehouse;

class XMLParseException extends c_DiddyException{
	public final XMLParseException m_XMLParseException_new(String t_message,ThrowableObject t_cause){
		super.m_DiddyException_new(t_message,t_cause);
		return this;
	}
}

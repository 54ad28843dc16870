/*
 * Exception whose init passes message and cause to the base exception setup.
 */
package com.GalriRen.safehouse;

class ConcurrentModificationException extends c_DiddyException{
	public final ConcurrentModificationException init( String message,ThrowableObject cause ){
		super.m_DiddyException_new( message,cause );
		return this;
	}
}

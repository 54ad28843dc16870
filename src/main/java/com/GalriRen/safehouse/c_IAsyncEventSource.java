/*
 * Single-method contract whose implementers supply p_UpdateAsyncEvents, which takes and returns
 * nothing.
 */
package com.GalriRen.safehouse;

interface c_IAsyncEventSource{
	
	public void p_UpdateAsyncEvents();
}

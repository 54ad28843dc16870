/*
 * Callback contract that receives a c_HttpRequest through p_OnHttpRequestComplete.
 */
package com.GalriRen.safehouse;

interface c_IOnHttpRequestComplete{
	
	public void p_OnHttpRequestComplete(c_HttpRequest t_request);
}

/*
 * Callback contract that receives the EventTimer passed to onTimerExpired and returns an int.
 */
package com.GalriRen.safehouse;

interface c_ITimerListener{
	
	public int onTimerExpired(EventTimer t_eventTimer);
}

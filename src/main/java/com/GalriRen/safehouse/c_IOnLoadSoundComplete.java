/*
 * Callback contract that receives a c_Sound, its path and the c_IAsyncEventSource it came from.
 */
package com.GalriRen.safehouse;

interface c_IOnLoadSoundComplete{
	
	public void p_OnLoadSoundComplete(c_Sound t_sound,String t_path,c_IAsyncEventSource t_source);
}

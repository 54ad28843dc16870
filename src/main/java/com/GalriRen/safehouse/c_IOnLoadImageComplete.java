/*
 * Callback contract that receives a c_Image, its path and the c_IAsyncEventSource it came from.
 */
package com.GalriRen.safehouse;

interface c_IOnLoadImageComplete{
	
	public void p_OnLoadImageComplete(c_Image t_image,String t_path,c_IAsyncEventSource t_source);
}

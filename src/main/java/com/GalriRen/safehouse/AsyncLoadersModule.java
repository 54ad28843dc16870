/*
 * Each function builds a sound or image loader from its arguments and completion callback, then
 * calls Start on it.
 */
package com.GalriRen.safehouse;

class AsyncLoadersModule{
	
	// Functions
	public static void g_LoadSoundAsync( String t_path,c_IOnLoadSoundComplete t_onComplete ){
		AsyncSoundLoader t_loader=new AsyncSoundLoader().m_AsyncSoundLoader_new( t_path,t_onComplete );
		t_loader.Start();
	}
	
	public static void g_LoadImageAsync( String t_path,int t_frameCount,int t_flags,c_IOnLoadImageComplete t_onComplete ){
		AsyncImageLoader t_loader=new AsyncImageLoader().m_AsyncImageLoader_new( t_path,t_frameCount,t_flags,t_onComplete );
		t_loader.Start();
	}
}

/*
 * Runs the sample load on a worker thread while the async event pump polls the loader.
 * p_UpdateAsyncEvents does nothing while the thread runs; once it stops, the loader unregisters
 * and hands the callback a c_Sound wrapping the sample, or null when loading failed.
 */
package com.GalriRen.safehouse;

/**
 * Loads a sound's sample on a thread; the result is handed to the callback from the async event pump.
 */
class AsyncSoundLoader extends BBThread implements c_IAsyncEventSource{
	gxtkAudio m__device=null;
	String m__path="";
	String m__fixedPath="";
	c_IOnLoadSoundComplete m__onComplete=null;
	gxtkSample m__sample=null;
	boolean m__result=false;

	public final AsyncSoundLoader m_AsyncSoundLoader_new(String t_path,c_IOnLoadSoundComplete t_onComplete){
		m__device=AudioModule.g_GetAudioDevice();
		m__path=t_path;
		// The callback gets the raw path back, and only the device sees the fixed data path.
		m__fixedPath=bb_data.g_FixDataPath(t_path);
		m__onComplete=t_onComplete;
		m__sample=new gxtkSample();
		return this;
	}
	@Override
	void Run__UNSAFE__(){
		m__result=m__device.LoadSample__UNSAFE__(m__sample,m__fixedPath);
	}
	@Override
	void Start(){
		AsyncEventModule.g_AddAsyncEventSource(this);
		super.Start();
	}
	@Override
	public final void p_UpdateAsyncEvents(){
		if(IsRunning()){
			return;
		}
		AsyncEventModule.g_RemoveAsyncEventSource(this);
		if(m__result){
			m__onComplete.p_OnLoadSoundComplete((new c_Sound()).m_Sound_new(m__sample),m__path,this);
		}else{
			m__onComplete.p_OnLoadSoundComplete(null,m__path,this);
		}
	}
}

/*
 * Runs the surface load on a worker thread while the async event pump polls the loader. Start
 * registers the loader as an event source and then starts the thread. Run__UNSAFE__ stores whether
 * the device loaded the surface. p_UpdateAsyncEvents returns at once while the thread runs; after
 * that it unregisters the loader and passes the callback either an image built from the surface,
 * frames and flags, or null on failure.
 */
package com.GalriRen.safehouse;

/**
 * Loads an image's surface on a thread; the result is handed to the callback from the async event pump.
 */
class AsyncImageLoader extends BBThread implements c_IAsyncEventSource{
	gxtkGraphics m__device=null;
	String m__path="";
	String m__fixedPath="";
	int m__frames=0;
	int m__flags=0;
	c_IOnLoadImageComplete m__onComplete=null;
	gxtkSurface m__surface=null;
	boolean m__result=false;

	public final AsyncImageLoader m_AsyncImageLoader_new(String t_path,int t_frames,int t_flags,c_IOnLoadImageComplete t_onComplete){
		m__device=bb_graphics.g_GetGraphicsDevice();
		m__path=t_path;
		// The callback gets the path as given, while the device is handed only the fixed data
		// path.
		m__fixedPath=bb_data.g_FixDataPath(t_path);
		m__frames=t_frames;
		m__flags=t_flags;
		m__onComplete=t_onComplete;
		m__surface=new gxtkSurface();
		return this;
	}
	@Override
	void Run__UNSAFE__(){
		m__result=m__device.LoadSurface__UNSAFE__(m__surface,m__fixedPath);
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
			m__onComplete.p_OnLoadImageComplete((new c_Image()).m_Image_new().p_Init(m__surface,m__frames,m__flags),m__path,this);
		}else{
			m__onComplete.p_OnLoadImageComplete(null,m__path,this);
		}
	}
}

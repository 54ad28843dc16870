package com.GalriRen.safehouse;

/**
 * An HTTP request: sent through the native request, and reported to its listener from the async event pump
 * once the native request has finished.
 */
class c_HttpRequest implements c_IAsyncEventSource{
	BBHttpRequest m__req=null;
	c_IOnHttpRequestComplete m__onComplete=null;

	public final c_HttpRequest m_HttpRequest_new2(String t_req,String t_url,c_IOnHttpRequestComplete t_onComplete){
		m__req=new BBHttpRequest();
		m__onComplete=t_onComplete;
		m__req.Open(t_req,t_url);
		return this;
	}
	public final int p_Send(){
		m__req.Send();
		// Registering lets the async event pump poll this request until the native request stops
		// running.
		AsyncEventModule.g_AddAsyncEventSource(this);
		return 0;
	}
	public final int p_Send2(String t_data,String t_mimeType,String t_encoding){
		// An empty mime type sends the text with no Content-Type header.
		if(t_mimeType.length()!=0){
			m__req.SetHeader("Content-Type",t_mimeType);
		}
		m__req.SendText(t_data,t_encoding);
		AsyncEventModule.g_AddAsyncEventSource(this);
		return 0;
	}
	public final String p_ResponseText(){
		return m__req.ResponseText();
	}
	@Override
	public final void p_UpdateAsyncEvents(){
		// Still running: stay registered and poll again on the next pump.
		if(m__req.IsRunning()){
			return;
		}
		// Unregistered before the listener runs, so one send reports completion once.
		AsyncEventModule.g_RemoveAsyncEventSource(this);
		m__onComplete.p_OnHttpRequestComplete(this);
	}
}

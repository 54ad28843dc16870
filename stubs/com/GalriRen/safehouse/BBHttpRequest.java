// Stand-in for the engine's native BBHttpRequest (the native HTTP half): there is no network, so every request
// completes at once as refused, with no response text.
package com.GalriRen.safehouse;

class BBHttpRequest{
	void Open(String req,String url){
	}
	void SetHeader(String name,String value){
	}
	void Send(){
	}
	void SendText(String data,String encoding){
	}
	String ResponseText(){
		return "";
	}
	boolean IsRunning(){
		return false;
	}
}

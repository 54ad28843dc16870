/*
 * Keeps a stack of async event sources and polls them in order from g_UpdateAsyncEvents, with
 * g__current naming the one being polled. Adding a source that is already present raises an error.
 */
package com.GalriRen.safehouse;

class AsyncEventModule{

	// Global Variables
	static c_IAsyncEventSource g__current;
    static Stack6 g__sources;
	
	// Functions
	public static void g_AddAsyncEventSource( c_IAsyncEventSource t_source ){
		if( AsyncEventModule.g__sources.p_Contains3( t_source ) ) {
			bb_std_lang.error( "Async event source is already active" );
		}
		AsyncEventModule.g__sources.p_Push16( t_source );
	}
	
	public static int g_UpdateAsyncEvents(){
		if( AsyncEventModule.g__current==null ){
			int t_i=0;
			while( t_i<AsyncEventModule.g__sources.p_Length2() ){
				AsyncEventModule.g__current=AsyncEventModule.g__sources.p_Get2( t_i );
				AsyncEventModule.g__current.p_UpdateAsyncEvents();
				// A null here means the source removed itself while it was polled, so the next
				// source now sits at t_i and the index stays put.
				if( AsyncEventModule.g__current!=null ){
					t_i+=1;
				}
			}
			AsyncEventModule.g__current=null;
		}
		return 0;
	}
	
	public static void g_RemoveAsyncEventSource( c_IAsyncEventSource t_source ){
		if( t_source==AsyncEventModule.g__current ){
			AsyncEventModule.g__current=null;
		}
		AsyncEventModule.g__sources.p_RemoveEach( t_source );
	}
}

// Stand-in for the engine's native BBThread: runs its work at once inside Start, so it is never seen running.
package com.GalriRen.safehouse;

class BBThread{
	void Start(){
		// Runs the work on the caller's thread before returning, unlike an engine thread.
		Run__UNSAFE__();
	}
	boolean IsRunning(){
		return false;
	}
	void Run__UNSAFE__(){
	}
}

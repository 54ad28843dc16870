package com.GalriRen.safehouse;

/**
 * Implemented by objects that queue their own loading through queueLoad.
 */
interface c_IQueueLoad{
	
	public int queueLoad();
}

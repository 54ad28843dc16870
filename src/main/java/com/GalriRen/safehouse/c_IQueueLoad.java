package com.GalriRen.safehouse;

/**
 * Implemented by objects that queue their own loading through p_QueueLoad.
 */
interface c_IQueueLoad{
	
	public int queueLoad();
}

/*
 * Abstract iterator over c_XMLElement values; check p_HasNext before each p_NextObject call.
 */
package com.GalriRen.safehouse;

abstract class c_IEnumerator{
	public final c_IEnumerator m_IEnumerator_new(){
		return this;
	}
	
	public abstract boolean p_HasNext();
	
	public abstract c_XMLElement p_NextObject();
}

/*
 * Set whose constructor method backs it with a fresh c_StringMap14.
 */
package com.GalriRen.safehouse;

class StringSet extends c_Set{
	public final StringSet m_StringSet_new(){
		super.m_Set_new(new c_StringMap14().m_StringMap_new());
		return this;
	}
}

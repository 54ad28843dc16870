/*
 * String-keyed map over c_Map8 whose p_Compare6 compares keys with case-sensitive
 * String.compareTo.
 */
package com.GalriRen.safehouse;

class SpriterFileMap extends c_Map8{
	public final SpriterFileMap m_StringMap_new(){
		super.m_Map_new();
		return this;
	}
	@Override
	public final int p_Compare6(String t_lhs,String t_rhs){
		return t_lhs.compareTo(t_rhs);
	}
}

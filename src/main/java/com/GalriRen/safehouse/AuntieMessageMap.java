/*
 * String-keyed map that orders its keys with String.compareTo, which is case-sensitive, so "B"
 * sorts before "a".
 */
package com.GalriRen.safehouse;

class AuntieMessageMap extends c_Map11{
	public final AuntieMessageMap m_StringMap_new(){
		super.m_Map_new();
		return this;
	}
	@Override
	public final int p_Compare6(String t_lhs,String t_rhs){
		return t_lhs.compareTo(t_rhs);
	}
}

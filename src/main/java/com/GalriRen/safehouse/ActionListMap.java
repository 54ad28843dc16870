/*
 * String-keyed map that orders its keys with String.compareTo, which is case-sensitive, so "B"
 * sorts before "a".
 */
package com.GalriRen.safehouse;

class ActionListMap extends c_Map26{
	public final ActionListMap initStringMap(){
		super.m_Map_new();
		return this;
	}
	@Override
	public final int p_Compare6(String t_lhs,String t_rhs){
		return t_lhs.compareTo(t_rhs);
	}
}

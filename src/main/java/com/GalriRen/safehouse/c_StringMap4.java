/*
 * Map with String keys ordered by String.compareTo, which is case-sensitive and compares UTF-16
 * code units.
 */
package com.GalriRen.safehouse;

class c_StringMap4 extends c_Map4{
	public final c_StringMap4 m_StringMap_new(){
		super.m_Map_new();
		return this;
	}
	@Override
	public final int p_Compare6(String t_lhs,String t_rhs){
		return t_lhs.compareTo(t_rhs);
	}
}

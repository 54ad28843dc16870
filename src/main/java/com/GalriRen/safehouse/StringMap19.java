/*
 * String-keyed map over c_Map24 whose p_Compare6 orders keys with case-sensitive String.compareTo.
 */
package com.GalriRen.safehouse;

class StringMap19 extends c_Map24{
	public final StringMap19 m_StringMap_new(){
		super.m_Map_new();
		return this;
	}
	@Override
	public final int p_Compare6(String t_lhs,String t_rhs){
		return t_lhs.compareTo(t_rhs);
	}
}

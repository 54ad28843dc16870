/*
 * String-keyed map whose keys are ordered by String.compareTo, which is case-sensitive, so "B"
 * sorts before "a".
 */
package com.GalriRen.safehouse;

class DataItemListMap extends c_Map27{
	public final DataItemListMap init(){
		super.m_Map_new();
		return this;
	}
	@Override
	public final int p_Compare6(String t_lhs,String t_rhs){
		return t_lhs.compareTo(t_rhs);
	}
}

/*
 * String-keyed map whose keys are ordered by String.compareTo, which is case-sensitive.
 */
package com.GalriRen.safehouse;

class ButtonMap extends c_Map9{
	public final ButtonMap init(){
		super.m_Map_new();
		return this;
	}
	@Override
	public final int p_Compare6(String t_lhs,String t_rhs){
		return t_lhs.compareTo(t_rhs);
	}
}

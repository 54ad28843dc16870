package com.GalriRen.safehouse;

class ButtonGroupMap extends c_Map10{
	public final ButtonGroupMap m_StringMap_new(){
		super.m_Map_new();
		return this;
	}
	@Override
	public final int p_Compare6(String t_lhs,String t_rhs){
		// Ordered by String.compareTo, so upper and lower case sort apart.
		return t_lhs.compareTo(t_rhs);
	}
}

/*
 * Map specialisation that orders int keys by subtraction, so smaller keys compare lower.
 */
package com.GalriRen.safehouse;

class c_IntMap extends c_Map13{
	
	public final c_IntMap m_IntMap_new(){
		super.m_Map_new();
		return this;
	}
	
	@Override
	public final int p_Compare8(int t_lhs,int t_rhs){
		return t_lhs-t_rhs;
	}
	
}

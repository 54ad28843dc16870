/*
 * Map specialisation that orders int keys by subtraction, so smaller keys compare lower.
 */
package com.GalriRen.safehouse;

class c_IntMap2 extends c_Map16{
	
	public final c_IntMap2 m_IntMap_new(){
		super.m_Map_new();
		return this;
	}
	
	@Override
	public final int p_Compare8(int t_lhs,int t_rhs){
		return t_lhs-t_rhs;
	}
	
}

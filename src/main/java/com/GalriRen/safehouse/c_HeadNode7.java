/*
 * Sentinel head for a circular list: it links to itself, and p_GetNode returns null.
 */
package com.GalriRen.safehouse;

class c_HeadNode7 extends c_Node19{
	
	public final c_HeadNode7 m_HeadNode_new(){
		super.m_Node_new2();
		this.m__succ = this;
		this.m__pred = this;
		return this;
	}
	
	@Override
	public final c_Node19 p_GetNode(){
		return null;
	}
	
}

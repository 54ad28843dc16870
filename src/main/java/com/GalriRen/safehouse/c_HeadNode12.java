/*
 * Sentinel head node of a circular list, created linked to itself.
 */
package com.GalriRen.safehouse;

class c_HeadNode12 extends c_Node36{
	
	public final c_HeadNode12 m_HeadNode_new(){
		super.m_Node_new2();
		this.m__succ = this;
		this.m__pred = this;
		return this;
	}
	
}

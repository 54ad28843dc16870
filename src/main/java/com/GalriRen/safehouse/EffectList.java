/*
 * Holds effects in a linked list around a sentinel head, with append, clear and enumeration.
 */
package com.GalriRen.safehouse;

class EffectList{
	c_Node20 m__head=new c_HeadNode8().m_HeadNode_new();
	public final EffectList initList(){
		return this;
	}
	public final c_Node20 addLast(Effect t_data){
		return (new c_Node20()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	public final int clear(){
		// Clearing only points the head back at itself; the detached nodes keep their own links.
		m__head.m__succ=m__head;
		m__head.m__pred=m__head;
		return 0;
	}
	public final EffectListEnumerator objectEnumerator(){
		return (new EffectListEnumerator()).init(this);
	}
}

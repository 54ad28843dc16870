/*
 * Holds criteria descriptions in a linked list around a sentinel head. addLast links the new node
 * between the old last node and the head, and CriteriaEnumerator walks the list.
 */
package com.GalriRen.safehouse;

class CriteriaList{
	c_Node36 m__head=new c_HeadNode12().m_HeadNode_new();
	public final CriteriaList create(){
		return this;
	}
	public final c_Node36 addLast(CriteriaDescription t_data){
		return (new c_Node36()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	public final CriteriaEnumerator objectEnumerator(){
		return (new CriteriaEnumerator()).init(this);
	}
}

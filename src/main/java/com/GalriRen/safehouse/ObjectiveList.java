/*
 * Holds objectives in a linked list around a sentinel head. addLast links each new node before the
 * head, and ObjectiveEnumerator walks the list.
 */
package com.GalriRen.safehouse;

class ObjectiveList{
	c_Node38 m__head=new c_HeadNode13().m_HeadNode_new();
	public final ObjectiveList create(){
		return this;
	}
	public final c_Node38 addLast(DataObjective t_data){
		return (new c_Node38()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	public final ObjectiveEnumerator objectEnumerator(){
		return (new ObjectiveEnumerator()).init(this);
	}
}

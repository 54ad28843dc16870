/*
 * Walks c_Node37 nodes in order through each node's in-order successor and yields each ActionList;
 * call p_NextObject only after p_HasNext returns true.
 */
package com.GalriRen.safehouse;

class c_ValueEnumerator8{
	c_Node37 m_node=null;
	public final c_ValueEnumerator8 m_ValueEnumerator_new(c_Node37 t_node){
		this.m_node=t_node;
		return this;
	}
	public final boolean p_HasNext(){
		return this.m_node!=null;
	}
	public final ActionList p_NextObject(){
		c_Node37 t_t=this.m_node;
		this.m_node=this.m_node.p_NextNode();
		return t_t.m_value;
	}
}

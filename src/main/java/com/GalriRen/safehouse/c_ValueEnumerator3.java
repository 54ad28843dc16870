/*
 * Iterates from the given node by following p_NextNode and yields each node's c_Image; call
 * p_NextObject only after p_HasNext returns true.
 */
package com.GalriRen.safehouse;

class c_ValueEnumerator3{
	c_Node29 m_node=null;
	public final c_ValueEnumerator3 m_ValueEnumerator_new(c_Node29 t_node){
		this.m_node=t_node;
		return this;
	}
	public final boolean p_HasNext(){
		return this.m_node!=null;
	}
	public final c_Image p_NextObject(){
		c_Node29 t_t=this.m_node;
		this.m_node=this.m_node.p_NextNode();
		return t_t.m_value;
	}
}

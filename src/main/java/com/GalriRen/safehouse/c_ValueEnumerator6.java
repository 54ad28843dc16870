/*
 * Iterates from the given node by following p_NextNode and yields each node's c_SpriterAnimation;
 * call p_NextObject only after p_HasNext returns true.
 */
package com.GalriRen.safehouse;

class c_ValueEnumerator6{
	c_Node21 m_node=null;
	public final c_ValueEnumerator6 m_ValueEnumerator_new(c_Node21 t_node){
		this.m_node=t_node;
		return this;
	}
	public final boolean p_HasNext(){
		return this.m_node!=null;
	}
	public final c_SpriterAnimation p_NextObject(){
		c_Node21 t_t=this.m_node;
		this.m_node=this.m_node.p_NextNode();
		return t_t.m_value;
	}
}

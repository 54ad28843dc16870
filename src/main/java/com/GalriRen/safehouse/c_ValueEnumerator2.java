/*
 * Iterates from the given node by following p_NextNode and yields each node's Cell; call
 * nextObject only after hasNext returns true.
 */
package com.GalriRen.safehouse;

class c_ValueEnumerator2{
	c_Node25 m_node=null;
	public final c_ValueEnumerator2 m_ValueEnumerator_new(c_Node25 t_node){
		this.m_node=t_node;
		return this;
	}
	public final boolean hasNext(){
		return this.m_node!=null;
	}
	public final Cell nextObject(){
		c_Node25 t_t=this.m_node;
		this.m_node=this.m_node.p_NextNode();
		return t_t.m_value;
	}
}

/*
 * Walks a chain of c_Node31 nodes from a start node, returning each node's c_SpriterFile value and
 * following p_NextNode until it reaches null.
 */
package com.GalriRen.safehouse;

class SpriterFileEnumerator{
	c_Node31 m_node=null;
	public final SpriterFileEnumerator m_ValueEnumerator_new(c_Node31 t_node){
		this.m_node=t_node;
		return this;
	}
	public final boolean p_HasNext(){
		return this.m_node!=null;
	}
	public final c_SpriterFile p_NextObject(){
		c_Node31 t_t=this.m_node;
		this.m_node=this.m_node.p_NextNode();
		return t_t.m_value;
	}
}

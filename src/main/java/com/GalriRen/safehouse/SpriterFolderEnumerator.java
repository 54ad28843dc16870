/*
 * Walks c_Node28 nodes from a start node, returning each node's c_SpriterFolder value and
 * following p_NextNode until null; p_NextObject past the end throws.
 */
package com.GalriRen.safehouse;

class SpriterFolderEnumerator{
	c_Node28 m_node=null;
	public final SpriterFolderEnumerator m_ValueEnumerator_new(c_Node28 t_node){
		this.m_node=t_node;
		return this;
	}
	public final boolean p_HasNext(){
		return this.m_node!=null;
	}
	public final c_SpriterFolder p_NextObject(){
		c_Node28 t_t=this.m_node;
		this.m_node=this.m_node.p_NextNode();
		return t_t.m_value;
	}
}

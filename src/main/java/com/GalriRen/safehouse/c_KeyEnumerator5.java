/*
 * Yields each node's key while advancing through p_NextNode; p_HasNext turns false at null, after
 * which p_NextObject must not be called.
 */
package com.GalriRen.safehouse;

class c_KeyEnumerator5{
	c_Node41 m_node=null;
	
	public final c_KeyEnumerator5 m_KeyEnumerator_new(c_Node41 t_node){
		this.m_node=t_node;
		return this;
	}
	
	public final c_KeyEnumerator5 m_KeyEnumerator_new2(){
		return this;
	}
	
	public final boolean p_HasNext(){
		return this.m_node!=null;
	}
	
	public final String p_NextObject(){
		c_Node41 t_t=this.m_node;
		this.m_node=this.m_node.p_NextNode();
		return t_t.m_key;
	}
}

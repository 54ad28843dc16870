package com.GalriRen.safehouse;

/**
 * Tree node for String keys and AuntieMessage values. m_parent is fixed at creation.
 */
class c_Node11{
	String m_key="";
	AuntieMessage m_value=null;
	c_Node11 m_parent=null;
	c_Node11 m_left=null;
	c_Node11 m_right=null;
	public final c_Node11 m_Node_new(String t_key,AuntieMessage t_value,c_Node11 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

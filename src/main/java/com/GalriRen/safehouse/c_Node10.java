package com.GalriRen.safehouse;

/**
 * Tree node for String keys and ButtonMap values. m_parent is fixed at creation.
 */
class c_Node10{
	String m_key="";
	ButtonMap m_value=null;
	c_Node10 m_parent=null;
	c_Node10 m_left=null;
	c_Node10 m_right=null;
	public final c_Node10 m_Node_new(String t_key,ButtonMap t_value,c_Node10 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

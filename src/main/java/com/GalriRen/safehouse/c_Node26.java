package com.GalriRen.safehouse;

/**
 * Tree node for String keys and DataItem values. m_parent is fixed at creation.
 */
class c_Node26{
	String m_key="";
	DataItem m_value=null;
	c_Node26 m_parent=null;
	c_Node26 m_left=null;
	c_Node26 m_right=null;
	public final c_Node26 m_Node_new(String t_key,DataItem t_value,c_Node26 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

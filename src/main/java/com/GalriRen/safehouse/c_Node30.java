package com.GalriRen.safehouse;

/**
 * Tree node for String keys and MonkeySpriter values. m_parent is fixed at creation.
 */
class c_Node30{
	String m_key="";
	MonkeySpriter m_value=null;
	c_Node30 m_parent=null;
	c_Node30 m_left=null;
	c_Node30 m_right=null;
	public final c_Node30 m_Node_new(String t_key,MonkeySpriter t_value,c_Node30 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

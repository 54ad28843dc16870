/*
 * Parent-linked binary tree node holding a String key and a c_Sound value; both children start
 * null.
 */
package com.GalriRen.safehouse;

class c_Node6{
	String m_key="";
	c_Sound m_value=null;
	c_Node6 m_parent=null;
	c_Node6 m_left=null;
	c_Node6 m_right=null;
	public final c_Node6 m_Node_new(String t_key,c_Sound t_value,c_Node6 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

/*
 * Parent-linked binary tree node holding a String key and a DataButton value; both children start
 * null.
 */
package com.GalriRen.safehouse;

class c_Node9{
	String m_key="";
	DataButton m_value=null;
	c_Node9 m_parent=null;
	c_Node9 m_left=null;
	c_Node9 m_right=null;
	public final c_Node9 m_Node_new(String t_key,DataButton t_value,c_Node9 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

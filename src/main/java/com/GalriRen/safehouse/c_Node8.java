/*
 * Parent-linked binary tree node holding a String key and a c_AngelFont value; both children start
 * null.
 */
package com.GalriRen.safehouse;

class c_Node8{
	String m_key="";
	c_AngelFont m_value=null;
	c_Node8 m_parent=null;
	c_Node8 m_left=null;
	c_Node8 m_right=null;
	public final c_Node8 m_Node_new(String t_key,c_AngelFont t_value,c_Node8 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

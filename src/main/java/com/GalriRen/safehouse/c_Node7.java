/*
 * Parent-linked binary tree node holding a String key and a float value; both children start null.
 */
package com.GalriRen.safehouse;

class c_Node7{
	String m_key="";
	float m_value=0.0f;
	c_Node7 m_parent=null;
	c_Node7 m_left=null;
	c_Node7 m_right=null;
	public final c_Node7 m_Node_new(String t_key,float t_value,c_Node7 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

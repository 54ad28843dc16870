package com.GalriRen.safehouse;

class c_Node34{
	String m_key="";
	c_IntObject m_value=null;
	c_Node34 m_parent=null;
	c_Node34 m_left=null;
	c_Node34 m_right=null;
	/**
	 * Only key, value and parent are set here; m_left and m_right start null.
	 */
	public final c_Node34 m_Node_new(String t_key,c_IntObject t_value,c_Node34 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

package com.GalriRen.safehouse;

/**
 * Tree node for String keys and DataCharacter values. m_parent is fixed at creation.
 */
class c_Node33{
	String m_key="";
	DataCharacter m_value=null;
	c_Node33 m_parent=null;
	c_Node33 m_left=null;
	c_Node33 m_right=null;
	public final c_Node33 m_Node_new(String t_key,DataCharacter t_value,c_Node33 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

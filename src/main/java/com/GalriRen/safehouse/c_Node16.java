package com.GalriRen.safehouse;

/**
 * Tree node for int keys and c_SpriterEntity values. m_parent is fixed at creation.
 */
class c_Node16{
	int m_key=0;
	c_SpriterEntity m_value=null;
	c_Node16 m_parent=null;
	c_Node16 m_left=null;
	c_Node16 m_right=null;
	public final c_Node16 m_Node_new(int t_key,c_SpriterEntity t_value,c_Node16 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
}

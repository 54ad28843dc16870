/*
 * Ring list of setup descriptions around a head sentinel; p_AddLast15 links new nodes between the
 * last node and the head.
 */
package com.GalriRen.safehouse;

class c_List14{
	c_Node39 m__head=new c_HeadNode14().m_HeadNode_new();
	public final c_List14 m_List_new(){
		return this;
	}
	public final c_Node39 p_AddLast15(c_SetupDescription t_data){
		return (new c_Node39()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
}

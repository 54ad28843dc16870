/*
 * Ring list of buttons around a head sentinel, appended to by addLast and walked by c_Enumerator3.
 */
package com.GalriRen.safehouse;

class c_List3{
	c_Node13 m__head=new c_HeadNode3().m_HeadNode_new();
	public final c_List3 init(){
		return this;
	}
	public final c_Node13 addLast(Button t_data){
		return (new c_Node13()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	public final c_Enumerator3 p_ObjectEnumerator(){
		return (new c_Enumerator3()).m_Enumerator_new(this);
	}
}

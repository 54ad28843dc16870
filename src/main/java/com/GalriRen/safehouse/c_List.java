/*
 * Doubly linked list of c_SImage built on a sentinel head, filled from an array in order and
 * iterated through c_Enumerator16.
 */
package com.GalriRen.safehouse;

class c_List{
	c_Node5 m__head=new HeadNode().m_HeadNode_new();
	
	public final c_List m_List_new(){
		return this;
	}
	
	public final c_Node5 p_AddLast2(c_SImage t_data){
		// Passing the head as successor and its old predecessor as predecessor puts the new node
		// at the tail.
		return (new c_Node5()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	
	public final c_List m_List_new2(c_SImage[] t_data){
		int t_index=0;
		while(t_index<t_data.length){
			c_SImage t_t=t_data[t_index];
			t_index=t_index+1;
			p_AddLast2(t_t);
		}
		return this;
	}
	
	public final c_Enumerator16 p_ObjectEnumerator(){
		return (new c_Enumerator16()).m_Enumerator_new(this);
	}
}

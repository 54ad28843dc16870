/*
 * Circular doubly linked list of c_IDataIcon built on a c_HeadNode10 sentinel, so an empty list is
 * just the head linked to itself. Nodes are added at either end and counted by walking the list.
 * They are removed by identity, either every match or only the last match found walking backward.
 */
package com.GalriRen.safehouse;

class c_List10{
	c_Node27 m__head=new c_HeadNode10().m_HeadNode_new();
	
	public final c_List10 m_List_new(){
		return this;
	}
	
	public final c_Node27 p_AddLast11(c_IDataIcon t_data){
		return (new c_Node27()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	
	public final c_List10 m_List_new2(c_IDataIcon[] t_data){
		int t_index=0;
		while(t_index<t_data.length){
			c_IDataIcon t_t=t_data[t_index];
			t_index=t_index+1;
			p_AddLast11(t_t);
		}
		return this;
	}
	
	public final boolean p_Equals13(c_IDataIcon t_lhs,c_IDataIcon t_rhs){
		return t_lhs==t_rhs;
	}
	
	public final int p_RemoveEach6(c_IDataIcon t_value){
		c_Node27 t_succ=null;
		c_Node27 t_node=this.m__head.m__succ;
		while(t_node!=this.m__head){
			// The successor is saved first because removing the node may change its links.
			t_succ=t_node.m__succ;
			if(p_Equals13(t_node.m__data,t_value)){
				t_node.p_Remove2();
			}
			t_node=t_succ;
		}
		return 0;
	}
	
	public final int p_Count(){
		int t_n=0;
		c_Node27 t_node=this.m__head.m__succ;
		while(t_node!=this.m__head){
			t_node=t_node.m__succ;
			t_n+=1;
		}
		return t_n;
	}
	
	public final c_IDataIcon p_RemoveLast(){
		c_IDataIcon t_data=this.m__head.p_PrevNode().m__data;
		this.m__head.m__pred.p_Remove2();
		return t_data;
	}
	
	/**
	 * Walks backward through predecessors from t_start until it reaches the sentinel, returning
	 * the first identity match or null.
	 */
	public final c_Node27 p_FindLast5(c_IDataIcon t_value,c_Node27 t_start){
		while(t_start!=this.m__head){
			if(p_Equals13(t_value,t_start.m__data)){
				return t_start;
			}
			t_start=t_start.m__pred;
		}
		return null;
	}
	
	public final c_Node27 p_FindLast6(c_IDataIcon t_value){
		return p_FindLast5(t_value,this.m__head.m__pred);
	}
	
	public final void p_RemoveLast4(c_IDataIcon t_value){
		c_Node27 t_node=p_FindLast6(t_value);
		if(t_node!=null){
			t_node.p_Remove2();
		}
	}
	
	public final c_Node27 p_AddFirst2(c_IDataIcon t_data){
		// Passing the current first node as successor and the head as predecessor puts the data at
		// the front.
		return (new c_Node27()).m_Node_new(this.m__head.m__succ,m__head,t_data);
	}
	
	public final c_Enumerator23 p_ObjectEnumerator(){
		return (new c_Enumerator23()).m_Enumerator_new(this);
	}
}

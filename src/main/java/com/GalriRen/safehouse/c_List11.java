/*
 * Circular doubly linked list of c_DataSpawner built on a c_HeadNode11 sentinel, with tail
 * insertion, counting, copying to an array, identity-based removal and clearing.
 */
package com.GalriRen.safehouse;

class c_List11{
	c_Node35 m__head=new c_HeadNode11().m_HeadNode_new();
	
	public final c_List11 m_List_new(){
		return this;
	}
	
	public final c_Node35 p_AddLast12(c_DataSpawner t_data){
		return (new c_Node35()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	
	public final c_List11 m_List_new2(c_DataSpawner[] t_data){
		int t_index=0;
		while(t_index<t_data.length){
			c_DataSpawner t_t=t_data[t_index];
			t_index=t_index+1;
			p_AddLast12(t_t);
		}
		return this;
	}
	
	public final c_Enumerator11 p_ObjectEnumerator(){
		return (new c_Enumerator11()).m_Enumerator_new(this);
	}
	
	public final int p_Count(){
		int t_n=0;
		c_Node35 t_node=this.m__head.m__succ;
		while(t_node!=this.m__head){
			t_node=t_node.m__succ;
			t_n+=1;
		}
		return t_n;
	}
	
	public final c_DataSpawner[] p_ToArray(){
		// The array is sized by a full counting walk, then filled in list order by the enumerator.
		c_DataSpawner[] t_arr=new c_DataSpawner[p_Count()];
		int t_i=0;
		c_Enumerator11 t_enumerator=p_ObjectEnumerator();
		while(t_enumerator.p_HasNext()){
			t_arr[t_i]=t_enumerator.p_NextObject();
			t_i+=1;
		}
		return t_arr;
	}
	
	public final boolean p_Equals16(c_DataSpawner t_lhs,c_DataSpawner t_rhs){
		return t_lhs==t_rhs;
	}
	
	public final int p_RemoveEach9(c_DataSpawner t_value){
		c_Node35 t_succ=null;
		c_Node35 t_node=this.m__head.m__succ;
		while(t_node!=this.m__head){
			// Saving the successor before removal keeps the walk going after the current node is
			// unlinked.
			t_succ=t_node.m__succ;
			if(p_Equals16(t_node.m__data,t_value)){
				t_node.p_Remove2();
			}
			t_node=t_succ;
		}
		return 0;
	}
	
	public final int p_Clear(){
		// Clears in constant time by pointing the sentinel back at itself; the old nodes are
		// simply no longer reachable from it.
		m__head.m__succ=m__head;
		m__head.m__pred=m__head;
		return 0;
	}
}

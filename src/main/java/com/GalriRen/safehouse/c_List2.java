/*
 * Ring list of event timers around a head sentinel, with append, count, search and removal by
 * identity, clear, and copy to an array.
 */
package com.GalriRen.safehouse;

class c_List2{
	c_Node12 m__head=new c_HeadNode2().m_HeadNode_new();
	public final c_List2 m_List_new(){
		return this;
	}
	public final c_Node12 p_AddLast3(EventTimer t_data){
		return (new c_Node12()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	public final int p_Count(){
		int t_n=0;
		c_Node12 t_node=m__head.m__succ;
		while(t_node!=m__head){
			t_node=t_node.m__succ;
			t_n+=1;
		}
		return t_n;
	}
	/**
	 * Matches by reference with ==, not by equals.
	 */
	public final boolean contains(EventTimer t_value){
		c_Node12 t_node=m__head.m__succ;
		while(t_node!=m__head){
			if(t_node.m__data==t_value){
				return true;
			}
			t_node=t_node.m__succ;
		}
		return false;
	}
	/**
	 * Clearing only points the head back at itself; the old nodes are no longer reachable from the
	 * head and are not visited.
	 */
	public final int p_Clear(){
		m__head.m__succ=m__head;
		m__head.m__pred=m__head;
		return 0;
	}
	public final int p_RemoveEach3(EventTimer t_value){
		c_Node12 t_node=m__head.m__succ;
		while(t_node!=m__head){
			// The successor is saved before p_Remove2 so the walk can continue after the node
			// leaves the ring.
			c_Node12 t_succ=t_node.m__succ;
			if(t_node.m__data==t_value){
				t_node.p_Remove2();
			}
			t_node=t_succ;
		}
		return 0;
	}
	public final EventTimer[] p_ToArray(){
		// Counts first to size the array, then walks the ring again in order.
		EventTimer[] t_arr=new EventTimer[p_Count()];
		int t_i=0;
		c_Node12 t_node=m__head.m__succ;
		while(t_node!=m__head){
			t_arr[t_i]=t_node.m__data;
			t_i+=1;
			t_node=t_node.m__succ;
		}
		return t_arr;
	}
}

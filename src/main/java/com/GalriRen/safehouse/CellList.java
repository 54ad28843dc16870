/*
 * Holds cells in a circular doubly linked list around a sentinel head. Each query walks successors
 * from the head until it returns to it, so count and contains take linear time, and contains
 * matches by reference.
 */
package com.GalriRen.safehouse;

class CellList{
	c_Node24 m__head=new c_HeadNode9().m_HeadNode_new();
	public final CellList init(){
		return this;
	}
	public final c_Node24 addLast(Cell t_data){
		return (new c_Node24()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	public final int count(){
		int t_n=0;
		c_Node24 t_node=m__head.m__succ;
		while(t_node!=m__head){
			t_node=t_node.m__succ;
			t_n+=1;
		}
		return t_n;
	}
	public final boolean contains(Cell t_value){
		c_Node24 t_node=m__head.m__succ;
		while(t_node!=m__head){
			if(t_node.m__data==t_value){
				return true;
			}
			t_node=t_node.m__succ;
		}
		return false;
	}
	public final Cell first(){
		return m__head.p_NextNode().m__data;
	}
	public final int p_RemoveEach5(Cell t_value){
		// Saves the successor before the node is unlinked so the walk can go on from it; matches
		// are by reference, and the method returns 0 whether or not anything was removed.
		c_Node24 t_node=m__head.m__succ;
		while(t_node!=m__head){
			c_Node24 t_succ=t_node.m__succ;
			if(t_node.m__data==t_value){
				t_node.p_Remove2();
			}
			t_node=t_succ;
		}
		return 0;
	}
	public final c_Enumerator8 objectEnumerator(){
		return (new c_Enumerator8()).m_Enumerator_new(this);
	}
}

/*
 * Holds Vector2 points in a circular doubly linked list around a sentinel head. Points are added
 * at the front only, and they can be read or taken from either end or copied out in order.
 */
package com.GalriRen.safehouse;

class PathList{
	c_Node19 m__head=new c_HeadNode7().m_HeadNode_new();
	public final PathList init(){
		return this;
	}
	public final c_Node19 addFirst(Vector2 t_data){
		// The new node goes between the head and the old first node, so the point added most
		// recently comes first.
		return (new c_Node19()).m_Node_new(m__head.m__succ,m__head,t_data);
	}
	public final int count(){
		int t_n=0;
		c_Node19 t_node=m__head.m__succ;
		while(t_node!=m__head){
			t_node=t_node.m__succ;
			t_n+=1;
		}
		return t_n;
	}
	public final Vector2 p_First(){
		return m__head.p_NextNode().m__data;
	}
	public final Vector2 p_Last(){
		return m__head.p_PrevNode().m__data;
	}
	public final Vector2 p_RemoveFirst(){
		// Reads the point before the node is unlinked.
		Vector2 t_data=m__head.p_NextNode().m__data;
		m__head.m__succ.p_Remove2();
		return t_data;
	}
	public final Vector2 removeLast(){
		Vector2 t_data=m__head.p_PrevNode().m__data;
		m__head.m__pred.p_Remove2();
		return t_data;
	}
	public final Vector2[] p_ToArray(){
		// Walks the list once to size the array, then again to copy the points from first to last.
		Vector2[] t_arr=new Vector2[count()];
		int t_i=0;
		c_Node19 t_node=m__head.m__succ;
		while(t_node!=m__head){
			t_arr[t_i]=t_node.m__data;
			t_i+=1;
			t_node=t_node.m__succ;
		}
		return t_arr;
	}
}

/*
 * Double-ended linked list of items around a sentinel head: items can be added or taken at either
 * end, counted, and copied out in order.
 */
package com.GalriRen.safehouse;

class ItemList{
	c_Node15 m__head=new c_HeadNode5().m_HeadNode_new();
	public final ItemList init(){
		return this;
	}
	public final c_Node15 addLast(Item t_data){
		return (new c_Node15()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	public final c_Node15 addFirst(Item t_data){
		// The new node goes between the head and the old first node, which is the reverse of
		// addLast's placement.
		return (new c_Node15()).m_Node_new(m__head.m__succ,m__head,t_data);
	}
	public final int count(){
		int t_n=0;
		c_Node15 t_node=m__head.m__succ;
		while(t_node!=m__head){
			t_node=t_node.m__succ;
			t_n+=1;
		}
		return t_n;
	}
	public final Item first(){
		return m__head.p_NextNode().m__data;
	}
	public final Item last(){
		return m__head.p_PrevNode().m__data;
	}
	public final Item removeFirst(){
		// Reads the data before the node is unlinked, since the node leaves the list once removed.
		Item t_data=m__head.p_NextNode().m__data;
		m__head.m__succ.p_Remove2();
		return t_data;
	}
	public final Item removeLast(){
		Item t_data=m__head.p_PrevNode().m__data;
		m__head.m__pred.p_Remove2();
		return t_data;
	}
	public final Item[] p_ToArray(){
		// Sizes the array by walking the list once for count, then walks it again to fill the
		// array from first to last.
		Item[] t_arr=new Item[count()];
		int t_i=0;
		c_Node15 t_node=m__head.m__succ;
		while(t_node!=m__head){
			t_arr[t_i]=t_node.m__data;
			t_i+=1;
			t_node=t_node.m__succ;
		}
		return t_arr;
	}
	public final ItemEnumerator objectEnumerator(){
		return (new ItemEnumerator()).init(this);
	}
}

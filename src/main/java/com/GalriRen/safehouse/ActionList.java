/*
 * Holds actions in a circular doubly linked list around a sentinel head node: count walks
 * successors from the head until it gets back to it, and iteration runs through ActionEnumerator.
 */
package com.GalriRen.safehouse;

class ActionList implements java.lang.Iterable<Action>{
	c_Node14 m__head=new c_HeadNode4().m_HeadNode_new();
	public final ActionList initList(){
		return this;
	}
	public final c_Node14 addLast(Action t_data){
		return (new c_Node14()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	public final int count(){
		int t_n=0;
		c_Node14 t_node=m__head.m__succ;
		while(t_node!=m__head){
			t_node=t_node.m__succ;
			t_n+=1;
		}
		return t_n;
	}
	public final ActionEnumerator objectEnumerator(){
		return (new ActionEnumerator()).init(this);
	}
	public final java.util.Iterator<Action> iterator(){
		return objectEnumerator();
	}
}

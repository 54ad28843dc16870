/*
 * Unbalanced binary search tree from Strings to Object values ordered by p_Compare6, with
 * overwrite-on-insert, membership, counting and a key view.
 */
package com.GalriRen.safehouse;

abstract class c_Map15{
	c_Node23 m_root=null;
	public final c_Map15 m_Map_new(){
		return this;
	}
	public abstract int p_Compare6(String t_lhs,String t_rhs);
	public final c_Node23 p_FindNode(String t_key){
		c_Node23 t_node=this.m_root;
		while(t_node!=null){
			int t_cmp=p_Compare6(t_key,t_node.m_key);
			if(t_cmp>0){
				t_node=t_node.m_right;
			}else if(t_cmp<0){
				t_node=t_node.m_left;
			}else{
				return t_node;
			}
		}
		return null;
	}
	/**
	 * Replaces the value for an existing key and returns false; returns true only when a node is
	 * added.
	 */
	public final boolean p_Insert8(String t_key,Object t_value){
		c_Node23 t_node=this.m_root;
		c_Node23 t_parent=null;
		int t_cmp=0;
		while(t_node!=null){
			t_parent=t_node;
			t_cmp=p_Compare6(t_key,t_node.m_key);
			if(t_cmp>0){
				t_node=t_node.m_right;
			}else if(t_cmp<0){
				t_node=t_node.m_left;
			}else{
				t_node.m_value=t_value;
				return false;
			}
		}
		t_node=new c_Node23().m_Node_new(t_key,t_value,t_parent);
		if(t_parent==null){
			this.m_root=t_node;
		}else if(t_cmp>0){
			t_parent.m_right=t_node;
		}else{
			t_parent.m_left=t_node;
		}
		return true;
	}
	public final boolean p_Contains(String t_key){
		return p_FindNode(t_key)!=null;
	}
	/**
	 * Counts by walking from the leftmost node through p_NextNode, so it takes one step per entry
	 * and gives 0 for an empty map.
	 */
	public final int p_Count(){
		int t_n=0;
		c_Node23 t_node=p_FirstNode();
		while(t_node!=null){
			t_n+=1;
			t_node=t_node.p_NextNode();
		}
		return t_n;
	}
	public final c_MapKeys4 p_Keys(){
		return new c_MapKeys4().m_MapKeys_new(this);
	}
	/**
	 * Leftmost node, holding the smallest key; null when the map is empty.
	 */
	public final c_Node23 p_FirstNode(){
		if(this.m_root==null){
			return null;
		}
		c_Node23 t_node=this.m_root;
		while(t_node.m_left!=null){
			t_node=t_node.m_left;
		}
		return t_node;
	}
}

/*
 * Unbalanced binary search tree from float keys to Cell values ordered by the subclass's
 * p_Compare9, offering add-if-absent, a values view and its leftmost node.
 */
package com.GalriRen.safehouse;

abstract class c_Map17{
	c_Node25 m_root=null;
	public final c_Map17 m_Map_new(){
		return this;
	}
	public abstract int p_Compare9(float t_lhs,float t_rhs);
	// Returns true once the pair is stored and false when the key is already taken.
	public final boolean add(float t_key,Cell t_value){
		c_Node25 t_node=this.m_root;
		c_Node25 t_parent=null;
		int t_cmp=0;
		while(t_node!=null){
			t_parent=t_node;
			t_cmp=p_Compare9(t_key,t_node.m_key);
			if(t_cmp>0){
				t_node=t_node.m_right;
			}else if(t_cmp<0){
				t_node=t_node.m_left;
			}else{
				return false;
			}
		}
		// The new node becomes a leaf under the last node compared; with no parent it becomes the
		// root.
		t_node=new c_Node25().m_Node_new(t_key,t_value,t_parent);
		if(t_parent==null){
			this.m_root=t_node;
		}else if(t_cmp>0){
			t_parent.m_right=t_node;
		}else{
			t_parent.m_left=t_node;
		}
		return true;
	}
	public final c_MapValues2 values(){
		return new c_MapValues2().m_MapValues_new(this);
	}
	/**
	 * Leftmost node, the least key under p_Compare9; null if nothing was added.
	 */
	public final c_Node25 p_FirstNode(){
		if(this.m_root==null){
			return null;
		}
		c_Node25 t_node=this.m_root;
		while(t_node.m_left!=null){
			t_node=t_node.m_left;
		}
		return t_node;
	}
}

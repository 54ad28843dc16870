/*
 * Unbalanced binary search tree from Strings to c_SpriterAnimation values ordered by p_Compare6,
 * with lookup, add-if-absent, a values view and the leftmost node as the start of an in-order
 * walk.
 */
package com.GalriRen.safehouse;

abstract class c_Map14{
	c_Node21 m_root=null;
	public final c_Map14 m_Map_new(){
		return this;
	}
	public abstract int p_Compare6(String t_lhs,String t_rhs);
	public final c_Node21 p_FindNode(String t_key){
		c_Node21 t_node=this.m_root;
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
	public final c_SpriterAnimation p_Get(String t_key){
		c_Node21 t_node=p_FindNode(t_key);
		if(t_node!=null){
			return t_node.m_value;
		}
		return null;
	}
	/**
	 * Returns false and leaves the stored animation in place when the key exists.
	 */
	public final boolean p_Add5(String t_key,c_SpriterAnimation t_value){
		c_Node21 t_node=this.m_root;
		c_Node21 t_parent=null;
		int t_cmp=0;
		while(t_node!=null){
			t_parent=t_node;
			t_cmp=p_Compare6(t_key,t_node.m_key);
			if(t_cmp>0){
				t_node=t_node.m_right;
			}else if(t_cmp<0){
				t_node=t_node.m_left;
			}else{
				return false;
			}
		}
		t_node=new c_Node21().m_Node_new(t_key,t_value,t_parent);
		if(t_parent==null){
			this.m_root=t_node;
		}else if(t_cmp>0){
			t_parent.m_right=t_node;
		}else{
			t_parent.m_left=t_node;
		}
		return true;
	}
	/**
	 * Wraps this map in a c_MapValues6.
	 */
	public final c_MapValues6 p_Values(){
		return new c_MapValues6().m_MapValues_new(this);
	}
	/**
	 * The leftmost node holds the smallest key under p_Compare6; null for an empty map.
	 */
	public final c_Node21 p_FirstNode(){
		if(this.m_root==null){
			return null;
		}
		c_Node21 t_node=this.m_root;
		while(t_node.m_left!=null){
			t_node=t_node.m_left;
		}
		return t_node;
	}
}

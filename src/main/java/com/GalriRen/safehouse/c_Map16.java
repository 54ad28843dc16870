/*
 * Unbalanced binary search tree from int keys to Room values ordered by p_Compare8, with
 * add-if-absent, lookup, removal, clear and a values view. p_Remove3 finds the node, p_RemoveNode
 * chooses its replacement, and p_Relink attaches that replacement to the removed node's parent or
 * makes it the root, keeping parent pointers in step.
 */
package com.GalriRen.safehouse;

abstract class c_Map16{
	c_Node22 m_root=null;
	public final c_Map16 m_Map_new(){
		return this;
	}
	public abstract int p_Compare8(int t_lhs,int t_rhs);
	public final c_Node22 p_FindNode(int t_key){
		c_Node22 t_node=this.m_root;
		while(t_node!=null){
			int t_cmp=p_Compare8(t_key,t_node.m_key);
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
	 * An existing key is left untouched and false is returned.
	 */
	public final boolean add(int t_key,Room t_value){
		c_Node22 t_node=this.m_root;
		c_Node22 t_parent=null;
		int t_cmp=0;
		while(t_node!=null){
			t_parent=t_node;
			t_cmp=p_Compare8(t_key,t_node.m_key);
			if(t_cmp>0){
				t_node=t_node.m_right;
			}else if(t_cmp<0){
				t_node=t_node.m_left;
			}else{
				return false;
			}
		}
		t_node=new c_Node22().m_Node_new(t_key,t_value,t_parent);
		if(t_parent==null){
			this.m_root=t_node;
		}else if(t_cmp>0){
			t_parent.m_right=t_node;
		}else{
			t_parent.m_left=t_node;
		}
		return true;
	}
	public final c_MapValues p_Values(){
		return new c_MapValues().m_MapValues_new(this);
	}
	public final Room p_Get2(int t_key){
		c_Node22 t_node=p_FindNode(t_key);
		if(t_node!=null){
			return t_node.m_value;
		}
		return null;
	}
	public final int p_Clear(){
		this.m_root=null;
		return 0;
	}
	/**
	 * 1 when a room was removed, 0 when the key was missing.
	 */
	public final int p_Remove3(int t_key){
		c_Node22 t_node=p_FindNode(t_key);
		if(t_node==null){
			return 0;
		}
		p_RemoveNode(t_node);
		return 1;
	}
	public final int p_RemoveNode(c_Node22 t_node){
		c_Node22 t_child=null;
		// With at most one child, that child, possibly null, moves up; with two, the leftmost node
		// of the right subtree replaces the removed node.
		if(t_node.m_left==null){
			t_child=t_node.m_right;
		}else if(t_node.m_right==null){
			t_child=t_node.m_left;
		}else{
			t_child=t_node.m_right;
			while(t_child.m_left!=null){
				t_child=t_child.m_left;
			}
			// When the successor is not the direct right child it is spliced out first, its right
			// child taking its old place.
			if(t_child.m_parent!=t_node){
				p_Relink(t_child,t_child.m_right);
				t_child.m_right=t_node.m_right;
				t_child.m_right.m_parent=t_child;
			}
			t_child.m_left=t_node.m_left;
			t_child.m_left.m_parent=t_child;
		}
		p_Relink(t_node,t_child);
		return 0;
	}
	public final int p_Relink(c_Node22 t_node,c_Node22 t_child){
		// A null child is allowed: the parent's slot or the root is then simply cleared.
		if(t_child!=null){
			t_child.m_parent=t_node.m_parent;
		}
		if(t_node.m_parent==null){
			this.m_root=t_child;
		}else if(t_node.m_parent.m_left==t_node){
			t_node.m_parent.m_left=t_child;
		}else{
			t_node.m_parent.m_right=t_child;
		}
		return 0;
	}
	public final c_Node22 p_FirstNode(){
		if(this.m_root==null){
			return null;
		}
		c_Node22 t_node=this.m_root;
		while(t_node.m_left!=null){
			t_node=t_node.m_left;
		}
		return t_node;
	}
}

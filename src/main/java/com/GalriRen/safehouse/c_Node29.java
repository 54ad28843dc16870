package com.GalriRen.safehouse;

class c_Node29{
	String m_key="";
	c_Image m_value=null;
	c_Node29 m_parent=null;
	c_Node29 m_left=null;
	c_Node29 m_right=null;
	public final c_Node29 m_Node_new(String t_key,c_Image t_value,c_Node29 t_parent){
		this.m_key=t_key;
		this.m_value=t_value;
		this.m_parent=t_parent;
		return this;
	}
	public final c_Node29 p_NextNode(){
		c_Node29 t_node=null;
		// The successor is the leftmost node under the right child, or, without a right child, the
		// first ancestor whose left subtree contains this node; null means this is the last node.
		if(this.m_right!=null){
			t_node=this.m_right;
			while(t_node.m_left!=null){
				t_node=t_node.m_left;
			}
			return t_node;
		}
		t_node=this;
		c_Node29 t_parent=this.m_parent;
		while(t_parent!=null && t_node==t_parent.m_right){
			t_node=t_parent;
			t_parent=t_parent.m_parent;
		}
		return t_parent;
	}
}

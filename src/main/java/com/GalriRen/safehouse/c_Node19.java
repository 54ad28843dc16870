package com.GalriRen.safehouse;

class c_Node19{
	c_Node19 m__succ=null;
	c_Node19 m__pred=null;
	Vector2 m__data=null;
	/**
	 * Splices this node between t_pred and t_succ. Both must be non-null.
	 */
	public final c_Node19 m_Node_new(c_Node19 t_succ,c_Node19 t_pred,Vector2 t_data){
		m__succ=t_succ;
		m__pred=t_pred;
		m__succ.m__pred=this;
		m__pred.m__succ=this;
		m__data=t_data;
		return this;
	}
	public final c_Node19 m_Node_new2(){
		return this;
	}
	/**
	 * Joins the neighbours, but this node still points at them.
	 */
	public final int p_Remove2(){
		m__succ.m__pred=m__pred;
		m__pred.m__succ=m__succ;
		return 0;
	}
	/**
	 * Not final, so a subclass can change what p_NextNode and p_PrevNode return.
	 */
	public c_Node19 p_GetNode(){
		return this;
	}
	public final c_Node19 p_NextNode(){
		return m__succ.p_GetNode();
	}
	public final c_Node19 p_PrevNode(){
		return m__pred.p_GetNode();
	}
}

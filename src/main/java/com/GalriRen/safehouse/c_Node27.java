package com.GalriRen.safehouse;

class c_Node27{
	c_Node27 m__succ=null;
	c_Node27 m__pred=null;
	c_IDataIcon m__data=null;
	/**
	 * Splices this node between t_pred and t_succ. Both must be non-null.
	 */
	public final c_Node27 m_Node_new(c_Node27 t_succ,c_Node27 t_pred,c_IDataIcon t_data){
		m__succ=t_succ;
		m__pred=t_pred;
		m__succ.m__pred=this;
		m__pred.m__succ=this;
		m__data=t_data;
		return this;
	}
	public final c_Node27 m_Node_new2(){
		return this;
	}
	public final int p_Remove2(){
		m__succ.m__pred=m__pred;
		m__pred.m__succ=m__succ;
		return 0;
	}
	/**
	 * Not final, so a subclass can change what p_PrevNode returns.
	 */
	public c_Node27 p_GetNode(){
		return this;
	}
	public final c_Node27 p_PrevNode(){
		return m__pred.p_GetNode();
	}
}

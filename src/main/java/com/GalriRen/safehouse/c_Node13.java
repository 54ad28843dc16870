package com.GalriRen.safehouse;

class c_Node13{
	c_Node13 m__succ=null;
	c_Node13 m__pred=null;
	Button m__data=null;
	/**
	 * Splices this node between t_pred and t_succ. Both must be non-null.
	 */
	public final c_Node13 m_Node_new(c_Node13 t_succ,c_Node13 t_pred,Button t_data){
		m__succ=t_succ;
		m__pred=t_pred;
		m__succ.m__pred=this;
		m__pred.m__succ=this;
		m__data=t_data;
		return this;
	}
	public final c_Node13 m_Node_new2(){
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
}

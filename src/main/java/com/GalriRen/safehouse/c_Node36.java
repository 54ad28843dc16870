/*
 * Doubly linked list node holding one CriteriaDescription; insertion and removal rewire the
 * neighbours' links.
 */
package com.GalriRen.safehouse;

class c_Node36{
	c_Node36 m__succ=null;
	c_Node36 m__pred=null;
	CriteriaDescription m__data=null;
	public final c_Node36 m_Node_new(c_Node36 t_succ,c_Node36 t_pred,CriteriaDescription t_data){
		m__succ=t_succ;
		m__pred=t_pred;
		m__succ.m__pred=this;
		m__pred.m__succ=this;
		m__data=t_data;
		return this;
	}
	public final c_Node36 m_Node_new2(){
		return this;
	}
	/**
	 * Unlinks by joining the two neighbours; this node's own links stay set.
	 */
	public final int p_Remove2(){
		m__succ.m__pred=m__pred;
		m__pred.m__succ=m__succ;
		return 0;
	}
}

package com.GalriRen.safehouse;

class c_Enumerator16{
	c_List m__list=null;
	c_Node5 m__curr=null;
	public final c_Enumerator16 m_Enumerator_new(c_List t_list){
		m__list=t_list;
		// Begins after the head sentinel, so an empty list yields nothing.
		m__curr=t_list.m__head.m__succ;
		return this;
	}
	public final boolean p_HasNext(){
		// Skips nodes removed during the walk: a removed node is no longer its successor's
		// predecessor.
		while(m__curr.m__succ.m__pred!=m__curr){
			m__curr=m__curr.m__succ;
		}
		return m__curr!=m__list.m__head;
	}
	public final c_SImage p_NextObject(){
		c_SImage t_data=m__curr.m__data;
		m__curr=m__curr.m__succ;
		return t_data;
	}
}

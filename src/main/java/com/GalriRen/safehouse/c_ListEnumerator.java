/*
 * Walks a c_IList by position from 0, rechecking p_Size on each call; p_NextObject advances the
 * index, then returns the item at the previous one.
 */
package com.GalriRen.safehouse;

class c_ListEnumerator extends c_IEnumerator{
	c_IList m_lst=null;
	int m_index=0;
	public final c_ListEnumerator m_ListEnumerator_new(c_IList t_lst){
		super.m_IEnumerator_new();
		m_lst=t_lst;
		return this;
	}
	@Override
	public boolean p_HasNext(){
		return m_index<m_lst.p_Size();
	}
	@Override
	public c_XMLElement p_NextObject(){
		m_index+=1;
		return m_lst.p_Get2(m_index-1);
	}
}

/*
 * List of c_XMLElement on an array starting at capacity 8 and doubling when full. Every add and
 * remove bumps m_modCount.
 */
package com.GalriRen.safehouse;

class c_ArrayList extends c_IList{
	c_XMLElement[] m_elements=new c_XMLElement[8];
	int m_size=0;
	public final c_ArrayList m_ArrayList_new(){
		super.m_IList_new();
		return this;
	}
	@Override
	public boolean p_AddLast(c_XMLElement t_obj){
		if(m_size==m_elements.length){
			m_elements=java.util.Arrays.copyOf(m_elements,m_size*2);
		}
		m_elements[m_size]=t_obj;
		m_size+=1;
		m_modCount+=1;
		return true;
	}
	@Override
	public boolean p_Add(c_XMLElement t_obj){
		return p_AddLast(t_obj);
	}
	@Override
	public c_XMLElement p_Get2(int t_pos){
		p_RangeCheck(t_pos);
		return m_elements[t_pos];
	}
	@Override
	public c_XMLElement p_RemoveLast(){
		// On an empty list this passes -1 to p_RangeCheck.
		return p_RemoveAt(m_size-1);
	}
	@Override
	public c_XMLElement p_RemoveAt(int t_index){
		p_RangeCheck(t_index);
		c_XMLElement t_obj=m_elements[t_index];
		// Shifts later elements left one, then nulls the freed last slot so it holds no reference.
		System.arraycopy(m_elements,t_index+1,m_elements,t_index,m_size-t_index-1);
		m_size-=1;
		m_elements[m_size]=null;
		m_modCount+=1;
		return t_obj;
	}
	@Override
	public int p_Size(){
		return m_size;
	}
	@Override
	public boolean p_IsEmpty(){
		return m_size==0;
	}
	@Override
	public boolean p_Contains2(c_XMLElement t_obj){
		// Matches by reference, not equals.
		for(int t_i=0;t_i<m_size;t_i++){
			if(m_elements[t_i]==t_obj){
				return true;
			}
		}
		return false;
	}
	@Override
	public Object[] p_ToArray(){
		// Returns a new Object array holding just the first m_size elements.
		return java.util.Arrays.copyOf(m_elements,m_size,Object[].class);
	}
}

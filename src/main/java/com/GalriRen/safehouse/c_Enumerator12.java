/*
 * Steps through a c_Stack14 in order from index 0 and hands back each Vector2. The length is read
 * on every p_HasNext, so the bound follows the stack's current size.
 */
package com.GalriRen.safehouse;

class c_Enumerator12{
	c_Stack14 m_stack;
	int m_index;
	public final c_Enumerator12 m_Enumerator_new(c_Stack14 t_stack){
		m_stack=t_stack;
		return this;
	}
	public final c_Enumerator12 m_Enumerator_new2(){
		return this;
	}
	public final boolean p_HasNext(){
		return m_index<m_stack.p_Length2();
	}
	public final Vector2 p_NextObject(){
		m_index+=1;
		return m_stack.m_data[m_index-1];
	}
}

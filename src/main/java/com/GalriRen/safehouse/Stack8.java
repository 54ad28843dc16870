/*
 * Growable array stack of c_IQueueLoad; capacity grows 0, 10, 30, 70. p_Pop writes m_NIL into the
 * freed slot and requires a non-empty stack.
 */
package com.GalriRen.safehouse;

class Stack8{
	c_IQueueLoad[] m_data=new c_IQueueLoad[0];
	int m_length=0;
	static c_IQueueLoad m_NIL;
	public final Stack8 m_Stack_new(){
		return this;
	}
	public final int p_Length2(){
		return m_length;
	}
	public final void p_Push22(c_IQueueLoad t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final c_IQueueLoad p_Pop(){
		m_length-=1;
		c_IQueueLoad t_v=m_data[m_length];
		m_data[m_length]=m_NIL;
		return t_v;
	}
}

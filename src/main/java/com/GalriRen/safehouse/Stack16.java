/*
 * Growable array stack of c_Image; capacity grows 0, 10, 30, 70. p_Pop writes m_NIL into the freed
 * slot and needs a non-empty stack, since an empty one reads index -1.
 */
package com.GalriRen.safehouse;

class Stack16{
	c_Image[] m_data=new c_Image[0];
	int m_length=0;
	static c_Image m_NIL;
	public final Stack16 m_Stack_new(){
		return this;
	}
	public final int p_Length2(){
		return m_length;
	}
	public final void p_Push43(c_Image t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final c_Image p_Pop(){
		m_length-=1;
		c_Image t_v=m_data[m_length];
		m_data[m_length]=m_NIL;
		return t_v;
	}
}

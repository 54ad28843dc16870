/*
 * Growable array of c_MethodInfo. init2 clones the given array so the stack and the caller share
 * no storage, and toArray returns a copy trimmed to the length.
 */
package com.GalriRen.safehouse;

class MethodStack{
	c_MethodInfo[] m_data=new c_MethodInfo[0];
	int m_length=0;
	public final MethodStack init2(c_MethodInfo[] t_data){
		m_data=t_data.clone();
		m_length=t_data.length;
		return this;
	}
	public final void push(c_MethodInfo t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final c_MethodInfo[] toArray(){
		return java.util.Arrays.copyOf(m_data,m_length);
	}
}

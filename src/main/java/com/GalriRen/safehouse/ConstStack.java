/*
 * Growable array of ConstInfo. init2 takes a clone of the given array, so the stack and the caller
 * never share storage, and toArray returns a copy trimmed to the length.
 */
package com.GalriRen.safehouse;

class ConstStack{
	ConstInfo[] m_data=new ConstInfo[0];
	int m_length=0;
	public final ConstStack init2(ConstInfo[] t_data){
		m_data=t_data.clone();
		m_length=t_data.length;
		return this;
	}
	public final void push(ConstInfo t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final ConstInfo[] toArray(){
		return java.util.Arrays.copyOf(m_data,m_length);
	}
}

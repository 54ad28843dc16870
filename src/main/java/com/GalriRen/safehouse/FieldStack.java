/*
 * Growable array of FieldInfo. init2 clones the given array so the stack and the caller share no
 * storage, and toArray returns a copy trimmed to the length.
 */
package com.GalriRen.safehouse;

class FieldStack{
	FieldInfo[] m_data=new FieldInfo[0];
	int m_length=0;
	public final FieldStack init2(FieldInfo[] t_data){
		m_data=t_data.clone();
		m_length=t_data.length;
		return this;
	}
	public final void push(FieldInfo t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final FieldInfo[] toArray(){
		return java.util.Arrays.copyOf(m_data,m_length);
	}
}

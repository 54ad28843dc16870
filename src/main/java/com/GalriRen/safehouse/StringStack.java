/*
 * Append-only String stack; push grows the backing array as m_length*2+10, so 0, 10, 30, 70.
 */
package com.GalriRen.safehouse;

class StringStack{
	String[] m_data=new String[0];
	int m_length=0;
	public final StringStack init2(){
		return this;
	}
	public final void push(String t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
}

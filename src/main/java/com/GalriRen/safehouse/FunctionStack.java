/*
 * Growable array of FunctionInfo. init2 clones the given array so the stack and the caller share
 * no storage, and toArray returns a copy trimmed to the length.
 */
package com.GalriRen.safehouse;

class FunctionStack{
	FunctionInfo[] m_data=new FunctionInfo[0];
	int m_length=0;
	public final FunctionStack init2(FunctionInfo[] t_data){
		m_data=t_data.clone();
		m_length=t_data.length;
		return this;
	}
	public final void push(FunctionInfo t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final FunctionInfo[] toArray(){
		return java.util.Arrays.copyOf(m_data,m_length);
	}
}

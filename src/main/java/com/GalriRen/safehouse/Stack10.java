/*
 * Growable array stack of DataCutscene with push, indexed read and an enumerator. Capacity grows
 * as m_length*2+10 (0, 10, 30, 70). get reads the backing array without checking length().
 */
package com.GalriRen.safehouse;

class Stack10{
	DataCutscene[] m_data=new DataCutscene[0];
	int m_length=0;
	static DataCutscene m_NIL;
	public final Stack10 init(){
		return this;
	}
	public final int length(){
		return m_length;
	}
	public final void push(DataCutscene t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final DataCutscene get(int t_index){
		return m_data[t_index];
	}
	public final DataCutsceneEnumerator objectEnumerator(){
		return (new DataCutsceneEnumerator()).init(this);
	}
}

/*
 * Append-only array of c_List3 lists that can be read by index or through ListStackEnumerator.
 * push grows capacity to length*2+10 when the array is full.
 */
package com.GalriRen.safehouse;

class ButtonListStack{
	c_List3[] m_data=new c_List3[0];
	int m_length=0;
	static c_List3 m_NIL;
	public final ButtonListStack init(){
		return this;
	}
	public final int length(){
		return m_length;
	}
	public final void push(c_List3 t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final c_List3 get(int t_index){
		return m_data[t_index];
	}
	public final ListStackEnumerator objectEnumerator(){
		return (new ListStackEnumerator()).init(this);
	}
}

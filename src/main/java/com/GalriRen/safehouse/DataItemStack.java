/*
 * Append-only array of data items, iterated through DataItemEnumerator. Capacity grows to
 * length*2+10 when full, and p_Length2 gives the number pushed.
 */
package com.GalriRen.safehouse;

class DataItemStack{
	DataItem[] m_data=new DataItem[0];
	int m_length=0;
	static DataItem m_NIL;
	public final DataItemStack m_Stack_new(){
		return this;
	}
	public final int p_Length2(){
		return m_length;
	}
	public final void push(DataItem t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final DataItemEnumerator objectEnumerator(){
		return (new DataItemEnumerator()).init(this);
	}
}

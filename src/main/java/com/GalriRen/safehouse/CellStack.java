/*
 * Growable cell array. p_Length2 is the number of cells pushed, capacity grows to length*2+10 when
 * full, and toArray returns a copy trimmed to that number.
 */
package com.GalriRen.safehouse;

class CellStack{
	Cell[] m_data=new Cell[0];
	int m_length=0;
	static Cell m_NIL;
	public final CellStack init(){
		return this;
	}
	public final int p_Length2(){
		return m_length;
	}
	public final void push(Cell t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final Cell[] toArray(){
		return java.util.Arrays.copyOf(m_data,m_length);
	}
	public final CellEnumerator objectEnumerator(){
		return (new CellEnumerator()).init(this);
	}
}

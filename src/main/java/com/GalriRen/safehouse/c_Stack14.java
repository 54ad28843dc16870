/*
 * Array-backed stack of Vector2 references with indexed access and insertion; m_length counts the
 * slots in use.
 */
package com.GalriRen.safehouse;

class c_Stack14{
	Vector2[] m_data=new Vector2[0];
	int m_length=0;
	static Vector2 m_NIL;
	public final c_Stack14 m_Stack_new(){
		return this;
	}
	public final int p_Length2(){
		return m_length;
	}
	public final void p_Push40(Vector2 t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	/**
	 * t_index must be 0 to m_length; later items shift right by one, so inserting v at 1 in [A,B]
	 * gives [A,v,B].
	 */
	public final void p_Insert9(int t_index,Vector2 t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		for(int t_i=m_length;t_i>t_index;t_i-=1){
			m_data[t_i]=m_data[t_i-1];
		}
		m_data[t_index]=t_value;
		m_length+=1;
	}
	/**
	 * Expects 0 <= t_index < m_length.
	 */
	public final Vector2 p_Get2(int t_index){
		return m_data[t_index];
	}
	/**
	 * Removes every slot equal to t_value, keeping the others in order.
	 */
	public final void p_RemoveEach10(Vector2 t_value){
		// Single-pass compaction: t_j is the write index for kept items, so their order holds;
		// slots from t_j up to the old length are then set to m_NIL.
		int t_j=0;
		for(int t_i=0;t_i<m_length;t_i+=1){
			if(m_data[t_i]!=t_value){
				m_data[t_j]=m_data[t_i];
				t_j+=1;
			}
		}
		for(int t_i=t_j;t_i<m_length;t_i+=1){
			m_data[t_i]=m_NIL;
		}
		m_length=t_j;
	}
	public final Vector2[] p_ToArray(){
		return java.util.Arrays.copyOf(m_data,m_length);
	}
	public final c_Enumerator12 p_ObjectEnumerator(){
		return (new c_Enumerator12()).m_Enumerator_new(this);
	}
}

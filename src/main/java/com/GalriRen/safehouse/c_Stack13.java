package com.GalriRen.safehouse;

/**
 * Array-backed stack of CharacterZombie references; m_length is the count in use, and vacated
 * slots are reset to m_NIL.
 */
class c_Stack13{
	CharacterZombie[] m_data=new CharacterZombie[0];
	int m_length=0;
	static CharacterZombie m_NIL;
	public final c_Stack13 m_Stack_new(){
		return this;
	}
	public final int p_Length2(){
		return m_length;
	}
	public final void push(CharacterZombie t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	/**
	 * Removes every slot equal to t_value, keeping the others in order.
	 */
	public final void removeEach(CharacterZombie t_value){
		int t_i=0;
		int t_j=m_length;
		while(t_i<m_length){
			if(m_data[t_i]!=t_value){
				t_i+=1;
				continue;
			}
			// t_b and t_e bound a run of equal items; the tail after the run is copied down over
			// it, so [A,X,B] becomes [A,B].
			int t_b=t_i;
			int t_e=t_i+1;
			while(t_e<m_length && m_data[t_e]==t_value){
				t_e+=1;
			}
			while(t_e<m_length){
				m_data[t_b]=m_data[t_e];
				t_b+=1;
				t_e+=1;
			}
			m_length-=t_e-t_b;
			t_i+=1;
		}
		t_i=m_length;
		// t_j is the length before removal, so each freed slot is cleared.
		while(t_i<t_j){
			m_data[t_i]=m_NIL;
			t_i+=1;
		}
	}
	public final CharacterZombieEnumerator objectEnumerator(){
		return (new CharacterZombieEnumerator()).init(this);
	}
}

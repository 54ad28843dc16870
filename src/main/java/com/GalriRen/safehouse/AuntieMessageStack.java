/*
 * Array-backed list of messages with push, indexed insert and remove, reference search and removal
 * of all matches. Capacity grows to length*2+10 when full, and vacated slots are set to m_NIL.
 */
package com.GalriRen.safehouse;

class AuntieMessageStack{
	AuntieMessage[] m_data=new AuntieMessage[0];
	int m_length=0;
	static AuntieMessage m_NIL;
	public final AuntieMessageStack m_Stack_new(){
		return this;
	}
	public final int length(){
		return m_length;
	}
	public final void push(AuntieMessage t_value){
		if(m_length==m_data.length){
			// Capacity grows as length*2+10: from 0 to 10, then to 30, then to 70.
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		m_data[m_length]=t_value;
		m_length+=1;
	}
	public final AuntieMessage get(int t_index){
		return m_data[t_index];
	}
	public final void insert(int t_index,AuntieMessage t_value){
		if(m_length==m_data.length){
			m_data=java.util.Arrays.copyOf(m_data,m_length*2+10);
		}
		// Shifts entries up by one from the end downward, so each entry moves before its slot is
		// overwritten; a t_index equal to m_length appends.
		for(int t_i=m_length;t_i>t_index;t_i-=1){
			m_data[t_i]=m_data[t_i-1];
		}
		m_data[t_index]=t_value;
		m_length+=1;
	}
	public final void remove(int t_index){
		// Closes the gap by moving later entries down one, then writes m_NIL into the freed last
		// slot.
		for(int t_i=t_index;t_i<m_length-1;t_i+=1){
			m_data[t_i]=m_data[t_i+1];
		}
		m_length-=1;
		m_data[m_length]=m_NIL;
	}
	public final boolean contains(AuntieMessage t_value){
		for(int t_i=0;t_i<m_length;t_i+=1){
			// Matches by reference, not by equals.
			if(m_data[t_i]==t_value){
				return true;
			}
		}
		return false;
	}
	/**
	 * Removes every slot equal to t_value, keeping the others in order.
	 */
	public final void removeEach(AuntieMessage t_value){
		int t_i=0;
		// t_j keeps the old length so that every slot past the new length can be cleared at the
		// end.
		int t_j=m_length;
		while(t_i<m_length){
			if(m_data[t_i]!=t_value){
				t_i+=1;
				continue;
			}
			// Finds the run of matches from t_b up to t_e, then slides the whole tail down over
			// that run.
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
			// After the slide, t_e-t_b is the run's length. Example: removing x from [A,x,x,B]
			// finds the run 1..3, moves B to slot 1 and drops the length by 2 to 2.
			m_length-=t_e-t_b;
			// Skips the entry that was just slid into the run's first slot; it cannot match,
			// because the run stopped before it.
			t_i+=1;
		}
		t_i=m_length;
		while(t_i<t_j){
			m_data[t_i]=m_NIL;
			t_i+=1;
		}
	}
	public final void clear(){
		// Clears only the live slots before resetting the length.
		for(int t_i=0;t_i<m_length;t_i+=1){
			m_data[t_i]=m_NIL;
		}
		m_length=0;
	}
	public final AuntieMessageEnumerator objectEnumerator(){
		return (new AuntieMessageEnumerator()).init(this);
	}
}

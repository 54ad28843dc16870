/*
 * Ring list of data items around a head sentinel, with appending, enumeration and an in-place
 * merge sort. sort orders items through p_Compare10, which reports an error here, so sorting needs
 * a subclass that overrides it.
 */
package com.GalriRen.safehouse;

class c_List15{
	c_Node42 m__head=new c_HeadNode15().m_HeadNode_new();
	public final c_List15 m_List_new(){
		return this;
	}
	public final c_Node42 addLast(DataItem t_data){
		return (new c_Node42()).m_Node_new(m__head,m__head.m__pred,t_data);
	}
	public final SortableDataItemEnumerator objectEnumerator(){
		return (new SortableDataItemEnumerator()).init(this);
	}
	public int p_Compare10(DataItem t_lhs,DataItem t_rhs){
		bb_std_lang.error("Unable to compare items");
		return 0;
	}
	/**
	 * Bottom-up merge sort of the ring; equal items keep their order.
	 */
	public final int sort(int t_ascending){
		// Every comparison result is multiplied by this sign, so t_ascending 0 flips each
		// comparison and gives a descending order.
		int t_ccsgn=-1;
		if(t_ascending!=0){
			t_ccsgn=1;
		}
		int t_insize=1;
		do{
			int t_merges=0;
			c_Node42 t_tail=m__head;
			c_Node42 t_p=m__head.m__succ;
			while(t_p!=m__head){
				t_merges+=1;
				c_Node42 t_q=t_p.m__succ;
				int t_qsize=t_insize;
				int t_psize=1;
				// The p run takes up to t_insize nodes; q starts right after it and stops at
				// t_qsize nodes or at the head.
				while(t_psize<t_insize && t_q!=m__head){
					t_psize+=1;
					t_q=t_q.m__succ;
				}
				do{
					c_Node42 t_t=null;
					if(t_psize!=0 && t_qsize!=0 && t_q!=m__head){
						int t_cc=p_Compare10(t_p.m__data,t_q.m__data)*t_ccsgn;
						if(t_cc<=0){
							t_t=t_p;
							t_p=t_p.m__succ;
							t_psize-=1;
						}else{
							t_t=t_q;
							t_q=t_q.m__succ;
							t_qsize-=1;
						}
					}else if(t_psize!=0){
						t_t=t_p;
						t_p=t_p.m__succ;
						t_psize-=1;
					}else if(t_qsize!=0 && t_q!=m__head){
						t_t=t_q;
						t_q=t_q.m__succ;
						t_qsize-=1;
					}else{
						break;
					}
					t_t.m__pred=t_tail;
					t_tail.m__succ=t_t;
					t_tail=t_t;
				}while(true);
				t_p=t_q;
			}
			// Closes the ring after each pass so the head's predecessor is the new last node.
			t_tail.m__succ=m__head;
			m__head.m__pred=t_tail;
			// A pass with one merge leaves the whole ring as a single sorted run.
			if(t_merges<=1){
				return 0;
			}
			t_insize*=2;
		}while(true);
	}
}

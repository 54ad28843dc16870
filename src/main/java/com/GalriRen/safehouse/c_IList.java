/*
 * Abstract indexed list of c_XMLElement values that adds tail and positional operations to
 * c_ICollection, with enumeration provided through c_ListEnumerator.
 */
package com.GalriRen.safehouse;

abstract class c_IList extends c_ICollection{
	int m_modCount=0;
	public final c_IList m_IList_new(){
		super.m_ICollection_new();
		return this;
	}
	
	/**
	 * Accepts only 0 <= index < p_Size(); with size 3, an index of 3 or -1 throws
	 * c_IndexOutOfBoundsException naming both values.
	 */
	public void p_RangeCheck(int t_index){
		int t_size=p_Size();
		if(t_index<0 || t_index>=t_size){
			throw (new c_IndexOutOfBoundsException()).m_IndexOutOfBoundsException_new("IList.RangeCheck: Index out of bounds: "+String.valueOf(t_index)+" is not 0<=index<"+String.valueOf(t_size),null);
		}
	}
	
	@Override
	public c_IEnumerator p_Enumerator(){
		return (new c_ListEnumerator()).m_ListEnumerator_new(this);
	}
	
	public abstract boolean p_AddLast(c_XMLElement t_obj);
	
	public abstract c_XMLElement p_Get2(int t_pos);
	
	public abstract c_XMLElement p_RemoveLast();
	
	public abstract c_XMLElement p_RemoveAt(int t_index);
}

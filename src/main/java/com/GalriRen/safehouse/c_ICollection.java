/*
 * Abstract collection of c_XMLElement values in which subclasses supply enumeration, array
 * conversion, adding, size, containment and emptiness. p_ObjectEnumerator only delegates to
 * p_Enumerator.
 */
package com.GalriRen.safehouse;

abstract class c_ICollection{
	public final c_ICollection m_ICollection_new(){
		return this;
	}
	
	public final c_IEnumerator p_ObjectEnumerator(){
		return p_Enumerator();
	}
	
	public abstract c_IEnumerator p_Enumerator();
	
	public abstract Object[] p_ToArray();
	
	public abstract boolean p_Add(c_XMLElement t_obj);
	
	public abstract int p_Size();
	
	public abstract boolean p_Contains2(c_XMLElement t_obj);
	
	public abstract boolean p_IsEmpty();
}

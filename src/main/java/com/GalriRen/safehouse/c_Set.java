/*
 * Wraps a c_Map15 as a set of strings: each value is inserted as a key with a null value, and
 * membership, count and enumeration come from the map's keys.
 */
package com.GalriRen.safehouse;

class c_Set{
	c_Map15 m_map=null;
	public final c_Set m_Set_new(c_Map15 t_map){
		m_map=t_map;
		return this;
	}
	public final c_Set m_Set_new2(){
		return this;
	}
	public final boolean p_Contains(String t_value){
		return m_map.p_Contains(t_value);
	}
	public final int p_Insert7(String t_value){
		m_map.p_Insert8(t_value,null);
		return 0;
	}
	public final int p_Count(){
		return m_map.p_Count();
	}
	public final c_KeyEnumerator4 p_ObjectEnumerator(){
		return m_map.p_Keys().p_ObjectEnumerator();
	}
}

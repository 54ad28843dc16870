package com.GalriRen.safehouse;

class c_MapKeys2{
	c_Map8 m_map=null;
	public final c_MapKeys2 m_MapKeys_new(c_Map8 t_map){
		this.m_map=t_map;
		return this;
	}
	/**
	 * Starts at the smallest key, read when each enumerator is made.
	 */
	public final c_KeyEnumerator2 p_ObjectEnumerator(){
		return new c_KeyEnumerator2().m_KeyEnumerator_new(this.m_map.p_FirstNode());
	}
}

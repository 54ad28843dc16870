/*
 * Folder id and name, plus its file entries keyed by file id in a map that m_SpriterFolder_new
 * creates.
 */
package com.GalriRen.safehouse;

class c_SpriterFolder {
	c_IntMap4 m_files;
	int m_id;
	String m_name;
		
	public c_SpriterFolder() {
		m_files = null;
		m_id = 0;
		m_name = "";
	}
	
	public final c_SpriterFolder m_SpriterFolder_new() {
		m_files = new c_IntMap4().m_IntMap_new();
		return this;
	}
}

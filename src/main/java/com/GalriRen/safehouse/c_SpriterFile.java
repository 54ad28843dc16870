/*
 * One image file entry of a folder: its id, name, width and height.
 */
package com.GalriRen.safehouse;

class c_SpriterFile {
	String m_name;
	int m_id;
	int m_width;
	int m_height;
	
	
	public c_SpriterFile() {
		m_name = "";
		m_id = 0;
		m_width = 0;
		m_height = 0;
	}
	
	public final c_SpriterFile m_SpriterFile_new() {
		return this;
	}
	
}

/*
 * State of one sprite in a timeline key: folder and file ids, position, pivot, angle, scale and
 * alpha, plus an image that is looked up on first use.
 */
package com.GalriRen.safehouse;

class c_SpriterObject {
	int m_folder;
	int m_file;
	float m_x, m_y;
	float m_pivotX, m_pivotY;
	float m_angle;
	float m_scaleX, m_scaleY;
	float m_alpha;
	c_Image m__image;
	String m_name;
	
	static c_SpriterObject m_SpareObject;

	public c_SpriterObject() {
		m_folder = 0;
		m_file = 0;
		m_x = 0.0f; m_y = 0.0f;
		m_pivotX = 0.0f; m_pivotY = 0.0f;
		m_angle = 0.0f;
		m_scaleX = 0.0f; m_scaleY = 0.0f;
		m_alpha = 0.0f;
		m__image = null;
		m_name = "";
	}
	
	public final c_SpriterObject m_SpriterObject_new() {
		return this;
	}
	
	/**
	 * On the first call, looks up the folder and then the file by their ids. It stores a slice of
	 * the lowercased file name as m_name and fetches the texture at the main path plus the
	 * upper-cased file name. Later calls return the stored image.
	 */
	public final c_Image p_getTexture(MonkeySpriter spriterFile) {
		if (m__image == null) {
			c_SpriterFolder folder = spriterFile.m_folders.p_Get2(m_folder);
			c_SpriterFile file = folder.m_files.p_Get2(m_file);
			m_name = bb_std_lang.slice(file.m_name.toLowerCase(), 0, -4);
			m__image = spriterFile.m_textures.p_GetTexture(spriterFile.m_mainPath + "/" + file.m_name.toUpperCase());
		}
		return m__image;		
	}
}

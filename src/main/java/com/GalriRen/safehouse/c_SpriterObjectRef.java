/*
 * Links an object id in a mainline key to its timeline, timeline key, z-index and parent ids.
 */
package com.GalriRen.safehouse;

class c_SpriterObjectRef {
	int m_id;
	int m_timeline;
	int m_key;
	int m_zIndex;
	int m_parent;
			
	public c_SpriterObjectRef() {
		m_id = 0;
		m_timeline = 0;
		m_key = 0;
		m_zIndex = 0;
		m_parent = 0;
	}

	public final c_SpriterObjectRef m_SpriterObjectRef_new() {
		return this;
	}


}

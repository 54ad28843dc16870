/*
 * Links a bone id in a mainline key to its parent id, timeline id and timeline key id.
 */
package com.GalriRen.safehouse;

class c_SpriterBoneRef {
	int m_id;
	int m_parent;
	int m_timeline;
	int m_key;

		
	public c_SpriterBoneRef() {
		m_id = 0;
		m_parent = 0;
		m_timeline = 0;
		m_key = 0;
	}
	
	public final c_SpriterBoneRef m_SpriterBoneRef_new() {
		return this;
	}
}

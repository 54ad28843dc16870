/*
 * Holds an entity id and its animations, keyed by name in a map that m_SpriterEntity_new creates.
 */
package com.GalriRen.safehouse;

class c_SpriterEntity {
	c_StringMap13 m_animations;
	int m_id;

	public c_SpriterEntity() {
		m_animations = null;
		m_id = 0;
	}
		
	public final c_SpriterEntity m_SpriterEntity_new() {
		m_animations = new c_StringMap13().m_StringMap_new();
		return this;
	}
}

/*
 * An int id with an array of c_SpriterKey; both the constructor and m_SpriterTimeline_new start
 * with an empty array.
 */
package com.GalriRen.safehouse;

class c_SpriterTimeline {
	int m_id;
	c_SpriterKey[] m_keys;

	public c_SpriterTimeline() {
		m_id = 0;
		m_keys = new c_SpriterKey[0];
	}

	public final c_SpriterTimeline m_SpriterTimeline_new() {
		this.m_keys = new c_SpriterKey[0];
		return this;
	}
}

/*
 * One parsed animation: its id, name, length, a looping code set by the importer, a mainline of
 * keys, timelines indexed by id, and the id of the last mainline key read.
 */
package com.GalriRen.safehouse;

class c_SpriterAnimation {
	int m_looping;
	String m_name;
	int m_length;
	c_SpriterMainline m_mainline;
	c_SpriterTimeline[] m_timelines;
	int m_id;
	int m_maxKey;
	
	public c_SpriterAnimation() {
		m_looping = 0;
		m_name = "";
		m_length = 0;
		m_mainline = null;
		m_timelines = new c_SpriterTimeline[0];
		m_id = 0;
		m_maxKey = 0;
	}
		
	public final c_SpriterAnimation m_SpriterAnimation_new() {
		this.m_mainline = new c_SpriterMainline().m_SpriterMainline_new();
		this.m_timelines = new c_SpriterTimeline[0];
		return this;
	}
	
}

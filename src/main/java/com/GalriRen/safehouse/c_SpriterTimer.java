package com.GalriRen.safehouse;

/**
 * Play clock of a MonkeySpriter: m_count is the animation time in ms, m_direction is 1 forwards
 * and -1 backwards.
 */
class c_SpriterTimer{
	int m_count=0;
	int m_direction=1;
	public final c_SpriterTimer m_SpriterTimer_new(){
		return this;
	}
	/**
	 * Rewinds to time 0 and forces forward play; always returns 0.
	 */
	public final int start(){
		m_count=0;
		m_direction=1;
		return 0;
	}
	public final int p_GetTime(){
		return m_count;
	}
}

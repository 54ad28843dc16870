package com.GalriRen.safehouse;

class c_SpriterMainline {
	c_SpriterKey[] m_keys;
	
	public c_SpriterMainline() {
		m_keys = new c_SpriterKey[0];
	}
	
	public final c_SpriterMainline m_SpriterMainline_new() {
		this.m_keys = new c_SpriterKey[0];
		return this;
	}
		
	/**
	 * Returns the last key, in array order, whose time is not after _time, stopping at the first
	 * later key. With times 0, 100 and 200 and a _time of 150, it returns the key at 100. A time
	 * before every key returns m_keys[0]. At least one key is needed.
	 */
	public final c_SpriterKey p_GetKeyViaTime(float _time) {
		c_SpriterKey lastKey = m_keys[0];
		c_SpriterKey mainlineKey;
		int loop = 0;
		while (loop < m_keys.length) {
			mainlineKey = m_keys[loop];
			loop = loop + 1;
			if (mainlineKey.m_time > _time) {
				break;
			}
			lastKey = mainlineKey;
		}
		return lastKey;
	}

}

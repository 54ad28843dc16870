/*
 * Wraps a c_Map22 for value iteration: p_ObjectEnumerator returns a SpriterFileEnumerator starting
 * at the map's first node, needing m_map set first.
 */
package com.GalriRen.safehouse;

class c_MapValues5 {
    c_Map22 m_map = null;

    public final c_MapValues5 m_MapValues_new(c_Map22 t_map) {
        m_map = t_map;
        return this;
    }

    public final c_MapValues5 m_MapValues_new2() {
        return this;
    }

    public final SpriterFileEnumerator p_ObjectEnumerator() {
        return new SpriterFileEnumerator().m_ValueEnumerator_new(m_map.p_FirstNode());
    }
}

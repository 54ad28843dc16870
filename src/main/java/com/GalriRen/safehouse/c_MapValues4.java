/*
 * Wraps a c_Map19 for value iteration: p_ObjectEnumerator returns a SpriterFolderEnumerator
 * positioned at the map's first node, so m_map must be set first.
 */
package com.GalriRen.safehouse;

class c_MapValues4 {
    c_Map19 m_map = null;

    public final c_MapValues4 m_MapValues_new(c_Map19 t_map) {
        m_map = t_map;
        return this;
    }

    public final c_MapValues4 m_MapValues_new2() {
        return this;
    }

    public final SpriterFolderEnumerator p_ObjectEnumerator() {
        return new SpriterFolderEnumerator().m_ValueEnumerator_new(m_map.p_FirstNode());
    }
}

/*
 * Wraps a c_Map20 so its values can be walked: p_ObjectEnumerator starts a value enumerator at the
 * map's first node, which requires m_map set.
 */
package com.GalriRen.safehouse;

class c_MapValues3 {
    c_Map20 m_map = null;

    public final c_MapValues3 m_MapValues_new(c_Map20 t_map) {
        this.m_map = t_map;
        return this;
    }

    public final c_MapValues3 m_MapValues_new2() {
        return this;
    }

    public final c_ValueEnumerator3 p_ObjectEnumerator() {
        return new c_ValueEnumerator3().m_ValueEnumerator_new(this.m_map.p_FirstNode());
    }
}

/*
 * Wraps a c_Map16 so its values can be walked: p_ObjectEnumerator starts a value enumerator at the
 * map's first node once m_map is set.
 */
package com.GalriRen.safehouse;

class c_MapValues {
    c_Map16 m_map = null;

    public final c_MapValues m_MapValues_new(c_Map16 t_map) {
        this.m_map = t_map;
        return this;
    }

    public final c_MapValues m_MapValues_new2() {
        return this;
    }

    public final c_ValueEnumerator p_ObjectEnumerator() {
        return new c_ValueEnumerator().m_ValueEnumerator_new(this.m_map.p_FirstNode());
    }
}

/*
 * Wraps a c_Map23 so its values can be walked: p_ObjectEnumerator starts a value enumerator at the
 * map's first node once m_map is set.
 */
package com.GalriRen.safehouse;

class c_MapValues7 {
    c_Map23 m_map = null;

    public final c_MapValues7 m_MapValues_new(c_Map23 t_map) {
        m_map = t_map;
        return this;
    }

    public final c_MapValues7 m_MapValues_new2() {
        return this;
    }

    public final c_ValueEnumerator7 p_ObjectEnumerator() {
        return new c_ValueEnumerator7().m_ValueEnumerator_new(m_map.p_FirstNode());
    }
}

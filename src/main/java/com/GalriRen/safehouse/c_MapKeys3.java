/*
 * Wraps a c_Map4 so its keys can be walked: p_ObjectEnumerator starts a key enumerator at the
 * map's first node, so m_map must be set first.
 */
package com.GalriRen.safehouse;

class c_MapKeys3 {
    c_Map4 m_map = null;

    public final c_MapKeys3 m_MapKeys_new(c_Map4 t_map) {
        this.m_map = t_map;
        return this;
    }

    public final c_MapKeys3 m_MapKeys_new2() {
        return this;
    }

    public final c_KeyEnumerator3 p_ObjectEnumerator() {
        return new c_KeyEnumerator3().m_KeyEnumerator_new(this.m_map.p_FirstNode());
    }
}

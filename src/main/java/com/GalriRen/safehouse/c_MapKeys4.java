/*
 * Exposes the keys of a c_Map15: p_ObjectEnumerator builds a key enumerator from the map's first
 * node and needs m_map set beforehand.
 */
package com.GalriRen.safehouse;

class c_MapKeys4 {
    c_Map15 m_map = null;

    public final c_MapKeys4 m_MapKeys_new(c_Map15 t_map) {
        m_map = t_map;
        return this;
    }

    public final c_MapKeys4 m_MapKeys_new2() {
        return this;
    }

    public final c_KeyEnumerator4 p_ObjectEnumerator() {
        return new c_KeyEnumerator4().m_KeyEnumerator_new(m_map.p_FirstNode());
    }
}

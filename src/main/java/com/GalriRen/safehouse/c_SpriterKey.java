/*
 * Serves two roles. A mainline key holds bone and object refs indexed by id. A timeline key holds
 * appended bone and object states, plus the last of each added. Both constructor paths leave all
 * four arrays empty and ready to grow.
 */
package com.GalriRen.safehouse;

class c_SpriterKey {
	c_SpriterObjectRef[] m_objectRefs;
	c_SpriterObject[] m_objects;
	c_SpriterBoneRef[] m_boneRefs;
	c_SpriterBone[] m_bones;
	int m_id;
	int m_time;
	int m_spin;
	c_SpriterBone m_lastBone;
	c_SpriterObject m_lastObject;	
	
	public c_SpriterKey() {
		m_objectRefs = new c_SpriterObjectRef[0];
		m_objects = new c_SpriterObject[0];
		m_boneRefs = new c_SpriterBoneRef[0];
		m_bones = new c_SpriterBone[0];
		m_id = 0;
		m_time = 0;
		m_spin = 0;
		m_lastBone = null;
		m_lastObject = null;
	}
	
	public final c_SpriterKey m_SpriterKey_new() {
		m_objectRefs = new c_SpriterObjectRef[0];
		m_objects = new c_SpriterObject[0];
		m_boneRefs = new c_SpriterBoneRef[0];
		m_bones = new c_SpriterBone[0];
		return this;
	}
	
		
}

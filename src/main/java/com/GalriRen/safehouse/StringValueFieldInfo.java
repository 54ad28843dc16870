/*
 * Describes a reflected field named value whose type is the string class.
 */
package com.GalriRen.safehouse;

class StringValueFieldInfo extends FieldInfo{
	public final StringValueFieldInfo m_StringValueFieldInfo_new(){
		super.init("value", 0,bb_reflection.g__stringClass);
		return this;
	}
}

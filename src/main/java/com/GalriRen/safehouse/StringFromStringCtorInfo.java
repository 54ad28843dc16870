/*
 * Describes a reflected constructor named new that yields class g__classes[11] from one
 * string-class argument.
 */
package com.GalriRen.safehouse;

class StringFromStringCtorInfo extends FunctionInfo{
	public final StringFromStringCtorInfo m_StringFromStringCtorInfo_new(){
		super.init("new", 0,bb_reflection.g__classes[11],new ClassInfo[]{ bb_reflection.g__stringClass });
		return this;
	}
}

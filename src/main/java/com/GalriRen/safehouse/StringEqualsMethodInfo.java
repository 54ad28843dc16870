/*
 * Describes a reflected Equals method returning the bool class, with one parameter of class
 * g__classes[11].
 */
package com.GalriRen.safehouse;

class StringEqualsMethodInfo extends c_MethodInfo{
	public final StringEqualsMethodInfo m_StringEqualsMethodInfo_new(){
		super.init("Equals", 0,bb_reflection.g__boolClass,new ClassInfo[]{ bb_reflection.g__classes[11] });
		return this;
	}
}

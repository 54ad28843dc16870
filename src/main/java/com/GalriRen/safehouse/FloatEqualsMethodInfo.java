/*
 * Describes a reflected Equals method returning the bool class, with one parameter of class
 * g__classes[10].
 */
package com.GalriRen.safehouse;

class FloatEqualsMethodInfo extends c_MethodInfo{
	public final FloatEqualsMethodInfo m_FloatEqualsMethodInfo_new(){
		super.init("Equals", 0,bb_reflection.g__boolClass,new ClassInfo[]{ bb_reflection.g__classes[10] });
		return this;
	}
}

/*
 * Describes the reflected function monkey.boxes.UnboxBool, taking one g__classes[0] argument and
 * returning the bool class.
 */
package com.GalriRen.safehouse;

class UnboxBoolFunctionInfo extends FunctionInfo{
	public final UnboxBoolFunctionInfo m_UnboxBoolFunctionInfo_new(){
		super.init("monkey.boxes.UnboxBool", 0,bb_reflection.g__boolClass,new ClassInfo[]{ bb_reflection.g__classes[0] });
		return this;
	}
}

/*
 * Describes the reflected function monkey.boxes.UnboxInt, taking one g__classes[0] argument and
 * returning the int class.
 */
package com.GalriRen.safehouse;

class UnboxIntFunctionInfo extends FunctionInfo{
	public final UnboxIntFunctionInfo m_UnboxIntFunctionInfo_new(){
		super.init("monkey.boxes.UnboxInt", 0,bb_reflection.g__intClass,new ClassInfo[]{ bb_reflection.g__classes[0] });
		return this;
	}
}

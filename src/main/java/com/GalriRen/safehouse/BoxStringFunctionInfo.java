/*
 * Describes the reflected function monkey.boxes.BoxString, taking one string-class parameter and
 * returning class g__classes[0].
 */
package com.GalriRen.safehouse;

class BoxStringFunctionInfo extends FunctionInfo{
	public final BoxStringFunctionInfo m_BoxStringFunctionInfo_new(){
		super.init("monkey.boxes.BoxString", 0,bb_reflection.g__classes[0],new ClassInfo[]{ bb_reflection.g__stringClass });
		return this;
	}
}

/*
 * Describes the reflected function monkey.boxes.BoxFloat, taking one float-class parameter and
 * returning class g__classes[0].
 */
package com.GalriRen.safehouse;

class BoxFloatFunctionInfo extends FunctionInfo{
	public final BoxFloatFunctionInfo m_BoxFloatFunctionInfo_new(){
		super.init("monkey.boxes.BoxFloat", 0,bb_reflection.g__classes[0],new ClassInfo[]{ bb_reflection.g__floatClass });
		return this;
	}
}

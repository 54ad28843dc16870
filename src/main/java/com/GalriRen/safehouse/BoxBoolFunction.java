/*
 * Describes the BoxBool function, which takes g__boolClass and returns g__classes[0].
 */
package com.GalriRen.safehouse;

class BoxBoolFunction extends FunctionInfo{
	public final BoxBoolFunction init(){
		super.init("monkey.boxes.BoxBool",0,bb_reflection.g__classes[0],new ClassInfo[]{ bb_reflection.g__boolClass });
		return this;
	}
}

/*
 * Describes UnboxString, which takes one g__classes[0] argument and returns g__stringClass.
 */
package com.GalriRen.safehouse;

class UnboxStringFunction extends FunctionInfo{
	public final UnboxStringFunction init(){
		super.init("monkey.boxes.UnboxString",0,bb_reflection.g__stringClass,new ClassInfo[]{ bb_reflection.g__classes[0] });
		return this;
	}
}

/*
 * Describes UnboxFloat, which takes one g__classes[0] argument and returns g__floatClass.
 */
package com.GalriRen.safehouse;

class UnboxFloatFunction extends FunctionInfo{
	public final UnboxFloatFunction init(){
		super.init("monkey.boxes.UnboxFloat",0,bb_reflection.g__floatClass,new ClassInfo[]{ bb_reflection.g__classes[0] });
		return this;
	}
}

/*
 * Describes the BoxInt function, which takes g__intClass and returns g__classes[0].
 */
package com.GalriRen.safehouse;

class BoxIntFunction extends FunctionInfo{
	public final BoxIntFunction init(){
		super.init("monkey.boxes.BoxInt",0,bb_reflection.g__classes[0],new ClassInfo[]{ bb_reflection.g__intClass });
		return this;
	}
}

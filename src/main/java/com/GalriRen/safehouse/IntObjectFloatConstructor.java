/*
 * Describes a constructor named new that returns g__classes[9] from one g__floatClass argument.
 */
package com.GalriRen.safehouse;

class IntObjectFloatConstructor extends FunctionInfo{
	public final IntObjectFloatConstructor init(){
		super.init("new",0,bb_reflection.g__classes[9],new ClassInfo[]{ bb_reflection.g__floatClass });
		return this;
	}
}

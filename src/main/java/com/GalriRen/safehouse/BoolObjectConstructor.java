/*
 * Describes a constructor named new that returns g__classes[8] from one g__boolClass argument.
 */
package com.GalriRen.safehouse;

class BoolObjectConstructor extends FunctionInfo{
	public final BoolObjectConstructor init(){
		super.init("new",0,bb_reflection.g__classes[8],new ClassInfo[]{ bb_reflection.g__boolClass });
		return this;
	}
}

/*
 * Describes a constructor named new that returns g__classes[9] from one g__intClass argument.
 */
package com.GalriRen.safehouse;

class IntObjectIntConstructor extends FunctionInfo{
	public final IntObjectIntConstructor init(){
		super.init("new",0,bb_reflection.g__classes[9],new ClassInfo[]{ bb_reflection.g__intClass });
		return this;
	}
}

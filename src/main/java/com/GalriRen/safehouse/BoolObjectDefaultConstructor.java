/*
 * Describes the no-argument constructor named new that returns g__classes[8].
 */
package com.GalriRen.safehouse;

class BoolObjectDefaultConstructor extends FunctionInfo{
	public final BoolObjectDefaultConstructor init(){
		super.init("new",0,bb_reflection.g__classes[8],new ClassInfo[]{  });
		return this;
	}
}

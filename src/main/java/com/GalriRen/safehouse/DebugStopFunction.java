/*
 * Describes the parameterless DebugStop function, with return type g__intClass.
 */
package com.GalriRen.safehouse;

class DebugStopFunction extends FunctionInfo{
	public final DebugStopFunction init(){
		super.init("monkey.lang.DebugStop",1,bb_reflection.g__intClass,new ClassInfo[]{  });
		return this;
	}
}

/*
 * Describes the argument-free ToBool method, whose result type is g__boolClass.
 */
package com.GalriRen.safehouse;

class BoolObjectToBoolMethod extends c_MethodInfo{
	public final BoolObjectToBoolMethod init(){
		super.init("ToBool",0,bb_reflection.g__boolClass,new ClassInfo[]{  });
		return this;
	}
}

/*
 * Describes the argument-free ToFloat method, with result type g__floatClass.
 */
package com.GalriRen.safehouse;

class IntObjectToFloatMethod extends c_MethodInfo{
	public final IntObjectToFloatMethod init(){
		super.init("ToFloat",0,bb_reflection.g__floatClass,new ClassInfo[]{  });
		return this;
	}
}

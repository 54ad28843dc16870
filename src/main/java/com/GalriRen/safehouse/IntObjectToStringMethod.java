/*
 * Describes the argument-free ToString method, with result type g__stringClass.
 */
package com.GalriRen.safehouse;

class IntObjectToStringMethod extends c_MethodInfo{
	public final IntObjectToStringMethod init(){
		super.init("ToString",0,bb_reflection.g__stringClass,new ClassInfo[]{  });
		return this;
	}
}

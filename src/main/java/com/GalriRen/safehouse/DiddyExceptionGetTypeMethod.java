/*
 * Describes the argument-free Type getter, which returns g__stringClass.
 */
package com.GalriRen.safehouse;

class DiddyExceptionGetTypeMethod extends c_MethodInfo{
	public final DiddyExceptionGetTypeMethod init(){
		super.init("Type",8,bb_reflection.g__stringClass,new ClassInfo[]{  });
		return this;
	}
}

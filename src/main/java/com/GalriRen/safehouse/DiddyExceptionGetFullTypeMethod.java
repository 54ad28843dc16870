/*
 * Describes the FullType getter, which takes no parameters and returns g__stringClass.
 */
package com.GalriRen.safehouse;

class DiddyExceptionGetFullTypeMethod extends c_MethodInfo{
	public final DiddyExceptionGetFullTypeMethod init(){
		super.init("FullType",8,bb_reflection.g__stringClass,new ClassInfo[]{  });
		return this;
	}
}

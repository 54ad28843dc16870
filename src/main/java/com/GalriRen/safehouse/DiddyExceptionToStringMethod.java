/*
 * Describes ToString, which takes one g__boolClass argument and returns g__stringClass.
 */
package com.GalriRen.safehouse;

class DiddyExceptionToStringMethod extends c_MethodInfo{
	public final DiddyExceptionToStringMethod init(){
		super.init("ToString",0,bb_reflection.g__stringClass,new ClassInfo[]{ bb_reflection.g__boolClass });
		return this;
	}
}

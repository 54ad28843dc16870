/*
 * Describes the Cause getter, which takes no parameters and has result type g__classes[1].
 */
package com.GalriRen.safehouse;

class DiddyExceptionGetCauseMethod extends c_MethodInfo{
	public final DiddyExceptionGetCauseMethod init(){
		super.init("Cause",8,bb_reflection.g__classes[1],new ClassInfo[]{  });
		return this;
	}
}

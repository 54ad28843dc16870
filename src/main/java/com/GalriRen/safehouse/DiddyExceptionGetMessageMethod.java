/*
 * Describes the Message getter, which takes no parameters and returns g__stringClass.
 */
package com.GalriRen.safehouse;

class DiddyExceptionGetMessageMethod extends c_MethodInfo{
	public final DiddyExceptionGetMessageMethod init(){
		super.init("Message",8,bb_reflection.g__stringClass,new ClassInfo[]{  });
		return this;
	}
}

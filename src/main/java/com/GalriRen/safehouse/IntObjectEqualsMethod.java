/*
 * Describes Equals, which returns g__boolClass and takes one g__classes[9] argument.
 */
package com.GalriRen.safehouse;

class IntObjectEqualsMethod extends c_MethodInfo{
	public final IntObjectEqualsMethod init(){
		super.init("Equals",0,bb_reflection.g__boolClass,new ClassInfo[]{ bb_reflection.g__classes[9] });
		return this;
	}
}

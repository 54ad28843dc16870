/*
 * Describes the argument-free ToInt method, with result type g__intClass.
 */
package com.GalriRen.safehouse;

class IntObjectToIntMethod extends c_MethodInfo{
	public final IntObjectToIntMethod init(){
		super.init("ToInt",0,bb_reflection.g__intClass,new ClassInfo[]{  });
		return this;
	}
}

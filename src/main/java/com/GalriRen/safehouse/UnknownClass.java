/*
 * ClassInfo initialised with "?" and an empty ClassInfo array; reflection returns it for null.
 */
package com.GalriRen.safehouse;

class UnknownClass extends ClassInfo{
	public final UnknownClass m_UnknownClass_new(){
		super.init("?",0,null,new ClassInfo[]{  });
		return this;
	}
}

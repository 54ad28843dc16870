/*
 * Describes a function by name, attribute flags, return ClassInfo and argument types; init stores
 * the argTypes array as passed, and init2 keeps the empty-array default.
 */
package com.GalriRen.safehouse;

abstract class FunctionInfo {
	String name = "";
	int attrs = 0;
	ClassInfo retType = null;
	ClassInfo[] argTypes = new ClassInfo[0];
	
	public final FunctionInfo init(String name, int attrs, ClassInfo retType, ClassInfo[] argTypes) {
		this.name = name;
		this.attrs = attrs;
		this.retType = retType;
		this.argTypes = argTypes;
		return this;
	}

	public final FunctionInfo init2() {
		return this;
	}
}

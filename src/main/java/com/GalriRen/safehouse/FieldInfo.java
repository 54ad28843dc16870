/*
 * Holds a field's name, attribute flags and ClassInfo type; init sets all three and returns this
 * for chaining, while init2 keeps the defaults.
 */
package com.GalriRen.safehouse;

abstract class FieldInfo {
	String name = "";
	int attrs = 0;
	ClassInfo type = null;
	
	public final FieldInfo init(String name, int attrs, ClassInfo type) {
		this.name = name;
		this.attrs = attrs;
		this.type = type;
		return this;
	}
	
	public final FieldInfo init2() {
		return this;
	}
}

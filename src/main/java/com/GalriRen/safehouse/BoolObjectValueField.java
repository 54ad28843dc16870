/*
 * Describes the field named value, declared with type g__boolClass.
 */
package com.GalriRen.safehouse;

class BoolObjectValueField extends FieldInfo{
	public final BoolObjectValueField init(){
		super.init("value",0,bb_reflection.g__boolClass);
		return this;
	}
}

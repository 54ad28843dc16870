/*
 * Describes the field named value, declared with type g__intClass.
 */
package com.GalriRen.safehouse;

class IntObjectValueField extends FieldInfo{
	public final IntObjectValueField init(){
		super.init("value",0,bb_reflection.g__intClass);
		return this;
	}
}

package com.GalriRen.safehouse;

class IntObjectDefaultConstructor extends FunctionInfo{
	public final IntObjectDefaultConstructor init(){
		super.init("new",0,bb_reflection.g__classes[9],new ClassInfo[]{  });
		return this;
	}
}

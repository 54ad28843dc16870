/*
 * Holds reflection metadata for one class: its name, attributes, superclass, interfaces and
 * declared constants, fields, globals, methods, functions and constructors. initR builds the
 * reflect arrays, which add inherited members.
 */
package com.GalriRen.safehouse;

class ClassInfo {
	String name = "";
	int attrs = 0;
	ClassInfo superClass = null;
	ClassInfo [] interfaces = new ClassInfo[0];

	ConstInfo [] reflectConsts = new ConstInfo[0];
	ConstInfo [] consts = new ConstInfo[0];

	FieldInfo [] reflectFields = new FieldInfo[0];
	FieldInfo [] fields = new FieldInfo[0];

	GlobalInfo [] reflectGlobals = new GlobalInfo[0];
	GlobalInfo [] globals = new GlobalInfo[0];

	c_MethodInfo [] reflectMethods = new c_MethodInfo[0];
	c_MethodInfo [] methods = new c_MethodInfo[0];

	FunctionInfo [] reflectFunctions = new FunctionInfo[0];
	FunctionInfo [] functions = new FunctionInfo[0];

	FunctionInfo [] ctors = new FunctionInfo[0];

	public final String name(){
		return name;
	}

	public final ClassInfo init(String name,int attrs,ClassInfo superClass,ClassInfo [] interfaces){
		this.name=name;
		this.attrs=attrs;
		this.superClass=superClass;
		this.interfaces=interfaces;
		return this;
	}

	public final ClassInfo init2(){
		return this;
	}

	/**
	 * Returns 0 here; subclasses can override it to fill the member arrays.
	 */
	public int initMembers(){
		return 0;
	}

	/**
	 * With a superclass, each reflect array is the superclass's reflect array followed by this
	 * class's own entries. The superclass must therefore run initR first, or its members are
	 * missing. Without one, the reflect arrays are the declared arrays themselves.
	 */
	public final int initR(){
		if( superClass!=null ){

			ConstStack cs=new ConstStack().init2(superClass.reflectConsts);
			for( final ConstInfo t:consts ){
				cs.push(t);
			}
			reflectConsts=cs.toArray();

			FieldStack fs=new FieldStack().init2(superClass.reflectFields);
			for( final FieldInfo t:fields ){
				fs.push(t);
			}
			reflectFields=fs.toArray();

			GlobalStack gs=new GlobalStack().init2(superClass.reflectGlobals);
			for( final GlobalInfo t:globals ){
				gs.push(t);
			}
			reflectGlobals=gs.toArray();

			MethodStack ms=new MethodStack().init2(superClass.reflectMethods);
			for( final c_MethodInfo t:methods ){
				ms.push(t);
			}
			reflectMethods=ms.toArray();

			FunctionStack ps=new FunctionStack().init2(superClass.reflectFunctions);
			for( final FunctionInfo t:functions ){
				ps.push(t);
			}
			reflectFunctions=ps.toArray();

		}else{
			reflectConsts=consts;
			reflectFields=fields;
			reflectGlobals=globals;
			reflectMethods=methods;
			reflectFunctions=functions;
		}
		return 0;
	}
}

/*
 * Builds fixed tables of twelve ClassInfo and twelve FunctionInfo objects during class
 * initialisation, and maps runtime objects to their ClassInfo by instanceof tests.
 */
package com.GalriRen.safehouse;

class bb_reflection{
	static Object g__classesMap;
	static ClassInfo[] g__classes;
	static Object g__getClass;
	static ClassInfo g__boolClass;
	static ClassInfo g__intClass;
	static ClassInfo g__floatClass;
	static ClassInfo g__stringClass;
	static FunctionInfo[] g__functions;
	/**
	 * Its initialiser runs g___init as the class loads, before g__unknownClass is assigned, since
	 * static initialisers run in textual order.
	 */
	static int g__init=g___init();
	static ClassInfo g__unknownClass=(new UnknownClass()).m_UnknownClass_new();
	public static int g___init(){
		g__classes=new ClassInfo[12];
		g__classes[0]=(new ObjectClassInfo()).init();
		g__classes[1]=(new ThrowableClassInfo()).init();
		g__classes[2]=(new DiddyExceptionClassInfo()).init();
		g__classes[3]=(new AssertExceptionClassInfo()).init();
		g__classes[4]=(new ConcurrentModificationExceptionClassInfo()).init();
		g__classes[5]=(new IndexOutOfBoundsExceptionClassInfo()).init();
		g__classes[6]=(new IllegalArgumentExceptionClassInfo()).init();
		g__classes[7]=(new XMLParseExceptionClassInfo()).init();
		g__classes[8]=(new BoolObjectClassInfo()).init();
		g__classes[9]=(new IntObjectClassInfo()).init();
		g__classes[10]=(new FloatObjectClassInfo()).m_FloatObjectClassInfo_new();
		g__classes[11]=(new StringObjectClassInfo()).m_StringObjectClassInfo_new();
		// Members are initialised only after all twelve classes exist, so a class's members can
		// refer to any entry in the table.
		for(int t_i=0;t_i<g__classes.length;t_i++){
			g__classes[t_i].initMembers();
		}
		g__functions=new FunctionInfo[12];
		g__functions[0]=(new PrintFunction()).init();
		g__functions[1]=(new ErrorFunction()).init();
		g__functions[2]=(new DebugLogFunction()).init();
		g__functions[3]=(new DebugStopFunction()).init();
		g__functions[4]=(new BoxBoolFunction()).init();
		g__functions[5]=(new BoxIntFunction()).init();
		g__functions[6]=(new BoxFloatFunctionInfo()).m_BoxFloatFunctionInfo_new();
		g__functions[7]=(new BoxStringFunctionInfo()).m_BoxStringFunctionInfo_new();
		g__functions[8]=(new UnboxBoolFunctionInfo()).m_UnboxBoolFunctionInfo_new();
		g__functions[9]=(new UnboxIntFunctionInfo()).m_UnboxIntFunctionInfo_new();
		g__functions[10]=(new UnboxFloatFunction()).init();
		g__functions[11]=(new UnboxStringFunction()).init();
		return 0;
	}
	/**
	 * Subclasses are tested before their superclasses; XMLParseException, for instance, must
	 * precede c_DiddyException or it would get index 2. Any other non-null object maps to index 0;
	 * null maps to g__unknownClass.
	 */
	public static ClassInfo g_GetClass2(Object t_obj){
		if(t_obj instanceof XMLParseException){
			return g__classes[7];
		}
		if(t_obj instanceof c_IllegalArgumentException){
			return g__classes[6];
		}
		if(t_obj instanceof c_IndexOutOfBoundsException){
			return g__classes[5];
		}
		if(t_obj instanceof ConcurrentModificationException){
			return g__classes[4];
		}
		if(t_obj instanceof c_DiddyException){
			return g__classes[2];
		}
		if(t_obj instanceof ThrowableObject){
			return g__classes[1];
		}
		if(t_obj instanceof StringObject){
			return g__classes[11];
		}
		if(t_obj instanceof FloatObject){
			return g__classes[10];
		}
		if(t_obj instanceof c_IntObject){
			return g__classes[9];
		}
		if(t_obj instanceof BoolObject){
			return g__classes[8];
		}
		if(t_obj!=null){
			return g__classes[0];
		}
		return g__unknownClass;
	}
}

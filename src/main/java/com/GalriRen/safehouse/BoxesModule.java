package com.GalriRen.safehouse;

/**
 * Wraps primitive values in objects and unwraps them again.
 */
class BoxesModule{

	// Functions
	public static Object g_BoxBool( boolean t_value ){
		return( new BoolObject().init( t_value ) );
	}
	
	public static Object g_BoxInt( int t_value ){
		return( new c_IntObject().m_IntObject_new( t_value ) );
	}

	public static Object g_BoxFloat( float t_value ){
		return( new FloatObject().init( t_value ) );
	}
	
	public static Object g_BoxString( String t_value ){
		return( new StringObject().m_StringObject_new3( t_value ) );
	}

	public static boolean g_UnboxBool( Object t_box ){
		// Unboxing goes through bb_std_lang.as with the expected box type and reads its value
		// field, so the box passed in must be of that type.
		return bb_std_lang.as( BoolObject.class,t_box ).value;
	}
	
	public static int g_UnboxInt( Object t_box ){
		return bb_std_lang.as( c_IntObject.class,t_box ).m_value;
	}

	public static float g_UnboxFloat( Object t_box ){
		return bb_std_lang.as( FloatObject.class,t_box ).value;
	}

	public static String g_UnboxString( Object t_box ){
		return bb_std_lang.as( StringObject.class,t_box ).m_value;
	}	
}

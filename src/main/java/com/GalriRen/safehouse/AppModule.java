/*
 * Static wrappers that pass state, file, timing and update-rate calls to the BBGame held in
 * g__game, which Startup.bbInit assigns. Any call made before that dereferences null.
 * g_SetUpdateRate also keeps its rate in g__updateRate.
 */
package com.GalriRen.safehouse;

class AppModule{

	// Global Variables
	static GameApp g__app;
	static GameDelegate g__delegate;
	static BBGame g__game;
	static int g__updateRate;

	// Functions
	public static int g_EndApp(){
		bb_std_lang.error("");
		return 0;
	}
	
	public static String g_LoadString( String t_path ){
		return AppModule.g__game.LoadString(bb_data.g_FixDataPath(t_path));
	}
	
	public static String g_LoadState(){
		return AppModule.g__game.LoadState();
	}
	
	public static int g_SaveState( String t_state ){
		return AppModule.g__game.SaveState(t_state);
	}
	
	public static int g_SetUpdateRate( int t_hertz ){
		AppModule.g__updateRate=t_hertz;
		AppModule.g__game.SetUpdateRate(t_hertz);
		return 0;
	}
	
	public static int g_Millisecs(){
		return AppModule.g__game.Millisecs();
	}
}

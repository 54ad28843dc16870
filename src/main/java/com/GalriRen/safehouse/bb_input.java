/*
 * Every function forwards to the global c_InputDevice, so g_SetInputDevice must run before any
 * query. Mouse buttons and touch points map to key codes offset from KEY_LMB and KEY_TOUCH0; for
 * example, mouse button 1 is KEY_LMB+1. Boolean down states become 1 or 0.
 */
package com.GalriRen.safehouse;

/**
 * The input module: reads keys, mouse and touch from the input device the delegate feeds.
 */
class bb_input{

	// Global Variables
	static c_InputDevice g_device;

	// Functions
	public static int g_SetInputDevice(c_InputDevice t_dev){
		g_device=t_dev;
		return 0;
	}
	public static int g_EnableKeyboard(){
		g_device.p_SetKeyboardEnabled(true);
		return 0;
	}
	public static int g_DisableKeyboard(){
		g_device.p_SetKeyboardEnabled(false);
		return 0;
	}
	public static int g_KeyDown(int t_key){
		return g_device.p_KeyDown(t_key) ? 1 : 0;
	}
	public static int g_KeyHit(int t_key){
		return g_device.p_KeyHit(t_key);
	}
	public static int g_GetChar(){
		return g_device.p_GetChar();
	}
	public static float g_MouseX(){
		return g_device.p_MouseX();
	}
	public static float g_MouseY(){
		return g_device.p_MouseY();
	}
	public static int g_MouseDown(int t_button){
		return g_device.p_KeyDown(c_InputDevice.m_KEY_LMB+t_button) ? 1 : 0;
	}
	public static int g_MouseHit(int t_button){
		return g_device.p_KeyHit(c_InputDevice.m_KEY_LMB+t_button);
	}
	public static int g_TouchDown(int t_index){
		return g_device.p_KeyDown(c_InputDevice.m_KEY_TOUCH0+t_index) ? 1 : 0;
	}
	public static float g_TouchX(int t_index){
		return g_device.p_TouchX(t_index);
	}
	public static float g_TouchY(int t_index){
		return g_device.p_TouchY(t_index);
	}
}

/*
 * Linear congruential generator on a shared seed whose int arithmetic wraps modulo 2^32.
 */
package com.GalriRen.safehouse;

class bb_random{
	static int g_Seed=1234;
	public static float g_Rnd(){
		g_Seed=g_Seed*1664525+1013904223;
		// Keeps 24 bits, giving results in [0,1); g_Rnd2 thus yields [low,high).
		return (float)(g_Seed>>8&16777215)/16777216.0f;
	}
	public static float g_Rnd2(float t_low,float t_high){
		return g_Rnd3(t_high-t_low)+t_low;
	}
	public static float g_Rnd3(float t_range){
		return g_Rnd()*t_range;
	}
}

/*
 * Integer and float sign, absolute value, minimum, maximum and clamp. g_Abs(Integer.MIN_VALUE)
 * overflows and returns it unchanged. Float comparisons with NaN are false, so g_Min2 and g_Max2
 * then return t_y and g_Sgn2 returns 0.
 */
package com.GalriRen.safehouse;

class bb_math{
	public static int g_Sgn(int t_x){
		if(t_x<0){
			return -1;
		}
		return t_x>0 ? 1 : 0;
	}
	public static int g_Abs(int t_x){
		if(t_x>=0){
			return t_x;
		}
		return -t_x;
	}
	public static int g_Min(int t_x,int t_y){
		if(t_x<t_y){
			return t_x;
		}
		return t_y;
	}
	public static int g_Max(int t_x,int t_y){
		if(t_x>t_y){
			return t_x;
		}
		return t_y;
	}
	public static int g_Clamp(int t_n,int t_min,int t_max){
		// The minimum is checked first, so if t_min exceeds t_max, values below t_min get t_min
		// and all others get t_max.
		if(t_n<t_min){
			return t_min;
		}
		if(t_n>t_max){
			return t_max;
		}
		return t_n;
	}
	public static float g_Sgn2(float t_x){
		if(t_x<0.0f){
			return -1.0f;
		}
		return t_x>0.0f ? 1.0f : 0.0f;
	}
	public static float g_Abs2(float t_x){
		if(t_x>=0.0f){
			return t_x;
		}
		return -t_x;
	}
	public static float g_Min2(float t_x,float t_y){
		if(t_x<t_y){
			return t_x;
		}
		return t_y;
	}
	public static float g_Max2(float t_x,float t_y){
		if(t_x>t_y){
			return t_x;
		}
		return t_y;
	}
	public static float g_Clamp2(float t_n,float t_min,float t_max){
		if(t_n<t_min){
			return t_min;
		}
		if(t_n>t_max){
			return t_max;
		}
		return t_n;
	}
}

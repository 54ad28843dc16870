/*
 * Mutable 2D float point with Euclidean distance and a clamped step towards a target.
 */
package com.GalriRen.safehouse;

class Vector2{
	float x=0.0f;
	float y=0.0f;
	public Vector2(){
	}
	public Vector2(Vector2 t_v){
		x=t_v.x;
		y=t_v.y;
	}
	public final Vector2 init(){
		return this;
	}
	public final Vector2 init(float t_x,float t_y){
		x=t_x;
		y=t_y;
		return this;
	}
	public final float p_Distance(float t_x,float t_y){
		float t_dx=t_x-x;
		float t_dy=t_y-y;
		return (float)Math.sqrt(t_dx*t_dx+t_dy*t_dy);
	}
	public final float distance2(Vector2 t_v){
		return p_Distance(t_v.x,t_v.y);
	}
	/**
	 * Steps at most t_distance towards t_target; returns 1 when it lands on the target, else 0.
	 */
	public final int p_MoveTowards(Vector2 t_target,float t_distance){
		// Example: from (0,0) toward (3,4) with distance 2, d is 5, so the point moves to
		// (1.2,1.6).
		float t_d=distance2(t_target);
		// When already at the target d is 0, so a non-negative distance lands here and avoids
		// dividing by zero.
		if(t_d<=t_distance){
			x=t_target.x;
			y=t_target.y;
			return 1;
		}
		x+=(t_target.x-x)*t_distance/t_d;
		y+=(t_target.y-y)*t_distance/t_d;
		return 0;
	}
}

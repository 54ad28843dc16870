/*
 * Keeps an editable list of vertices for a closed polygon and tests points against it. Adding,
 * deleting or moving a vertex each ends with p_UpdateBoundaries, which recomputes the bounding box
 * and copies the vertices into m_PointsArray. p_Contains6 reads only that box and array, so any
 * direct change to m_Points must be followed by p_UpdateBoundaries before a hit test. p_Render
 * draws the outline from m_Points.
 */
package com.GalriRen.safehouse;

class c_Polygon2 extends Object{
	int m_closestPointIndex=0;
	c_Stack14 m_Points;
	float m_minx;
	float m_miny;
	float m_maxx;
	float m_maxy;
	Vector2[] m_PointsArray;
	public c_Polygon2(){
		this.m_Points=new c_Stack14().m_Stack_new();
		this.m_minx=.0f;
		this.m_miny=.0f;
		this.m_maxx=.0f;
		this.m_maxy=.0f;
		this.m_PointsArray=new Vector2[0];
	}
	public final c_Polygon2 m_Polygon2_new(){
		return this;
	}
	/**
	 * Returns null and leaves the index at 0 when there are no points. The strict comparison keeps
	 * the earlier vertex on ties, so two vertices both at distance 3 give the lower index.
	 */
	public final Vector2 p_FindClosestPoint(float t_x,float t_y){
		Vector2 t_closestPoint=null;
		this.m_closestPointIndex=0;
		for(int t_i=0;t_i<=this.m_Points.p_Length2()-1;t_i=t_i+1){
			Vector2 t_point=this.m_Points.p_Get2(t_i);
			if(t_closestPoint==null || t_closestPoint.p_Distance(t_x,t_y)>t_point.p_Distance(t_x,t_y)){
				t_closestPoint=t_point;
				this.m_closestPointIndex=t_i;
			}
		}
		return t_closestPoint;
	}
	/**
	 * With no points the loop never runs, so the old bounds stay, but the array becomes empty and
	 * p_Contains6 still returns false through its corner check.
	 */
	public final int p_UpdateBoundaries(){
		boolean t_first=true;
		c_Enumerator12 t_pointEnumerator=this.m_Points.p_ObjectEnumerator();
		while(t_pointEnumerator.p_HasNext()){
			Vector2 t_point=t_pointEnumerator.p_NextObject();
			if(t_first){
				this.m_minx=t_point.x;
				this.m_miny=t_point.y;
				this.m_maxx=t_point.x;
				this.m_maxy=t_point.y;
			}else{
				this.m_minx=bb_math.g_Min2(t_point.x,this.m_minx);
				this.m_miny=bb_math.g_Min2(t_point.y,this.m_miny);
				this.m_maxx=bb_math.g_Max2(t_point.x,this.m_maxx);
				this.m_maxy=bb_math.g_Max2(t_point.y,this.m_maxy);
			}
			t_first=false;
		}
		this.m_PointsArray=this.m_Points.p_ToArray();
		return 0;
	}
	public final int p_AddPoint(float t_x,float t_y,boolean t_closestTo){
		// With no points the closest index stays 0, so p_Insert9 receives index 0.
		if(t_closestTo){
			p_FindClosestPoint(t_x,t_y);
			this.m_Points.p_Insert9(this.m_closestPointIndex,new Vector2().init(t_x,t_y));
		}else{
			this.m_Points.p_Push40(new Vector2().init(t_x,t_y));
		}
		p_UpdateBoundaries();
		return 0;
	}
	public final int p_DeletePoint(float t_x,float t_y){
		// Without this guard p_FindClosestPoint would return null to p_RemoveEach10.
		if(this.m_Points.p_Length2()==0){
			return 0;
		}
		Vector2 t_deletePoint=p_FindClosestPoint(t_x,t_y);
		this.m_Points.p_RemoveEach10(t_deletePoint);
		p_UpdateBoundaries();
		return 0;
	}
	public final int p_MovePoint(float t_x,float t_y){
		if(this.m_Points.p_Length2()==0){
			return 0;
		}
		Vector2 t_movePoint=p_FindClosestPoint(t_x,t_y);
		// Changes the stored Vector2 itself, so any caller holding that reference, such as the
		// highlight passed to p_Render, sees the new position.
		t_movePoint.x=t_x;
		t_movePoint.y=t_y;
		p_UpdateBoundaries();
		return 0;
	}
	// Ray-casting point-in-polygon test, after a bounding box check
	public final boolean p_Contains6(float t_x,float t_y){
		if(t_x<this.m_minx || t_y<this.m_miny || t_x>this.m_maxx || t_y>this.m_maxy){
			return false;
		}
		boolean t_inside=false;
		int t_polyCorners=this.m_PointsArray.length;
		if(t_polyCorners==0){
			return false;
		}
		Vector2 t_prevPoint=this.m_PointsArray[t_polyCorners-1];
		for(int t_i=0;t_i<=t_polyCorners-1;t_i=t_i+1){
			Vector2 t_point=this.m_PointsArray[t_i];
			boolean t_side_a=t_point.y>t_y;
			boolean t_side_b=t_prevPoint.y>t_y;
			// An edge counts only when its ends lie on opposite sides of t_y, so its y values
			// differ and the division is never by zero. In the square (0,0),(10,0),(10,10),(0,10)
			// tested at (5,5), the edge at x=10 crosses right of 5 and toggles once, while the
			// edge at x=0 does not, giving inside.
			if(t_side_a!=t_side_b){
				float t_inter_x=((t_prevPoint.x-t_point.x)*(t_y-t_point.y)/(t_prevPoint.y-t_point.y)+t_point.x);
				if(t_x<t_inter_x){
					t_inside=!t_inside;
				}
			}
			t_prevPoint=t_point;
		}
		return t_inside;
	}
	public final int p_Render(int t_r,int t_g,int t_b,Vector2 t_highlightPoint){
		float[] t_oldcolors=bb_graphics.g_GetColor();
		bb_graphics.g_SetColor(t_r,t_g,t_b);
		for(int t_i=0;t_i<=this.m_Points.p_Length2()-1;t_i=t_i+1){
			Vector2 t_v0=this.m_Points.p_Get2(t_i);
			// The modulo joins the last vertex back to the first, and a single vertex draws a line
			// to itself.
			Vector2 t_v1=this.m_Points.p_Get2((t_i+1)%this.m_Points.p_Length2());
			bb_graphics.g_DrawLine(t_v0.x,t_v0.y,t_v1.x,t_v1.y);
			bb_graphics.g_DrawCircle(t_v0.x,t_v0.y,5.0f);
			// Compares references, so only that exact stored vector gets the larger circle.
			if(t_v0==t_highlightPoint){
				bb_graphics.g_DrawCircle(t_v0.x,t_v0.y,7.0f);
			}
		}
		bb_graphics.g_SetColor(t_oldcolors[0],t_oldcolors[1],t_oldcolors[2]);
		return 0;
	}
}

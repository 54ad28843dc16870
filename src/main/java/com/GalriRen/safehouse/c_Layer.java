/*
 * Game object for one numbered background layer. It registers itself in the static m_Layers table
 * at index depth minus one, fetches its image from c_ACC.m_ImgLayer by depth, and draws that image
 * unless it is culled. In editor layer mode, the layer being edited shows its polygon and bounding
 * rectangle as an overlay, and the other layers are tinted blue at half alpha.
 */
package com.GalriRen.safehouse;

class c_Layer extends GameObject{
	static c_Layer[] m_Layers;
	c_Polygon2 m_Polygon=new c_Polygon2().m_Polygon2_new();
	int m_MinX=0;
	int m_MinY=0;
	int m_LayerDepth=0;
	c_SImage m__image=null;
	int m_MaxX=(int)bb_functions2.g_NativeX;
	int m_MaxY=(int)bb_functions2.g_NativeY;
	
	public final int p_RefreshImage(){
		// Depth is one-based, so depth 1 reads m_ImgLayer[0]; an image that has not loaded yet is
		// dropped, so onRender tries again later.
		m__image=c_ACC.m_ImgLayer[m_LayerDepth-1];
		if(!m__image.p_Loaded()){
			m__image=null;
		}
		if(m__image!=null){
			float t_scale=1.0f;
			// Only the first layer widens the level size, raising it to at least the size of its
			// image.
			if(m_LayerDepth==1){
				c_ACC.m_LevelWidth=(int)bb_math.g_Max2(c_ACC.m_LevelWidth,m__image.p_Width()*t_scale);
				c_ACC.m_LevelHeight=(int)bb_math.g_Max2(c_ACC.m_LevelHeight,m__image.p_Height()*t_scale);
			}
			DataConfiguration.setGameScale(0.0f);
		}
		return 0;
	}
	
	public final int p_SetTopLeftPoint(int t_x,int t_y){
		this.m_MinX=t_x;
		this.m_MinY=t_y;
		p_RefreshImage();
		return 0;
	}
	
	public final int p_SetBottomRightPoint(int t_x,int t_y){
		this.m_MaxX=t_x;
		this.m_MaxY=t_y;
		p_RefreshImage();
		return 0;
	}
	
	public final c_Layer m_Layer_new(int t_id,int t_minx,int t_maxx,int t_miny,int t_maxy){
		super.init2();
		this.m_LayerDepth=t_id;
		this.zBufferLayer=t_id;
		GameObject.add(this);
		// Grows the table when the depth exceeds its length; for example, depth 3 with length 2
		// resizes the table to 3 before filling index 2.
		if(m_Layers.length<t_id) {
			m_Layers=(c_Layer[])bb_std_lang.resizeArray(m_Layers,t_id);
		}
		m_Layers[t_id-1]=this;
		return this;
	}
	public final c_Layer m_Layer_new2(){
		super.init2();
		return this;
	}
	
	@Override
	public final int onRender(){
		if(m__image==null){
			p_RefreshImage();
			if(m__image==null){
				return 0;
			}
		}
		if(m__image.p_Loaded()){
			if(c_Editor.m_EditMode && c_Editor.m_EditModeType==0 && c_Editor.m_EditLayer!=m_LayerDepth){
				bb_graphics.g_SetColor(0.0f,0.0f,255.0f);
				bb_functions2.g_SetAlpha(0.5f);
			}
			if(!c_ACC.m_Cull(-m__image.m_FrameX,-m__image.m_FrameY,m__image.p_Width(),m__image.p_Height())){
				m__image.p_Draw(0.0f,0.0f,0);
			}
			// Color and alpha are reset after drawing so the edit tint does not carry over to
			// later drawing.
			bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
			bb_functions2.g_SetAlpha(1.0f);
		}
		return 0;
	}
	
	@Override
	public final c_Layer asLayer(){
		return this;
	}
	
	@Override
	public final boolean coordinateOverObject(int t_otherx,int t_othery){
		return false;
	}
	
	@Override
	public final boolean isFloorObject(){
		return true;
	}
	
	@Override
	public final int onRenderOverlay(){
		if(c_Editor.m_EditMode && c_Editor.m_EditModeType==0 && c_Editor.m_EditLayer==m_LayerDepth){
			m_Polygon.p_Render(255,0,0,m_Polygon.p_FindClosestPoint(c_ACC.m_GameMouseX,c_ACC.m_GameMouseY));
			bb_graphics.g_SetColor(0.0f,255.0f,0.0f);
			bb_graphics.g_DrawLine((float)m_MinX,(float)m_MinY,(float)m_MaxX,(float)m_MinY);
			bb_graphics.g_DrawLine((float)m_MinX,(float)m_MinY,(float)m_MinX,(float)m_MaxY);
			bb_graphics.g_DrawLine((float)m_MaxX,(float)m_MaxY,(float)m_MaxX,(float)m_MinY);
			bb_graphics.g_DrawLine((float)m_MaxX,(float)m_MaxY,(float)m_MinX,(float)m_MaxY);
			bb_graphics.g_SetColor(255.0f,255.0f,255.0f);
		}
		return 0;
	}
}

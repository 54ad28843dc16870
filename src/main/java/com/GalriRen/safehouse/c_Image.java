/*
 * Cuts a surface into equal frames and holds the size, flags and handle they share. p_Init spreads
 * frames in one row across the whole surface. p_GrabImage hands its single frame's origin and size
 * to p_Init2, which lays the new image's frames out as a wrapping grid inside that area and
 * records the parent in m_source. Both finish in p_ApplyFlags, which trims padding, may centre the
 * handle and marks an image that covers its whole surface.
 */
package com.GalriRen.safehouse;

/**
 * An image: a surface cut into frames, with a handle that is subtracted from the draw position.
 */
class c_Image{
	static int m_DefaultFlags;
	static final int m_MidHandle=2;
	static final int m_XPadding=4;
	static final int m_YPadding=8;
	static final int m_FullFrame=65536;
	gxtkSurface m_surface=null;
	/**
	 * Set only by p_Init2; a non-null source means the surface belongs to that image, so p_Discard
	 * leaves it alone.
	 */
	c_Image m_source=null;
	int m_width=0;
	int m_height=0;
	int m_flags=0;
	Frame[] m_frames=new Frame[0];
	float m_tx=0.0f;
	float m_ty=0.0f;

	public final c_Image m_Image_new(){
		return this;
	}
	public final c_Image p_Init(gxtkSurface t_surf,int t_nframes,int t_iflags){
		m_surface=t_surf;
		// Integer division: a 100-pixel-wide surface with 3 frames gives 33-pixel frames at x 0,
		// 33 and 66, leaving the last column unused; t_nframes must be positive, as zero divides
		// by zero.
		m_width=m_surface.Width()/t_nframes;
		m_height=m_surface.Height();
		m_frames=new Frame[t_nframes];
		for(int t_i=0;t_i<t_nframes;t_i=t_i+1){
			m_frames[t_i]=(new Frame()).init(t_i*m_width,0);
		}
		p_ApplyFlags(t_iflags);
		return this;
	}
	public final c_Image p_Init2(gxtkSurface t_surf,int t_x,int t_y,int t_iwidth,int t_iheight,int t_nframes,int t_iflags,c_Image t_src,int t_srcx,int t_srcy,int t_srcw,int t_srch){
		m_surface=t_surf;
		m_source=t_src;
		m_width=t_iwidth;
		m_height=t_iheight;
		m_frames=new Frame[t_nframes];
		int t_ix=t_x;
		int t_iy=t_y;
		// Frames run left to right and wrap to the next row when another frame would pass t_srcw;
		// with t_srcw 64, width 32, start 0,0 and 3 frames they land at (0,0), (32,0) and (0,32),
		// each then offset by t_srcx and t_srcy.
		for(int t_i=0;t_i<t_nframes;t_i=t_i+1){
			if(t_ix+m_width>t_srcw){
				t_ix=0;
				t_iy+=m_height;
			}
			// A frame that still overhangs the area after wrapping, or runs past t_srch, is
			// reported through bb_std_lang.error.
			if(t_ix+m_width>t_srcw || t_iy+m_height>t_srch){
				bb_std_lang.error("Image frame outside surface");
			}
			m_frames[t_i]=(new Frame()).init(t_ix+t_srcx,t_iy+t_srcy);
			t_ix+=m_width;
		}
		p_ApplyFlags(t_iflags);
		return this;
	}
	public final int p_ApplyFlags(int t_iflags){
		m_flags=t_iflags;
		// Padding moves every frame origin in by one pixel and trims one pixel from each side, so
		// a 34-pixel frame becomes 32 wide.
		if((m_flags&m_XPadding)!=0){
			for(Frame t_f:m_frames){
				t_f.x+=1;
			}
			m_width-=2;
		}
		if((m_flags&m_YPadding)!=0){
			for(Frame t_f:m_frames){
				t_f.y+=1;
			}
			m_height-=2;
		}
		// Runs after the padding trim so the centre uses the trimmed size; p_SetHandle then clears
		// the MidHandle bit from m_flags.
		if((m_flags&m_MidHandle)!=0){
			p_SetHandle((float)(m_width)/2.0f,(float)(m_height)/2.0f);
		}
		// FullFrame is set only when the one frame starts at the origin and, after trimming,
		// covers the entire surface.
		if(m_frames.length==1 && m_frames[0].x==0 && m_frames[0].y==0 && m_width==m_surface.Width() && m_height==m_surface.Height()){
			m_flags|=m_FullFrame;
		}
		return 0;
	}
	public final int p_Width(){
		return m_width;
	}
	public final int p_Height(){
		return m_height;
	}
	public final float p_HandleX(){
		return m_tx;
	}
	public final float p_HandleY(){
		return m_ty;
	}
	public final int p_SetHandle(float t_tx,float t_ty){
		m_tx=t_tx;
		m_ty=t_ty;
		m_flags=m_flags&~m_MidHandle;
		return 0;
	}
	public final int p_Loaded(){
		return m_surface!=null ? m_surface.Loaded() : 0;
	}
	public final c_Image p_GrabImage(int t_x,int t_y,int t_width,int t_height,int t_nframes,int t_flags){
		// Grabbing needs exactly one frame; the grab area is that frame's origin with this image's
		// width and height, and the new image shares this surface.
		if(m_frames.length!=1){
			return null;
		}
		return (new c_Image()).m_Image_new().p_Init2(m_surface,t_x,t_y,t_width,t_height,t_nframes,t_flags,this,m_frames[0].x,m_frames[0].y,m_width,m_height);
	}
	public final int p_Discard(){
		if(m_surface!=null && m_source==null){
			m_surface.Discard();
			m_surface=null;
		}
		return 0;
	}
}

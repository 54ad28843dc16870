/*
 * Static draw state lives in g_context and is mirrored onto g_renderDevice, which holds the device
 * only between g_BeginRender and g_EndRender. The current transform is six floats: a point maps to
 * x*ix+y*jx+tx, x*iy+y*jy+ty. g_Transform composes new transforms inside the current one, so
 * Translate, Rotate and Scale act in local coordinates. Draw calls run g_context.validate() before
 * handing primitives to the render device.
 */
package com.GalriRen.safehouse;

/**
 * The graphics module: device, render state kept in the context, the matrix stack, and the draw functions.
 */
class bb_graphics{

	// Global Variables
	static gxtkGraphics g_device;
	/**
	 * Null outside a g_BeginRender/g_EndRender pair, so colour, alpha, blend, scissor and draw
	 * calls need rendering to have begun.
	 */
	static gxtkGraphics g_renderDevice;
	static GraphicsContext g_context;

	// Functions
	public static int g_SetGraphicsDevice(gxtkGraphics t_dev){
		g_device=t_dev;
		return 0;
	}
	public static gxtkGraphics g_GetGraphicsDevice(){
		return g_device;
	}
	public static c_Image g_LoadImage(String t_path,int t_frameCount,int t_flags){
		// Returns null rather than throwing when the surface cannot be loaded.
		gxtkSurface t_surf=g_device.LoadSurface(bb_data.g_FixDataPath(t_path));
		if(t_surf!=null){
			return (new c_Image()).m_Image_new().p_Init(t_surf,t_frameCount,t_flags);
		}
		return null;
	}
	public static int g_SetFont(c_Image t_font,int t_firstChar){
		// A null font selects the default font, loaded on first use and cached in the context,
		// with the first character forced to 32.
		if(t_font==null){
			if(g_context.defaultFont==null){
				g_context.defaultFont=g_LoadImage("mojo_font.png",96,c_Image.m_XPadding);
			}
			t_font=g_context.defaultFont;
			t_firstChar=32;
		}
		g_context.font=t_font;
		g_context.firstChar=t_firstChar;
		return 0;
	}
	public static int g_DeviceWidth(){
		return g_device.Width();
	}
	public static int g_DeviceHeight(){
		return g_device.Height();
	}
	public static int g_SetMatrix(float t_ix,float t_iy,float t_jx,float t_jy,float t_tx,float t_ty){
		g_context.ix=t_ix;
		g_context.iy=t_iy;
		g_context.jx=t_jx;
		g_context.jy=t_jy;
		g_context.tx=t_tx;
		g_context.ty=t_ty;
		// tformed is 0 only for the exact identity matrix.
		g_context.tformed=(t_ix!=1.0f || t_iy!=0.0f || t_jx!=0.0f || t_jy!=1.0f || t_tx!=0.0f || t_ty!=0.0f) ? 1 : 0;
		g_context.matDirty=1;
		return 0;
	}
	public static int g_SetMatrix2(float[] t_m){
		g_SetMatrix(t_m[0],t_m[1],t_m[2],t_m[3],t_m[4],t_m[5]);
		return 0;
	}
	public static float[] g_GetMatrix(){
		return new float[]{g_context.ix,g_context.iy,g_context.jx,g_context.jy,g_context.tx,g_context.ty};
	}
	public static int g_PushMatrix(){
		int t_sp=g_context.matrixSp;
		// Relies on matrixStack having a non-zero length that is a multiple of 6: a full stack is
		// then caught exactly at sp==length, and doubling leaves room for the next six floats.
		if(t_sp==g_context.matrixStack.length){
			g_context.matrixStack=java.util.Arrays.copyOf(g_context.matrixStack,t_sp*2);
		}
		g_context.matrixStack[t_sp+0]=g_context.ix;
		g_context.matrixStack[t_sp+1]=g_context.iy;
		g_context.matrixStack[t_sp+2]=g_context.jx;
		g_context.matrixStack[t_sp+3]=g_context.jy;
		g_context.matrixStack[t_sp+4]=g_context.tx;
		g_context.matrixStack[t_sp+5]=g_context.ty;
		g_context.matrixSp=t_sp+6;
		return 0;
	}
	public static int g_PopMatrix(){
		// Needs a matching g_PushMatrix; popping an empty stack reads index -6 and throws.
		int t_sp=g_context.matrixSp-6;
		g_SetMatrix(g_context.matrixStack[t_sp+0],g_context.matrixStack[t_sp+1],g_context.matrixStack[t_sp+2],g_context.matrixStack[t_sp+3],g_context.matrixStack[t_sp+4],g_context.matrixStack[t_sp+5]);
		g_context.matrixSp=t_sp;
		return 0;
	}
	/**
	 * Multiplies the current matrix by the given one, so the new transform applies first. Example:
	 * with current scale 2 (ix=jy=2), g_Translate(10,0) gives tx2=20.
	 */
	public static int g_Transform(float t_ix,float t_iy,float t_jx,float t_jy,float t_tx,float t_ty){
		float t_ix2=t_ix*g_context.ix+t_iy*g_context.jx;
		float t_iy2=t_ix*g_context.iy+t_iy*g_context.jy;
		float t_jx2=t_jx*g_context.ix+t_jy*g_context.jx;
		float t_jy2=t_jx*g_context.iy+t_jy*g_context.jy;
		float t_tx2=t_tx*g_context.ix+t_ty*g_context.jx+g_context.tx;
		float t_ty2=t_tx*g_context.iy+t_ty*g_context.jy+g_context.ty;
		g_SetMatrix(t_ix2,t_iy2,t_jx2,t_jy2,t_tx2,t_ty2);
		return 0;
	}
	public static int g_Translate(float t_x,float t_y){
		g_Transform(1.0f,0.0f,0.0f,1.0f,t_x,t_y);
		return 0;
	}
	public static int g_Scale(float t_x,float t_y){
		g_Transform(t_x,0.0f,0.0f,t_y,0.0f,0.0f);
		return 0;
	}
	public static int g_Rotate(float t_angle){
		// The angle is in degrees; 90 maps (1,0) to about (0,-1).
		float t_c=(float)Math.cos(Math.toRadians(t_angle));
		float t_s=(float)Math.sin(Math.toRadians(t_angle));
		g_Transform(t_c,-t_s,t_s,t_c,0.0f,0.0f);
		return 0;
	}
	public static float[] g_InvTransform(float[] t_coords){
		float t_m00=g_context.ix;
		float t_m10=g_context.jx;
		float t_m20=g_context.tx;
		float t_m01=g_context.iy;
		float t_m11=g_context.jy;
		float t_m21=g_context.ty;
		// A singular matrix gives an infinite idet and non-finite results.
		float t_idet=1.0f/(t_m00*t_m11-t_m01*t_m10);
		float t_ix=t_m11*t_idet;
		float t_jx=-t_m10*t_idet;
		float t_tx=(t_m10*t_m21-t_m11*t_m20)*t_idet;
		float t_iy=-t_m01*t_idet;
		float t_jy=t_m00*t_idet;
		float t_ty=(t_m01*t_m20-t_m00*t_m21)*t_idet;
		float[] t_out=new float[t_coords.length];
		// Coordinates are read as x,y pairs; with an odd length the last element is not paired and
		// stays 0 in the output. Example: pure translation tx=5 maps (7,3) to (2,3).
		for(int t_i=0;t_i<t_coords.length-1;t_i+=2){
			float t_x=t_coords[t_i];
			float t_y=t_coords[t_i+1];
			t_out[t_i]=t_x*t_ix+t_y*t_jx+t_tx;
			t_out[t_i+1]=t_x*t_iy+t_y*t_jy+t_ty;
		}
		return t_out;
	}
	public static int g_SetColor(float t_r,float t_g,float t_b){
		g_context.colorR=t_r;
		g_context.colorG=t_g;
		g_context.colorB=t_b;
		g_renderDevice.SetColor(t_r,t_g,t_b);
		return 0;
	}
	public static float[] g_GetColor(){
		return new float[]{g_context.colorR,g_context.colorG,g_context.colorB};
	}
	public static int g_SetAlpha(float t_alpha){
		g_context.alpha=t_alpha;
		g_renderDevice.SetAlpha(t_alpha);
		return 0;
	}
	public static float g_GetAlpha(){
		return g_context.alpha;
	}
	public static int g_SetBlend(int t_blend){
		g_context.blend=t_blend;
		g_renderDevice.SetBlend(t_blend);
		return 0;
	}
	public static int g_SetScissor(float t_x,float t_y,float t_width,float t_height){
		g_context.scissorX=t_x;
		g_context.scissorY=t_y;
		g_context.scissorWidth=t_width;
		g_context.scissorHeight=t_height;
		// The stored rectangle is the unclipped request; only the device gets it clipped to the
		// screen. Example on 640x480: (-10,20,100,500) becomes (0,20,90,460).
		int t_r=Math.min((int)(t_x+t_width),g_DeviceWidth());
		int t_b=Math.min((int)(t_y+t_height),g_DeviceHeight());
		int t_x2=Math.max((int)(t_x),0);
		int t_y2=Math.max((int)(t_y),0);
		if(t_r>t_x2 && t_b>t_y2){
			g_renderDevice.SetScissor(t_x2,t_y2,t_r-t_x2,t_b-t_y2);
		}else{
			// A rectangle wholly off screen becomes an empty scissor.
			g_renderDevice.SetScissor(0,0,0,0);
		}
		return 0;
	}
	public static float[] g_GetScissor(){
		return new float[]{g_context.scissorX,g_context.scissorY,g_context.scissorWidth,g_context.scissorHeight};
	}
	public static int g_BeginRender(){
		// Must come first, because the setters below write through g_renderDevice. Resetting
		// matrixSp drops any pushes left unbalanced from the previous frame.
		g_renderDevice=g_device;
		g_context.matrixSp=0;
		g_SetMatrix(1.0f,0.0f,0.0f,1.0f,0.0f,0.0f);
		// Colour components are on a 0–255 scale, as this white reset shows.
		g_SetColor(255.0f,255.0f,255.0f);
		g_SetAlpha(1.0f);
		g_SetBlend(0);
		g_SetScissor(0.0f,0.0f,(float)(g_DeviceWidth()),(float)(g_DeviceHeight()));
		return 0;
	}
	public static int g_EndRender(){
		g_renderDevice=null;
		return 0;
	}
	public static int g_Cls(float t_r,float t_g,float t_b){
		g_renderDevice.Cls(t_r,t_g,t_b);
		return 0;
	}
	public static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		g_context.validate();
		g_renderDevice.DrawRect(t_x,t_y,t_w,t_h);
		return 0;
	}
	public static int g_DrawLine(float t_x1,float t_y1,float t_x2,float t_y2){
		g_context.validate();
		g_renderDevice.DrawLine(t_x1,t_y1,t_x2,t_y2);
		return 0;
	}
	public static int g_DrawCircle(float t_x,float t_y,float t_r){
		g_context.validate();
		// Passes the circle's bounding box: top-left corner and diameter.
		g_renderDevice.DrawOval(t_x-t_r,t_y-t_r,t_r*2.0f,t_r*2.0f);
		return 0;
	}
	public static int g_DrawPoly(float[] t_verts){
		g_context.validate();
		g_renderDevice.DrawPoly(t_verts);
		return 0;
	}
	public static int g_DrawImage(c_Image t_image,float t_x,float t_y,int t_frame){
		Frame t_f=t_image.m_frames[t_frame];
		g_context.validate();
		// Position is offset by the image handle (m_tx, m_ty); full-frame images draw the whole
		// surface, others draw the frame's rectangle at the image's width and height.
		if((t_image.m_flags&c_Image.m_FullFrame)!=0){
			g_renderDevice.DrawSurface(t_image.m_surface,t_x-t_image.m_tx,t_y-t_image.m_ty);
		}else{
			g_renderDevice.DrawSurface2(t_image.m_surface,t_x-t_image.m_tx,t_y-t_image.m_ty,t_f.x,t_f.y,t_image.m_width,t_image.m_height);
		}
		return 0;
	}
	public static int g_DrawImage2(c_Image t_image,float t_x,float t_y,float t_rotation,float t_scaleX,float t_scaleY,int t_frame){
		Frame t_f=t_image.m_frames[t_frame];
		// The order translate, rotate, scale, then handle offset makes rotation and scaling pivot
		// on the handle point; the push/pop pair restores the caller's matrix.
		g_PushMatrix();
		g_Translate(t_x,t_y);
		g_Rotate(t_rotation);
		g_Scale(t_scaleX,t_scaleY);
		g_Translate(-t_image.m_tx,-t_image.m_ty);
		g_context.validate();
		if((t_image.m_flags&c_Image.m_FullFrame)!=0){
			g_renderDevice.DrawSurface(t_image.m_surface,0.0f,0.0f);
		}else{
			g_renderDevice.DrawSurface2(t_image.m_surface,0.0f,0.0f,t_f.x,t_f.y,t_image.m_width,t_image.m_height);
		}
		g_PopMatrix();
		return 0;
	}
	public static int g_DrawImageRect(c_Image t_image,float t_x,float t_y,int t_srcX,int t_srcY,int t_srcWidth,int t_srcHeight,int t_frame){
		Frame t_f=t_image.m_frames[t_frame];
		g_context.validate();
		// The source rectangle is relative to the chosen frame's origin.
		g_renderDevice.DrawSurface2(t_image.m_surface,-t_image.m_tx+t_x,-t_image.m_ty+t_y,t_srcX+t_f.x,t_srcY+t_f.y,t_srcWidth,t_srcHeight);
		return 0;
	}
	public static int g_DrawText(String t_text,float t_x,float t_y,float t_xalign,float t_yalign){
		int t_w=g_context.font!=null ? g_context.font.p_Width() : 0;
		int t_h=g_context.font!=null ? g_context.font.p_Height() : 0;
		// Width assumes a fixed cell per character. Alignment 0 is left, 0.5 centre, 1 right.
		// Example: 8-pixel cells, "abc", xalign 0.5 shifts x by 12. Without a font there is no
		// shift.
		t_x-=(float)Math.floor((float)(t_w*t_text.length())*t_xalign);
		t_y-=(float)Math.floor((float)(t_h)*t_yalign);
		g_context.validate();
		g_renderDevice.DrawText(t_text,t_x,t_y);
		return 0;
	}
}

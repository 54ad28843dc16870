// Stand-in for the engine's native gxtkGraphics (the render device): draws nothing, reads image sizes from the
// files on the class path, and records each frame's draw calls as text lines in device pixels (with the colour when not white).
package com.GalriRen.safehouse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

class gxtkGraphics{
	static List<String> LastFrame=new ArrayList<String>();
	List<String> frame=new ArrayList<String>();
	float ix=1,iy,jx,jy=1,tx,ty;
	float alpha=1;
	int r=255,g=255,b=255;

	gxtkGraphics(){
		LastFrame=new ArrayList<String>();
		ImageIO.setUseCache(false);
	}
	/**
	 * Unlike the engine, which reports the device's size, this reads the safehouse.width and
	 * safehouse.height properties, 2048 by 1536 when unset.
	 */
	int Width(){
		return Integer.getInteger("safehouse.width",2048);
	}
	int Height(){
		return Integer.getInteger("safehouse.height",1536);
	}
	int BeginRender(){
		frame=new ArrayList<String>();
		return 1;
	}
	void EndRender(){
		LastFrame=frame;
	}
	void DiscardGraphics(){
	}
	gxtkSurface LoadSurface(String path){
		gxtkSurface surface=new gxtkSurface();
		return LoadSurface__UNSAFE__(surface,path) ? surface : null;
	}
	boolean LoadSurface__UNSAFE__(gxtkSurface surface,String path){
		try(InputStream in=BBGame.Game().OpenInputStream(path)){
			if(in==null){
				return false;
			}
			try(ImageInputStream iis=ImageIO.createImageInputStream(in)){
				Iterator<ImageReader> readers=ImageIO.getImageReaders(iis);
				if(!readers.hasNext()){
					return false;
				}
				ImageReader reader=readers.next();
				try{
					reader.setInput(iis);
					surface.width=reader.getWidth(0);
					surface.height=reader.getHeight(0);
				}finally{
					reader.dispose();
				}
			}
		}catch(IOException ex){
			return false;
		}
		surface.path=path.replace("monkey://data/","");
		return true;
	}
	void SetMatrix(float ix,float iy,float jx,float jy,float tx,float ty){
		this.ix=ix;
		this.iy=iy;
		this.jx=jx;
		this.jy=jy;
		this.tx=tx;
		this.ty=ty;
	}
	void SetColor(float r,float g,float b){
		this.r=Math.round(r);
		this.g=Math.round(g);
		this.b=Math.round(b);
	}
	void SetAlpha(float alpha){
		this.alpha=alpha;
	}
	/**
	 * Blend mode and scissor are ignored here, unlike the engine, so recorded lines show neither
	 * blending nor clipping.
	 */
	void SetBlend(int blend){
	}
	void SetScissor(int x,int y,int width,int height){
	}
	void Cls(float r,float g,float b){
		frame.add("cls "+Math.round(r)+","+Math.round(g)+","+Math.round(b));
	}
	void DrawRect(float x,float y,float width,float height){
		Record("rect",new float[]{x,y,x+width,y,x+width,y+height,x,y+height});
	}
	void DrawLine(float x1,float y1,float x2,float y2){
		float[] p=Apply(new float[]{x1,y1,x2,y2});
		frame.add("line "+Math.round(p[0])+","+Math.round(p[1])+" to "+Math.round(p[2])+","+Math.round(p[3])+Alpha()+Color());
	}
	void DrawOval(float x,float y,float width,float height){
		Record("oval",new float[]{x,y,x+width,y,x+width,y+height,x,y+height});
	}
	void DrawPoly(float[] verts){
		Record("poly",verts.clone());
	}
	void DrawSurface(gxtkSurface surface,float x,float y){
		Record("image "+surface.path,new float[]{x,y,x+surface.width,y,x+surface.width,y+surface.height,x,y+surface.height});
	}
	void DrawSurface2(gxtkSurface surface,float x,float y,int srcx,int srcy,int srcw,int srch){
		Record("image "+surface.path+" "+srcx+","+srcy+","+srcw+","+srch,new float[]{x,y,x+srcw,y,x+srcw,y+srch,x,y+srch});
	}
	void DrawText(String text,float x,float y){
		float[] p=Apply(new float[]{x,y});
		frame.add("text \""+text+"\" at "+Math.round(p[0])+","+Math.round(p[1])+Alpha());
	}
	float[] Apply(float[] points){
		for(int i=0;i+1<points.length;i+=2){
			float x=points[i];
			float y=points[i+1];
			points[i]=x*ix+y*jx+tx;
			points[i+1]=x*iy+y*jy+ty;
		}
		return points;
	}
	/**
	 * Records only the axis-aligned box of the transformed corners: a 10 by 20 rect under
	 * ix=0,iy=1,jx=-1,jy=0 gives at -20,0 size 20,10.
	 */
	void Record(String what,float[] points){
		Apply(points);
		float x0=Float.MAX_VALUE,y0=Float.MAX_VALUE,x1=-Float.MAX_VALUE,y1=-Float.MAX_VALUE;
		for(int i=0;i+1<points.length;i+=2){
			x0=Math.min(x0,points[i]);
			x1=Math.max(x1,points[i]);
			y0=Math.min(y0,points[i+1]);
			y1=Math.max(y1,points[i+1]);
		}
		frame.add(what+" at "+Math.round(x0)+","+Math.round(y0)+" size "+Math.round(x1-x0)+","+Math.round(y1-y0)+Alpha()+Color());
	}
	String Color(){
		return r+g+b<765 ? " color "+r+","+g+","+b : "";
	}
	String Alpha(){
		return alpha<1 ? String.format(java.util.Locale.ROOT," alpha %.2f",alpha) : "";
	}
}

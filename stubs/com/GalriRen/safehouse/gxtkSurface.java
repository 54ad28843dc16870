// Stand-in for the engine's native gxtkSurface (a loaded texture): keeps the image file's path and real size.
package com.GalriRen.safehouse;

class gxtkSurface{
	String path;
	int width;
	int height;

	int Width(){
		return width;
	}
	int Height(){
		return height;
	}
	int Loaded(){
		return 1;
	}
	void Discard(){
	}
}

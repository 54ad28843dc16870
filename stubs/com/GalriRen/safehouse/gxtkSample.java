// Stand-in for the engine's native gxtkSample (a loaded sound): keeps the sound file's path.
package com.GalriRen.safehouse;

class gxtkSample{
	String path;
}

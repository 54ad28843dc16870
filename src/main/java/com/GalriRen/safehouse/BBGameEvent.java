package com.GalriRen.safehouse;

/**
 * Event codes passed from the host to the game delegate and the input device.
 */
class BBGameEvent
{
	static final int KeyDown=1;
	static final int KeyUp=2;
	static final int KeyChar=3;
	static final int MouseDown=4;
	static final int MouseUp=5;
	static final int TouchDown=7;
	static final int TouchUp=8;
	static final int TouchMove=9;
}

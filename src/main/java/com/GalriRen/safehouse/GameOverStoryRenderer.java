package com.GalriRen.safehouse;

class GameOverStoryRenderer{
	/**
	 * Pushes the current matrix and draws the image as the full-screen background; the caller pops
	 * the matrix after drawing over it.
	 */
	public static int g_PushMatrixAndDrawCenteredImage(c_SImage t_image){
		// The matrix is left pushed; each call needs one matching g_PopMatrix.
		bb_graphics.g_PushMatrix();
		bb_functions2.g_DrawBackgroundImage(t_image,0.0f,false);
		return 0;
	}
}

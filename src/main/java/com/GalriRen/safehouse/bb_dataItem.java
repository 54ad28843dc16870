/*
 * Draws an image centred at a point, scaled to fit a box with its aspect kept, and never larger on
 * screen than its own pixel size.
 */
package com.GalriRen.safehouse;

class bb_dataItem {
    public static int g_DrawIconImage(c_Image img, float x, float y, float width, float height) {
        float origHandleX = img.p_HandleX();
        float origHandleY = img.p_HandleY();
        img.p_SetHandle((float)(img.p_Width() / 2), (float)(img.p_Height() / 2));
        float scale = width / (float)img.p_Width();
        if (height / (float)img.p_Height() < scale) {
            scale = height / (float)img.p_Height();
        }
        float matrixScale = bb_graphics.g_GetMatrix()[0];
        // Element 0 of the current matrix is the x scale when there is no rotation, so this cap
        // keeps scale times matrixScale at 1 or below; e.g. a 64-pixel icon in a 128-wide box gets
        // scale 2, cut to 1 under an identity matrix.
        if (scale > 1.0f / matrixScale) {
            scale = 1.0f / matrixScale;
        }
        bb_graphics.g_DrawImage2(img, x, y, 0.0f, scale, scale, 0);
        img.p_SetHandle(origHandleX, origHandleY);
        return 0;
    }
}

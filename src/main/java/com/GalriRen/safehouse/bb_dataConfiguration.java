/*
 * Holds two static flags, both false until set; g_UpdateMouse reads g_IsMobile.
 */
package com.GalriRen.safehouse;

class bb_dataConfiguration {
    static boolean g_IsMobile;
    static boolean g_Is4x3;
}

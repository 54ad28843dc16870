/*
 * Empty type for the constant entries held in ClassInfo's arrays.
 */
package com.GalriRen.safehouse;

class ConstInfo {
}

/*
 * Declares an empty package-private class with no fields, methods or behaviour.
 */
package com.GalriRen.safehouse;

class bb_externfunctions {
}

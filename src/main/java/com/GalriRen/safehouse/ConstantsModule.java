/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.GalriRen.safehouse;

class ConstantsModule{
}

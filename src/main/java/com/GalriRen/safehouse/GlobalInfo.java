/*
 * Declares an empty abstract class with no members of its own.
 */
package com.GalriRen.safehouse;

abstract class GlobalInfo
{
}

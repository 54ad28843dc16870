package com.GalriRen.safehouse;

/**
 * Empty type with no members.
 */
class BBGameEvent
{
}

/*
 * Empty marker interface that declares no methods for implementers to supply.
 */
package com.GalriRen.safehouse;

interface c_ISortable{
}

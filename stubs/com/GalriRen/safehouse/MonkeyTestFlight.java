// Stand-in for the TestFlight native: does nothing.
package com.GalriRen.safehouse;

class MonkeyTestFlight{
	static void InitTestFlight(String token){
	}
}

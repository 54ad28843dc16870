// Stand-in for the Diddy framework's native helpers: no browser; the mouse wheel's steps come from the host's
// wheel command; the date comes from the system clock.
package com.GalriRen.safehouse;

import java.time.LocalDate;

class diddy{
	static float wheel;

	static void mouseZInit(){
	}
	/** The wheel steps since the last call. */
	static float mouseZ(){
		float steps=wheel;
		wheel=0;
		return steps;
	}
	static void launchBrowser(String url,String window){
		System.out.println("browser "+url);
	}
	static int getDayOfMonth(){
		return LocalDate.now().getDayOfMonth();
	}
	static int getMonth(){
		return LocalDate.now().getMonthValue();
	}
	static int getYear(){
		return LocalDate.now().getYear();
	}
}

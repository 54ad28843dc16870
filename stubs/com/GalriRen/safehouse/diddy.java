// Stand-in for the Diddy framework's native helpers: no browser and no mouse wheel; the date comes from the
// system clock.
package com.GalriRen.safehouse;

import java.time.LocalDate;

class diddy{
	static void mouseZInit(){
	}
	static float mouseZ(){
		return 0;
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

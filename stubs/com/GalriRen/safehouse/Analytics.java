// Stand-in for the Google Analytics native: sends nothing.
package com.GalriRen.safehouse;

class Analytics{
	static void InitGoogleAnalytics(String trackingId){
	}
	static void GoogleAnalyticsEvent(String category,String action,String label){
	}
	static void GoogleAnalyticsEvent(String category,String action,String label,int value){
	}
}

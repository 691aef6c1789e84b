/*
 * Converts between dp and pixels using display density, and turns second or millisecond counts
 * into clock-style strings.
 */
package com.cynevan.toucan.Util;

import android.content.Context;

public class Utils {
	
	/**
	 * Adding 0.5 before truncating rounds to nearest; 10 dp at density 2.75 gives 28 px.
	 */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	
	
	/**
	 * Above 3600 seconds gives unpadded h:m:s, so 3725 gives "1:2:5". From 60 to 3600 it gives
	 * m:s, so exactly 3600 gives "60:0". Below 60 it gives only the seconds.
	 */
	public static String s2hms(int s) {
	    int h;
	    int d;
	    int s2,m,sec;
	    String str = "";

	    h = s % 3600;
	    sec = 0;
	    m=0;
	    if(s>3600){
		    d = s / 3600;
		    if(h!=0){
			    if(h>=60){
				    m = h/60;
				    s2 = h%60;
				    sec = s2;
				    if(sec==0)
				    	sec = 0;
			    	
			    }else{
			    	sec = h;
			    }
		    }else{
		    	m = 0;
		    	sec = 0;
		    }
		    str = d+":"+m+":"+sec;
	    }else{
		    if(s>=60){
		    	m = s/60;
		    	s2 = s%60;
		    	sec = s2;
		    	if(sec==0)
			    	sec = 0;
		    	str = m+":"+sec;
		    }else{
		    	sec = s % 60;
		    	if(sec==0)
			    	sec = 0;
		    	str = sec+"";
		    }
	    	
	    }
	    return str;
	}

	/**
	 * Pads seconds to two digits but not minutes, so 65 gives "1:05".
	 */
	public static String s2ms(int s) {
		int m;
		int s2;
		m = s / 60;
		s2 = s % 60;
		if(s2==0){
			s2 = 0;
		}
		return m+":"+(s2>9?s2:"0"+s2);
	}


	/**
	 * Like s2hms, but at or under 3600 seconds both parts are padded: 65 gives "01:05" and 7 gives
	 * "00:07". The hour form stays unpadded.
	 */
	public static String s2hmsNew(int s) {
	    int h;
	    int d;
	    int s2,m,sec;
	    String str = "";

	    h = s % 3600;
	    sec = 0;
	    m=0;
	    if(s>3600){
		    d = s / 3600;
		    if(h!=0){
			    if(h>=60){
				    m = h/60;
				    s2 = h%60;
				    sec = s2;
				    if(sec==0)
				    	sec = 0;
			    	
			    }else{
			    	sec = h;
			    }
		    }else{
		    	m = 0;
		    	sec = 0;
		    }
		    str = d+":"+m+":"+sec;
	    }else{
		    if(s>=60){
		    	m = s/60;
		    	s2 = s%60;
		    	sec = s2;
		    	if(sec==0)
			    	sec = 0;
		    	String mm=""+m;
		    	if(m<10){
					mm="0"+m;
				}
		    	String sses="0"+sec;
		    	if(sec>=10){
		    		sses=sec+"";
				}

		    	str =mm+":"+sses;
		    }else{
		    	sec = s % 60;
		    	if(sec==0)
			    	sec = 0;
		    	String ssess="00:0"+sec;
		    	if(sec>=10){
		    		ssess="00:"+sec;
				}
		    	str = ssess;
		    }
	    	
	    }
	    return str;
	}

	/**
	 * Milliseconds are written unpadded and seconds are not wrapped at 60, so 5050 gives
	 * "00:05.50".
	 */
	public static String s2hmsS(int ms) {
		int msss = ms%1000;
		int sec = ms/1000;
		String mm = (sec>9?sec:("0"+sec))+"";
		return "00:"+mm+"."+msss;
	}
}

/*
 * Renders a past Date as a relative-time label. It takes the millisecond gap to the current time
 * and picks one unit from a ladder of thresholds, with each count coming from truncating division
 * in the chained to* helpers.
 */
package com.dorsarix.shop;

import java.util.Date;

public class TimeFormatter {
	
	//格式化为相对时间
	public static String toRelativeTime(Date past) {
		
		// past must not be null, since getTime is called on it. A future date gives a negative
		// gap, which lands in the first branch and shows as 1 second.
		Date now = new Date();
		String relativePast = "";
		
		long nowTime = now.getTime();
		long pastTime = past.getTime();
		
		// 相差多少毫秒
		long dif = nowTime - pastTime;
		
		if (dif < 1 * 60 * 1000) {
        	long seconds = toSeconds(dif);
        	long toSeconds = seconds > 0 ? seconds : 1;
        	relativePast = toSeconds + "秒前";
        } else if(dif < 1 * 45 * 60 * 1000){
        	long minutes = toMinutes(dif);
        	long toMinutes = minutes > 0 ? minutes : 1;
        	relativePast = toMinutes + "分钟前";
        } else if(dif < 1 * 24 * 60 * 60 * 1000){
        	// Take a gap of 50 minutes: toHours gives 0, which is raised to 1 hour, because the
        	// minute branch stops at 45 minutes.
        	long hours = toHours(dif);
        	long toHours = hours > 0 ? hours : 1;
        	relativePast = toHours + "小时前";
        }else if(dif < 2 * 24 * 60 * 60 * 1000){
        	relativePast = "昨天";
        }else if(dif < 30L * 24 * 60 * 60 * 1000){
        	// The long literals in this limit and the next keep the products from overflowing int;
        	// 30 days is 2,592,000,000 ms.
        	long days = toDays(dif);
        	long toDays = days > 0 ? days : 1;
        	relativePast = toDays + "天前";
        }else if(dif < 336L * 24 * 60 * 60 * 1000){
        	long months = toMonths(dif);
        	long toMonths = months > 0 ? months : 1;
        	relativePast = toMonths + "月前";
        }else{
        	// From 336 days up, toYears divides days by 365, so gaps of 336 to 364 days yield 0
        	// and are shown as 1 year.
        	long years = toYears(dif);
        	long toYears = years > 0 ? years : 1;
        	relativePast = toYears + "年前";
        }
        
        return relativePast;
	}
	
	private static long toSeconds(long date) {
        return date/1000L;
    }
     
    private static long toMinutes(long date) {
        return toSeconds(date)/60L;
    }
 
    private static long toHours(long date) {
        return toMinutes(date)/60L;
    }
 
    private static long toDays(long date) {
        return toHours(date)/24L;
    }
 
    private static long toMonths(long date) {
        return toDays(date)/30L;
    }
     
    private static long toYears(long date) {
        return toDays(date)/365L;
    }

}

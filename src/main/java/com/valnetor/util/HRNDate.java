package com.valnetor.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HRNDate {
	public static void main(String[] args) {
	}
	/**
	 * Uses the JVM default time zone; the day name is always English.
	 */
	public static String getDay_of_week(Date tmpDate){
		Calendar c = Calendar.getInstance();
		c.setTime(tmpDate);
		String day_of_week = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
		return day_of_week;
	}

}

/*
 * Turns a Date into its full English weekday name, such as "Monday", using a Calendar in the
 * default time zone.
 */
package com.valnetor.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HRNDate {
	public static void main(String[] args) {
	}
	public static String getDay_of_week(Date date){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
	}

}

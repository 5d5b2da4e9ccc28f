/*
 * Static calendar helpers for the image sources: rounding a time down to the latest published
 * slot, stepping by minutes, reading fields with a 1-based month, fixed-width text formats, a
 * day-only comparison and a localized date label. formatDate changes and returns the calendar
 * passed to it, while getNextDate and getPreviousDate return new copies and leave their input
 * alone. Every printed number goes through getFormatField or getFormatDayOfYearField, so the text
 * has a fixed width.
 */
package com.lanlalix.smartweather.utils;

import android.content.res.Resources;

import com.lanlalix.android.smartweather.R;

import java.util.Calendar;
import java.util.List;

public class DateHelper {
	
	public static final int MAX_INSTANTS = 20; //Máximo de instantes por imagem. Máximo de imagens que serão obtidos de cada fonte.
	
	/**
	 * Takes the first listed minute that the current minute exceeds by more than delay; if none
	 * qualifies, it goes back before the top of the hour by adjust minutes. With {30, 0}, delay 25
	 * and adjust 30, 14:40 passes 0 + 25 and becomes 14:00, while 14:20 passes neither and becomes
	 * 13:30. Seconds and milliseconds are left as they are.
	 */
	public static Calendar formatDate(Calendar date, List<Integer> minutesAvailables, int delay, int adjust) {
		
		for (Integer minute : minutesAvailables) {
			if (DateHelper.getMinute(date) > minute+delay) {
				date.set(Calendar.MINUTE, minute);
				return date;
			}
		}

		date.add(Calendar.MINUTE, -(DateHelper.getMinute(date) + adjust) );

		return date;
		
	}
	
	/**
	 * Hour version: it snaps to the first listed hour below the current hour, at minute 0, and
	 * otherwise goes back to hour 0 of the same day. With {12, 0}, 15:40 becomes 12:00 and 00:30
	 * becomes 00:00.
	 */
	public static Calendar formatDate(Calendar date, List<Integer> hoursAvailables) {
		
		for (Integer hour : hoursAvailables) {
			if (DateHelper.getHour(date) > hour) {
				date.set(Calendar.HOUR_OF_DAY, hour);
				date.set(Calendar.MINUTE, 0);
				return date;
			}
		}

		date.add(Calendar.HOUR_OF_DAY, -DateHelper.getHour(date));
		date.set(Calendar.MINUTE, 0);
		
		return date;
		
	}
	
	public static final Calendar getNextDate(Calendar date, Integer interval) {

		// Copies through the millisecond time so the caller's calendar is not changed.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date.getTimeInMillis());
		calendar.add(Calendar.MINUTE, interval);
		
		return calendar;
		
	}
	
	public static final Calendar getPreviousDate(Calendar date, Integer interval) {
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date.getTimeInMillis());
		calendar.add(Calendar.MINUTE, -interval);
		
		return calendar;
		
	}
	
	public static final Calendar getCurrentDate(boolean summerTime) {
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		return calendar;
		
	}
	
	public static final Calendar setInitialDate() {
		
		// Only these fields are set on the current time, so seconds and milliseconds keep their
		// present values; Calendar months are zero-based.
		Calendar calendar = Calendar.getInstance();
		
		calendar.set(Calendar.YEAR, 2011);
		calendar.set(Calendar.MONTH, 1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 5);
		
		return calendar;
		
	}
	
	public static final Integer getYear(Calendar calendar) {
		
		return calendar.get(Calendar.YEAR);
		
	}

	public static final Integer getMonth(Calendar calendar) {
		
		// Calendar months run from 0 to 11, so one is added for display; getDateOnText subtracts
		// it again when parsing.
		return (calendar.get(Calendar.MONTH)+1);
		
	}

	public static final Integer getDay(Calendar calendar) {
		
		return calendar.get(Calendar.DAY_OF_MONTH);
		
	}

	public static final Integer getDayOfYear(Calendar calendar) {
		
		return calendar.get(Calendar.DAY_OF_YEAR);
		
	}

	public static final Integer getHour(Calendar calendar) {
		
		return calendar.get(Calendar.HOUR_OF_DAY);
		
	}

	public static final Integer getMinute(Calendar calendar) {
		
		return calendar.get(Calendar.MINUTE);
		
	}

	public static final String printFullDate(Calendar calendar) {
		return printDateDDMMYYYY(calendar) + "\n" + printHour(calendar);
	}

	public static final String printDateDDMMYYYY(Calendar calendar) {
		return getFormatField(getDay(calendar)) + "/" + getFormatField(getMonth(calendar)) + "/" + getYear(calendar);
	}
	
	public static final String printDateYYYYMMDD(Calendar calendar) {
		return getYear(calendar) + "/" + getFormatField(getMonth(calendar)) + "/" + getFormatField(getDay(calendar));
	}

	public static final String printHour(Calendar calendar) {
		return getFormatField(getHour(calendar)) + ":" + getFormatField(getMinute(calendar));
	}

	public static final String printDateAllInOne(Calendar calendar) {
		return getFormatField(getDay(calendar)) + getFormatField(getMonth(calendar)) + getYear(calendar) + getFormatField(getHour(calendar)) + getFormatField(getMinute(calendar));
	}

	/**
	 * Pads single digits with one zero, so 7 becomes 07; values of 10 or more are returned
	 * unchanged.
	 */
	public static final String getFormatField(Integer value) {
		
		String i = "";
		
		if (value < 10)
			i = "0" + value.toString();
		else 
			i = value.toString();
		
		return i;
		
	}

	/**
	 * Pads to three digits, so 5 becomes 005 and 45 becomes 045, the day-of-year width used in
	 * NOAASource image names.
	 */
	public static final String getFormatDayOfYearField(Integer value) {
		
		String i = "";
		
		if (value < 10)
			i = "00" + value.toString();
		else if (value < 100)
			i = "0" + value.toString();
		else 
			i = value.toString();
		
		return i;

	}

	/**
	 * Compares only year, month and day and ignores the time. It returns false for the same day.
	 */
	public static final boolean isBefore(Calendar actual, Calendar newer) {
		
		if (getYear(actual) < getYear(newer))
			return true;
		else if (getYear(actual) > getYear(newer))
			return false;
		else {
			if (getMonth(actual) < getMonth(newer))
				return true;
			else if (getMonth(actual) > getMonth(newer))
				return false;
			else {
				if (getDay(actual) < getDay(newer))
					return true;
				else 
					return false;
			}
		}
		
	}
	
	/**
	 * Accepts day/month/year or year-month-day text. Each part must parse as an integer or
	 * Integer.parseInt throws, and too few parts cause an index exception. With neither separator
	 * all three values stay -1, the lenient calendar rolls them over, and the month name stays
	 * empty.
	 */
	public static final String getDateOnText(int formatText, String text, String hour, Resources resources) {

		String dayOfWeek = "", month = "";
		Calendar calendar = Calendar.getInstance();

		int day = -1, monthInt = -1, year = -1;
		if (text.contains("/")) {
			String[] d = text.split("/");
			day = Integer.parseInt(d[0]);
			monthInt = Integer.parseInt(d[1])-1;
			year = Integer.parseInt(d[2]);
		} else if (text.contains("-")) {
			String[] d = text.split("-");
			day = Integer.parseInt(d[2]);
			monthInt = Integer.parseInt(d[1])-1;
			year = Integer.parseInt(d[0]);
		}

		// Only the date fields are set; the current time of day stays in the calendar but does not
		// change the weekday read next.
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.MONTH, monthInt);
		calendar.set(Calendar.YEAR, year);
		
		int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
		
		switch (day_of_week) {
		case Calendar.SUNDAY: dayOfWeek = resources.getString(R.string.sun); break;
		case Calendar.MONDAY: dayOfWeek = resources.getString(R.string.mon); break;
		case Calendar.TUESDAY: dayOfWeek = resources.getString(R.string.tue); break;
		case Calendar.WEDNESDAY: dayOfWeek = resources.getString(R.string.wed); break;
		case Calendar.THURSDAY: dayOfWeek = resources.getString(R.string.thu); break;
		case Calendar.FRIDAY: dayOfWeek = resources.getString(R.string.fri); break;
		case Calendar.SATURDAY: dayOfWeek = resources.getString(R.string.sat); break;
		default: break;
		}

		switch (monthInt) {
		case Calendar.JANUARY: month = resources.getString(R.string.jan); break;
		case Calendar.FEBRUARY: month = resources.getString(R.string.feb); break;
		case Calendar.MARCH: month = resources.getString(R.string.mar); break;
		case Calendar.APRIL: month = resources.getString(R.string.apr); break;
		case Calendar.MAY: month = resources.getString(R.string.may); break;
		case Calendar.JUNE: month = resources.getString(R.string.jun); break;
		case Calendar.JULY: month = resources.getString(R.string.jul); break;
		case Calendar.AUGUST: month = resources.getString(R.string.aug); break;
		case Calendar.SEPTEMBER: month = resources.getString(R.string.sep); break;
		case Calendar.OCTOBER: month = resources.getString(R.string.oct); break;
		case Calendar.NOVEMBER: month = resources.getString(R.string.nov); break;
		case Calendar.DECEMBER: month = resources.getString(R.string.dec); break;
		default: break;
		}

		// formatText needs four format arguments in this order: weekday name, day number, month
		// name, hour.
		return resources.getString(formatText, dayOfWeek, day, month, hour);
		
	}
	
}

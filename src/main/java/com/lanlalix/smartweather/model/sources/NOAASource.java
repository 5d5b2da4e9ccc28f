/*
 * Produces the list of recent NOAA GOES satellite image URLs for one area and channel. The
 * constructor turns level2 and level3 into area, channel and East/West group flags. getInstants
 * rounds the current time down to an available image minute through DateHelper.formatDate and then
 * steps back 30 minutes at a time. getURL builds each URL from the flags and an hour-shifted copy
 * of the time. The group flags also choose the minute list and the adjust amount, so they are set
 * once in the constructor before any instants are built.
 */
package com.lanlalix.smartweather.model.sources;

import android.content.res.Resources;

import com.lanlalix.smartweather.Instant;
import com.lanlalix.smartweather.model.Source;
import com.lanlalix.smartweather.utils.DateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Builds NOAA GOES satellite image URLs. The area and channel are chosen once, in the constructor,
 * from level2 and level3.
 */
public class NOAASource extends Source {

	private final static String SATELLITE_EXTENSION_FILE = ".jpg";
	
	//0 - Satélite IR
	//1 - Satélite VIS
	//2 - Satélite WV
	private boolean mIsSatelliteInfrared, mIsSatelliteVisible, mIsSatelliteWaterVapor;

	/**
	 * For a recognised level2/level3 pair exactly one area flag is set; mIsEast and mIsWest are
	 * groupings derived from them.
	 */
	private boolean mIsEastern, mIsWestern, mIsAlaska, mIsHawaii, mIsCaribbean, mIsMexico, mIsEast, mIsWest; //satellites
	
	private final static String SATELLITE_BASE_URL = "https://www.ssd.noaa.gov/goes/";
	private final static String SATELLITE_EASTERN_URL = "eaus/";
	private final static String SATELLITE_WESTERN_URL = "weus/";
	private final static String SATELLITE_ALASKA_URL = "ak/";
	private final static String SATELLITE_HAWAII_URL = "hi/";
	private final static String SATELLITE_CARIBBEAN_URL = "nwatl/";
	private final static String SATELLITE_MEXICO_URL = "gmex/";
	private final static String SATELLITE_EAST_URL = "east/";
	private final static String SATELLITE_WEST_URL = "west/";
	
	private final static String SATELLITE_IMG_DIRECTORY = "img/";
	private final static String SATELLITE_IR_SUFFIX = "ir2";
	private final static String SATELLITE_VISIBLE_SUFFIX = "vis";
	private final static String SATELLITE_WATER_VAPOR_SUFFIX = "wv";
	
	/**
	 * formatDate tries these minute marks in list order and snaps to the first one that the
	 * current minute passes by more than the delay.
	 */
	private final List<Integer> goesEastMinutesAvailables;
	private final List<Integer> goesWestMinutesAvailables;
	
	/**
	 * Flags are set only when isSatellite is true. Otherwise they all stay false and URLs
	 * use the base folder with no area or channel.
	 */
	public NOAASource(int level1, int level2, int level3, boolean isRainRadar, boolean isSatellite, boolean isRays, boolean isAtmospheric, boolean isOceanographic, Resources resources) {
		super(level1, level2, level3, isRainRadar, isSatellite, isRays, isAtmospheric, isOceanographic, resources);
		
		goesEastMinutesAvailables = new ArrayList<Integer>(Arrays.asList(45, 15));
		goesWestMinutesAvailables = new ArrayList<Integer>(Arrays.asList(30, 0));

		if (isSatellite) {
			
			// For level2 4, level3 / 3 gives the area (Eastern, Western, Alaska, Hawaii) and level3
			// % 3 gives the channel (IR, visible, water vapour). Values outside the listed ones
			// leave every flag false.
			if (level2 == 4) {
				if (level3 == 0) {
					mIsEastern = true;
					mIsSatelliteInfrared = true;
				} else if (level3 == 1) {
					mIsEastern = true;
					mIsSatelliteVisible = true;
				} else if (level3 == 2) {
					mIsEastern = true;
					mIsSatelliteWaterVapor = true;
				} else if (level3 == 3) {
					mIsWestern = true;
					mIsSatelliteInfrared = true;
				} else if (level3 == 4) {
					mIsWestern = true;
					mIsSatelliteVisible = true;
				} else if (level3 == 5) {
					mIsWestern = true;
					mIsSatelliteWaterVapor = true;
				} else if (level3 == 6) {
					mIsAlaska = true;
					mIsSatelliteInfrared = true;
				} else if (level3 == 7) {
					mIsAlaska = true;
					mIsSatelliteVisible = true;
				} else if (level3 == 8) {
					mIsAlaska = true;
					mIsSatelliteWaterVapor = true;
				} else if (level3 == 9) {
					mIsHawaii = true;
					mIsSatelliteInfrared = true;
				} else if (level3 == 10) {
					mIsHawaii = true;
					mIsSatelliteVisible = true;
				} else if (level3 == 11) {
					mIsHawaii = true;
					mIsSatelliteWaterVapor = true;
				}
			} else if (level2 == 5) {
				if (level3 == 0) {
					mIsCaribbean = true;
					mIsSatelliteInfrared = true;
				} else if (level3 == 1) {
					mIsCaribbean = true;
					mIsSatelliteVisible = true;
				} else if (level3 == 2) {
					mIsCaribbean = true;
					mIsSatelliteWaterVapor = true;
				}
			} else if (level2 == 6) {
				if (level3 == 0) {
					mIsMexico = true;
					mIsSatelliteInfrared = true;
				} else if (level3 == 1) {
					mIsMexico = true;
					mIsSatelliteVisible = true;
				} else if (level3 == 2) {
					mIsMexico = true;
					mIsSatelliteWaterVapor = true;
				}
			}

			// Caribbean and Mexico share the east/ folder and the East timing with Eastern, while
			// Alaska and Hawaii go with Western under west/.
			mIsEast = (mIsEastern || mIsCaribbean || mIsMexico);
			mIsWest = (mIsWestern || mIsAlaska || mIsHawaii);
			
		}
		
	}

	@Override
	public String getSourceName() {
		return "NOAA";
	}

	@Override
	public List<Instant> getInstants() {
		
		List<Instant> list = new ArrayList<Instant>();

		Calendar date = Calendar.getInstance();
		// formatDate rounds this calendar in place. For an East area (minutes 45 then 15, delay
		// 25, adjust 15), 14:52 is not above 70 but is above 40, so it becomes 14:15; at 14:30
		// neither mark matches, so 30 + 15 minutes are subtracted, giving 13:45.
		Calendar formatedDate = DateHelper.formatDate(date, getMinutesAvailables(), getDelayMinutes(), getAdjustMinutes() );
		
		// Builds 20 entries from newest to oldest, each 30 minutes earlier; the label shows the
		// rounded time, while the URL uses the shifted copy made in getURL.
		for (int i=0; i<DateHelper.MAX_INSTANTS; i++) {
			list.add(new Instant(getURL(formatedDate, summerTime), DateHelper.printDateDDMMYYYY(formatedDate)+" "+DateHelper.printHour(formatedDate)));
			formatedDate = DateHelper.getPreviousDate(formatedDate, getInterval());
		}

		return list;
		
	}

	private String getURL(Calendar calendar, boolean summerTime) {
		
		// Works on a copy so the calendar that getInstants keeps stepping back is not moved; the
		// copy goes back one hour, or two when summerTime is true.
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(calendar.getTimeInMillis());
		date.add(Calendar.HOUR_OF_DAY, ((summerTime) ? -2 : -1) );
		
		String url = "";
		
		// Eastern infrared with a shifted time of day-of-year 45 at 14:15 gives base +
		// east/eaus/img/ + year + 045_1415ir2.jpg; with no satellite flags set, the path has no
		// area folder and no channel suffix.
		if (mIsEast)
			url = SATELLITE_BASE_URL + SATELLITE_EAST_URL;
		else if (mIsWest)
			url = SATELLITE_BASE_URL + SATELLITE_WEST_URL;
		else 
			url = SATELLITE_BASE_URL;

		if (mIsEastern)
			url += SATELLITE_EASTERN_URL;
		else if (mIsWestern)
			url += SATELLITE_WESTERN_URL;
		else if (mIsAlaska)
			url += SATELLITE_ALASKA_URL;
		else if (mIsHawaii)
			url += SATELLITE_HAWAII_URL;
		else if (mIsCaribbean)
			url += SATELLITE_CARIBBEAN_URL;
		else if (mIsMexico)
			url += SATELLITE_MEXICO_URL;
		
		url += SATELLITE_IMG_DIRECTORY;

		url += DateHelper.getYear(date);
		url += DateHelper.getFormatDayOfYearField( DateHelper.getDayOfYear(date) ) + "_";
		url += DateHelper.getFormatField(DateHelper.getHour(date));
		url += DateHelper.getFormatField(DateHelper.getMinute(date));

		if (mIsSatelliteInfrared)
			url += SATELLITE_IR_SUFFIX;
		else if (mIsSatelliteVisible)
			url += SATELLITE_VISIBLE_SUFFIX;
		else if (mIsSatelliteWaterVapor)
			url += SATELLITE_WATER_VAPOR_SUFFIX;

		url += SATELLITE_EXTENSION_FILE;

		return url;
		
	}

	private List<Integer> getMinutesAvailables() {
		
		// Falls back to the East list when neither group flag is set, as for non-satellite sources
		// or unrecognised levels.
		if (mIsEast)
			return goesEastMinutesAvailables;
		else if (mIsWest)
			return goesWestMinutesAvailables;

		return goesEastMinutesAvailables;
		
	}

	private int getAdjustMinutes() {
		
		// Every non-East case, including no flags set, steps back 30 extra minutes.
		if (mIsEast)
			return 15;
		else
			return 30;
		
	}

	private int getDelayMinutes() {
		
		// Added to each minute mark in formatDate before a mark counts as published.
		return 25;
		
	}
	
	private int getInterval() {
		
		return 30;
		
	}
	
}

/*
 * Builds a newest-first list of dated image addresses for radar, satellite and rays observations
 * by computing time stamps, not by reading any page. The constructor turns the inherited level
 * indices into mode flags. getInstants picks a start time through DateHelper, using the minute
 * list, delay and adjustment for the mode. It then steps back a fixed interval per mode and asks
 * getURL for each address. The four helpers test the flags in the same order and throw a
 * RuntimeException when none of them matches.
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

public class AEMETSource extends Source {

    /**
     * Addresses are joined as BASE_URL, then the category folder, the time stamp, the product
     * suffix, an optional zone code and the extension, e.g. BASE_URL + RADAR + stamp +
     * RADAR_SUFFIX + ZONE_SPAIN + ".gif".
     */
    private static final String BASE_URL = "https://www.aemet.es/imagenes_d/eltiempo/observacion/";
    private static final String RADAR = "radar/";
    private static final String RADAR_SUFFIX = "_r8";
    private static final String SATELLITE = "satelite/";
    private static final String SATELLITE_IR_SUFFIX = "_s93g";
    private static final String SATELLITE_VISIBLE_SUFFIX = "_s92g";
    private static final String SATELLITE_AIR_SUFFIX = "_s91g";
    private static final String SATELLITE_GLOBE_SUFFIX = "_s99g";
    private static final String RAYS = "rayos/";
    private static final String RAYS_SUFFIX = "_r79g";
    private static final String IMAGE_GIF_EXTENSION = ".gif";
    private static final String IMAGE_JPG_EXTENSION = ".jpg";
    private static final String ZONE_SPAIN = "pb";
    private static final String ZONE_A_CORUNA = "co";
    private static final String ZONE_ASTURIAS = "sa";
    private static final String ZONE_VIZCAYA = "ss";
    private static final String ZONE_PALENCIA = "vd";
    private static final String ZONE_ZARAGOZA = "za";
    private static final String ZONE_BARCELONA = "ba";
    private static final String ZONE_MADRID = "ma";
    private static final String ZONE_ILLES_BALEARS = "pm";
    private static final String ZONE_VALENCIA = "va";
    private static final String ZONE_MURCIA = "mu";
    private static final String ZONE_MALAGA = "ml";
    private static final String ZONE_SEVILLA = "se";
    private static final String ZONE_ALMERIA = "am";
    private static final String ZONE_CANARIAS = "ca";
    private static final String ZONE_CACERES = "cc";

    //Radar variables
    private boolean mIsRainRadarSpain;
    /**
     * For a rain radar, mLevel2 0 sets the Spain flag and 1 sets the regional flag; any other
     * mLevel2 leaves both false.
     */
    private boolean mIsRainRadarRegional;
    //Satellite variables
    private boolean mIsSatelliteGlobe;
    /**
     * These three are set only when mLevel2 is 1, by mLevel3 values 4, 0 and 8; mIsSatelliteGlobe
     * marks mLevel2 0 instead.
     */
    private boolean mIsSatelliteIR;
    private boolean mIsSatelliteVisible;
    private boolean mIsSatelliteAir;

    /**
     * Minute-of-hour values handed to DateHelper.formatDate to choose the first instant;
     * getMinutesAvailables picks one list per mode.
     */
    private final List<Integer> minutesAvailables;
    private final List<Integer> regionalMinutesAvailables;
    private final List<Integer> raysMinutesAvailables;
    private final List<Integer> satelliteMinutesAvailables;
    /**
     * Hours of the day used in place of minutes for the globe view, listed newest first.
     */
    private final List<Integer> satelliteHoursAvailables;

    public AEMETSource(int level1, int level2, int level3, boolean isRainRadar, boolean isSatellite, boolean isRays, boolean isAtmospheric, boolean isOceanographic, Resources resources){
        super(level1, level2, level3, isRainRadar, isSatellite, isRays, isAtmospheric, isOceanographic, resources);
        minutesAvailables = new ArrayList<>(Arrays.asList(30, 0));
        regionalMinutesAvailables = new ArrayList<>(Arrays.asList(50, 40, 30, 20, 10, 0));
        raysMinutesAvailables = new ArrayList<>(Arrays.asList(0));
        satelliteMinutesAvailables = new ArrayList<>(Arrays.asList(0));
        satelliteHoursAvailables = new ArrayList<>(Arrays.asList(23, 20, 17, 14, 11, 8, 5, 2));

        if (isRainRadar){
            mIsRainRadarSpain = mLevel2 == 0;
            mIsRainRadarRegional = mLevel2 == 1;
        }
        else if (isSatellite){
            if (mLevel2 == 0) mIsSatelliteGlobe = true;
            else if (mLevel2 == 1){
                mIsSatelliteIR = mLevel3 == 4;
                mIsSatelliteVisible = mLevel3 == 0;
                mIsSatelliteAir = mLevel3 == 8;
            }
        }
    }



    @Override
    public List<Instant> getInstants() {
        List<Instant> instants = new ArrayList<>();
        Calendar actualDate;
        // The globe view starts from the hour list alone. Every other mode calls the minute, delay
        // and adjust helpers, so it throws when no flag matches.
        if (!mIsSatelliteGlobe) actualDate = DateHelper.formatDate(Calendar.getInstance(), getMinutesAvailables(), getDelayMinutes(), getAdjustMinutes());
        else actualDate = DateHelper.formatDate(Calendar.getInstance(), satelliteHoursAvailables);
        // Each pass stores an address and a date-and-hour label, then moves actualDate back by
        // getInterval(). This gives MAX_INSTANTS entries running from newest to oldest.
        for (int x = 0; x < DateHelper.MAX_INSTANTS; x++){
            instants.add(new Instant(getURL(actualDate, summerTime), DateHelper.printDateDDMMYYYY(actualDate) + " " + DateHelper.printHour(actualDate)));
            actualDate = DateHelper.getPreviousDate(actualDate, getInterval());
        }
        return instants;
    }

    private String getURL(Calendar actualDate, boolean summerTime){

        // Works on a copy, so shifting the hour leaves the caller's actualDate alone; getInstants
        // still labels that date and steps back from it.
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeInMillis(actualDate.getTimeInMillis());
        // The stamp is taken two hours earlier when summerTime is true and one hour earlier
        // otherwise. For example, 14:30 gives hour 12 and minute 30 in summer, and 13 and 30
        // otherwise.
        newCalendar.add(Calendar.HOUR_OF_DAY, summerTime ? -2 : -1);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DateHelper.getYear(newCalendar));
        stringBuilder.append(DateHelper.getFormatField(DateHelper.getMonth(newCalendar)));
        stringBuilder.append(DateHelper.getFormatField(DateHelper.getDay(newCalendar)));
        stringBuilder.append(DateHelper.getFormatField(DateHelper.getHour(newCalendar)));
        stringBuilder.append(DateHelper.getFormatField(DateHelper.getMinute(newCalendar)));
        // The stamp is year, month, day, hour and minute in that order; every field after the year
        // goes through getFormatField.
        String timeStamp = stringBuilder.toString();

        String result;
        if (mIsRainRadar){
            if (mIsRainRadarSpain) {
                result = BASE_URL + RADAR + timeStamp + RADAR_SUFFIX + ZONE_SPAIN;
            }
            else if (mIsRainRadarRegional){
                // Regional radar appends a zone code chosen by mLevel3; a value outside the listed
                // ones appends no zone code.
                result = BASE_URL + RADAR + timeStamp + RADAR_SUFFIX;
                if (mLevel3 == 9) result += ZONE_A_CORUNA;
                else if (mLevel3 == 4) result += ZONE_ASTURIAS;
                else if (mLevel3 == 14) result += ZONE_VIZCAYA;
                else if (mLevel3 == 5) result += ZONE_PALENCIA;
                else if (mLevel3 == 3) result += ZONE_ZARAGOZA;
                else if (mLevel3 == 6) result += ZONE_BARCELONA;
                else if (mLevel3 == 12) result += ZONE_MADRID;
                else if (mLevel3 == 10) result += ZONE_ILLES_BALEARS;
                else if (mLevel3 == 15) result += ZONE_VALENCIA;
                else if (mLevel3 == 13) result += ZONE_MURCIA;
                else if (mLevel3 == 2) result += ZONE_SEVILLA;
                else if (mLevel3 == 1) result += ZONE_MALAGA;
                else if (mLevel3 == 0) result += ZONE_ALMERIA;
                else if (mLevel3 == 11) result += ZONE_CANARIAS;
                else if (mLevel3 == 7) result += ZONE_CACERES;
            } else {
                // A rain radar with neither flag set yields only the base address plus the
                // extension.
                result = BASE_URL;
            }
        } else if (mIsSatellite){
            result = BASE_URL + SATELLITE + timeStamp;
            if (mIsSatelliteIR) result += SATELLITE_IR_SUFFIX;
            else if (mIsSatelliteVisible) result += SATELLITE_VISIBLE_SUFFIX;
            else if (mIsSatelliteAir) result += SATELLITE_AIR_SUFFIX;
            else if (mIsSatelliteGlobe) result += SATELLITE_GLOBE_SUFFIX;
            else {
                // Reached by a satellite with mLevel2 other than 0 or 1, or with mLevel2 1 and
                // mLevel3 not 4, 0 or 8.
                throw new RuntimeException("Source not found: " + mLevel1 + "-" + mLevel2 + "-" + mLevel3);
            }
        } else if (mIsRays){
            result = BASE_URL + RAYS + timeStamp + RAYS_SUFFIX;
        } else {
            result = BASE_URL;
        }

        // Append the file type suffix
        result += (mIsSatelliteVisible || mIsSatelliteAir) ? IMAGE_JPG_EXTENSION : IMAGE_GIF_EXTENSION;

        return result;
    }

    private List<Integer> getMinutesAvailables() {
        // Spain radar offers minutes 30 and 0, regional radar every ten minutes, and rays and
        // satellite only minute 0.
        if (mIsRainRadarSpain) return minutesAvailables;
        if (mIsRainRadarRegional) return regionalMinutesAvailables;
        else if (mIsRays) return raysMinutesAvailables;
        if (mIsSatellite) return satelliteMinutesAvailables;
        else {
            throw new RuntimeException("Source not found: " + mLevel1 + "-" + mLevel2 + "-" + mLevel3);
        }
    }

    /**
     * Delay passed to formatDate: 10 for Spain radar, 5 for regional, 10 for rays and 20 for
     * satellite.
     */
    private int getDelayMinutes(){
        if (mIsRainRadarSpain) return 10;
        if (mIsRainRadarRegional) return 5;
        else if (mIsRays) return 10;
        if (mIsSatellite) return 20;
        else {
            throw new RuntimeException("Source not found: " + mLevel1 + "-" + mLevel2 + "-" + mLevel3);
        }
    }

    private int getAdjustMinutes() {
        if (mIsRainRadarSpain) return 30;
        if (mIsRainRadarRegional) return 10;
        else if (mIsRays) return 60;
        if (mIsSatellite) return 60;
        else {
            throw new RuntimeException("Source not found: " + mLevel1 + "-" + mLevel2 + "-" + mLevel3);
        }
    }

    /**
     * Each step matches its minute list; for example, Spain radar lists :30 and :00 and steps 30.
     * The globe view and the other satellite modes both return 180.
     */
    private int getInterval(){
        if (mIsRainRadarSpain) return 30;
        if (mIsRainRadarRegional) return 10;
        else if (mIsRays) return 60;
        if (mIsSatelliteGlobe) return 180;
        if (mIsSatellite) return 180;
        else {
            throw new RuntimeException("Source not found: " + mLevel1 + "-" + mLevel2 + "-" + mLevel3);
        }
    }

    @Override
    public String getSourceName() {
        return "AEMET";
    }
}

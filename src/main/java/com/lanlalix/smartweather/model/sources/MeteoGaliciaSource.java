/*
 * Builds the list of timed image URLs, each with a date-and-hour label, for one weather product.
 * Radar and satellite frames step back from the newest slot, and atmospheric and ocean model
 * forecasts step forward. The constructor turns the level2 and level3 indices into boolean product
 * flags. getInstants reads those flags and the kind flags inherited from Source, gets a start time
 * from DateHelper.formatDate using the slot, delay and adjust values below, and calls getURL or
 * getForecastURL for each step. getInterval sets both the step between labels and the
 * forecast-hour arithmetic, so the two stay paired.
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
 * Each instance serves the one product chosen at construction; the product flags are assigned only
 * in the constructor and only read afterwards.
 */
public class MeteoGaliciaSource extends Source {

    /**
     * Radar frames are RAIN_RADAR_URL plus year/month/day, RAIN_RADAR_INTERFIX, the compact
     * year-month-day, '_', hour and minute, then RAIN_RADAR_SUFFIX; see getURL.
     */
    private static final String RAIN_RADAR_INTERFIX = "/PPI/";
    private static final String RAIN_RADAR_SUFFIX = "_PPI.png";
    private static final String RAIN_RADAR_URL = "https://www.meteogalicia.es/datosred/radar/";

    /**
     * Satellite product prefixes; each opens a bracket that SATELLITE_URL_SUFFIX closes after the
     * hour-minute part.
     */
    private static final String SATELLITE_IR_COLOR_URL = "ColorIR87_[";
    private static final String SATELLITE_IR_URL = "IR87_[";
    private static final String SATELLITE_VISIBLE_COLOR_URL = "ColorHRV_[";
    private static final String SATELLITE_VISIBLE_URL = "HRV_[";
    /**
     * Only the day of the month follows this folder, so satellite frames are addressed by day and
     * time of day without month or year.
     */
    private static final String SATELLITE_URL = "https://www.meteogalicia.es/datosred/satelite/ULTIMOS_30_DIAS/IMAGENES/Monthly/Day%20";
    private static final String SATELLITE_URL_2 = "/webexterna_";
    private static final String SATELLITE_URL_SUFFIX = "].jpg";

    /**
     * Europe has its own complete model prefix, while the other regions append a two-digit domain
     * code from the constants below to ATMOSPHERIC_BASE_URL.
     */
    private static final String ATMOSPHERIC_EUROPE_BASE_URL = "https://www.meteogalicia.es/datosred/modelos/gfs/r0/00/mh_gfs_d101";
    private static final String ATMOSPHERIC_BASE_URL = "https://www.meteogalicia.es/datosred/modelos/wrf_arw_det/r0/00/mh_wrf_arw_det_d";
    private static final String ATMOSPHERIC_TEMPERATURE = "temp";
    private static final String ATMOSPHERIC_WIND = "vento";
    private static final String ATMOSPHERIC_RAIN = "prec_01h";
    /**
     * Europe rain uses this name instead of ATMOSPHERIC_RAIN, matching its 12-hour step in
     * getInterval.
     */
    private static final String ATMOSPHERIC_RAIN_EUROPE = "prec_12h";
    private static final String ATMOSPHERIC_HUMIDITY = "hr";
    private static final String ATMOSPHERIC_CLOUDS = "nubes_totais";
    private static final String ATMOSPHERIC_BASE_URL_SUFFIX = "_sfc_f";
    private static final String ATMOSPHERIC_BASE_URL_IMAGE_FORMAT = ".png";
    private static final String ATMOSPHERIC_SNOW = "weasd4_01h";

    private static final String ATMOSPHERIC_ATLANTIC = "01";
    private static final String ATMOSPHERIC_IBERIAN = "02";
    private static final String ATMOSPHERIC_GALICIA = "03";
    private static final String ATMOSPHERIC_CORUNA = "31";
    private static final String ATMOSPHERIC_LUGO = "32";
    private static final String ATMOSPHERIC_OURENSE = "33";
    private static final String ATMOSPHERIC_PONTEVEDRA = "34";

    /**
     * getForecastURL appends 0, 1 or 2 for Atlantic, Iberian or Galicia waves, then
     * OCEANOGRAPHIC_URL_2.
     */
    private static final String OCEANOGRAPHIC_URL = "https://www.meteogalicia.es/datosred/modelos/ww3/r0/00/mh_ww3_d5";
    private static final String OCEANOGRAPHIC_URL_2 = "_hsdir_sfc_f";
    private static final String OCEANOGRAPHIC_URL_IMAGE_FORMAT = ".png";

    /**
     * Complete sea-temperature prefix; the forecast hour and extension are appended directly.
     */
    private static final String OCEANOGRAPHIC_ATLANTIC_URL = "https://www.meteogalicia.es/datosred/modelos/roms/r0/00/mh_roms_d91_temp_0_f";

    /**
     * Minute slots per kind, newest first, handed to DateHelper.formatDate through
     * getMinutesAvailables.
     */
    private final List<Integer> minutesAvailables;
    private final List<Integer> satelliteMinutesAvailables;
    private final List<Integer> atmosphericMinutesAvailables;

    /**
     * At most one is true, chosen by level3 when level2 is 1; if none is, getURL builds a
     * satellite name with no product prefix.
     */
    private boolean mIsSatelliteIRColor;
    private boolean mIsSatelliteIR;
    private boolean mIsSatelliteVisibleColor;
    private boolean mIsSatelliteVisible;

    /**
     * Each atmospheric level2 from 0 to 7 sets one region flag, and level3 sets at most one
     * variable flag because its tests are exclusive.
     */
    private boolean mIsAtmosphericEurope;
    private boolean mIsAtmosphericTemperature;
    private boolean mIsAtmosphericWind;
    private boolean mIsAtmosphericRain;
    private boolean mIsAtmosphericHumidity;
    private boolean mIsAtmosphericClouds;
    private boolean mIsAtmosphericAtlantic;
    private boolean mIsAtmosphericSnow;
    private boolean mIsAtmosphericIberian;
    private boolean mIsAtmosphericGalicia;
    private boolean mIsAtmosphericCoruna;
    private boolean mIsAtmosphericLugo;
    private boolean mIsAtmosphericOurense;
    private boolean mIsAtmosphericPontevedra;

    /**
     * Oceanographic products pair one region flag with either the temperature or the wave flag.
     */
    private boolean mIsOceanographicAtlantic;
    private boolean mIsOceanographicTemperature;
    private boolean mIsOceanographicWave;
    private boolean mIsOceanographicIberian;
    private boolean mIsOceanographicGalicia;


    /**
     * Kinds are tested as satellite, then atmospheric, then oceanographic, so at most one branch
     * sets product flags; rain radar needs none.
     */
    public MeteoGaliciaSource(int level1, int level2, int level3, boolean isRainRadar, boolean isSatellite, boolean isRays, boolean isAtmospheric, boolean isOceanographic, Resources resources) {
        super(level1, level2, level3, isRainRadar, isSatellite, isRays, isAtmospheric, isOceanographic, resources);

        // Radar slots are ten minutes apart at minute 5, 15 and so on up to 55, matching the
        // 10-minute radar interval.
        minutesAvailables = new ArrayList<>(Arrays.asList(55, 45, 35, 25, 15, 5));
        // Satellite slots are :00, :15, :30 and :45.
        satelliteMinutesAvailables = new ArrayList<>(Arrays.asList(45, 30, 15, 0));
        // Forecast kinds use only the top of the hour.
        atmosphericMinutesAvailables = new ArrayList<>(Arrays.asList(0));


        if (isSatellite) {

            // Satellite products use the odd level3 values 1, 3, 5 and 7; any other level2 or
            // level3 leaves all four flags false.
            if (level2==1) {
                mIsSatelliteIRColor = (level3 == 7);
                mIsSatelliteIR = (level3 == 5);
                mIsSatelliteVisibleColor = (level3 == 3);
                mIsSatelliteVisible = (level3 == 1);
            }

        } else if (isAtmospheric) {

            // Europe maps level3 0 to 4 only, so it has no snow product; every other region also
            // maps 5 to snow.
            if (level2==0) {
                mIsAtmosphericEurope = true;
                mIsAtmosphericTemperature = (level3 == 0);
                mIsAtmosphericWind = (level3 == 1);
                mIsAtmosphericRain = (level3 == 2);
                mIsAtmosphericHumidity = (level3 == 3);
                mIsAtmosphericClouds = (level3 == 4);
            } else if (level2==1) {
                mIsAtmosphericAtlantic = true;
                mIsAtmosphericTemperature = (level3 == 0);
                mIsAtmosphericWind = (level3 == 1);
                mIsAtmosphericRain = (level3 == 2);
                mIsAtmosphericHumidity = (level3 == 3);
                mIsAtmosphericClouds = (level3 == 4);
                mIsAtmosphericSnow = (level3 == 5);
            }else if (level2==2) {
                mIsAtmosphericIberian = true;
                mIsAtmosphericTemperature = (level3 == 0);
                mIsAtmosphericWind = (level3 == 1);
                mIsAtmosphericRain = (level3 == 2);
                mIsAtmosphericHumidity = (level3 == 3);
                mIsAtmosphericClouds = (level3 == 4);
                mIsAtmosphericSnow = (level3 == 5);
            }else if (level2==3) {
                mIsAtmosphericGalicia = true;
                mIsAtmosphericTemperature = (level3 == 0);
                mIsAtmosphericWind = (level3 == 1);
                mIsAtmosphericRain = (level3 == 2);
                mIsAtmosphericHumidity = (level3 == 3);
                mIsAtmosphericClouds = (level3 == 4);
                mIsAtmosphericSnow = (level3 == 5);
            }else if (level2==4) {
                mIsAtmosphericCoruna = true;
                mIsAtmosphericTemperature = (level3 == 0);
                mIsAtmosphericWind = (level3 == 1);
                mIsAtmosphericRain = (level3 == 2);
                mIsAtmosphericHumidity = (level3 == 3);
                mIsAtmosphericClouds = (level3 == 4);
                mIsAtmosphericSnow = (level3 == 5);
            }else if (level2==5) {
                mIsAtmosphericLugo = true;
                mIsAtmosphericTemperature = (level3 == 0);
                mIsAtmosphericWind = (level3 == 1);
                mIsAtmosphericRain = (level3 == 2);
                mIsAtmosphericHumidity = (level3 == 3);
                mIsAtmosphericClouds = (level3 == 4);
                mIsAtmosphericSnow = (level3 == 5);
            }else if (level2==6) {
                mIsAtmosphericOurense = true;
                mIsAtmosphericTemperature = (level3 == 0);
                mIsAtmosphericWind = (level3 == 1);
                mIsAtmosphericRain = (level3 == 2);
                mIsAtmosphericHumidity = (level3 == 3);
                mIsAtmosphericClouds = (level3 == 4);
                mIsAtmosphericSnow = (level3 == 5);
            }else if (level2==7) {
                mIsAtmosphericPontevedra = true;
                mIsAtmosphericTemperature = (level3 == 0);
                mIsAtmosphericWind = (level3 == 1);
                mIsAtmosphericRain = (level3 == 2);
                mIsAtmosphericHumidity = (level3 == 3);
                mIsAtmosphericClouds = (level3 == 4);
                mIsAtmosphericSnow = (level3 == 5);
            }

        } else if (isOceanographic) {

            // Only the Atlantic offers sea temperature, at level3 0 with waves at 1; Iberian and
            // Galicia have waves at level3 0.
            if (level2==0) {
                mIsOceanographicAtlantic = true;
                mIsOceanographicTemperature = (level3 == 0);
                mIsOceanographicWave = (level3 == 1);
            } else if (level2==1){
                mIsOceanographicIberian = true;
                mIsOceanographicWave = (level3 == 0);
            } else if (level2==2) {
                mIsOceanographicGalicia = true;
                mIsOceanographicWave = (level3 == 0);
            }
        }
    }

    @Override
    public String getSourceName() {
        return "MeteoGalicia";
    }

    /**
     * Radar and satellite step back from the newest frame and forecasts step forward, matching the
     * two branches of getInstants.
     */
    @Override
    public boolean isBackward() {
        return (!mIsAtmospheric) && (!mIsOceanographic);
    }

    @Override
    public List<Instant> getInstants() {
        List<Instant> instants = new ArrayList<>();

        // Both branches start from this time, built from now and the current kind's minute slots,
        // delay and adjust values.
        Calendar date = DateHelper.formatDate(Calendar.getInstance(), getMinutesAvailables(), getDelayMinutes(), getAdjustMinutes());

        if (mIsAtmospheric || mIsOceanographic) {

            Calendar now = DateHelper.getCurrentDate(summerTime);
            // Forecast intervals are 180, 720, 60 or 360 minutes, giving 3, 12, 1 or 6 hours, so
            // this is never zero; radar's 10 minutes only reaches the backward branch.
            final int intervalHours = getInterval() / 60;
            // Rounds the hour down to a step boundary: with a 3-hour step, 14 gives 12; with
            // Europe's 12 hours, any hour from 12 to 23 gives 12.
            int hh = (now.get(Calendar.HOUR_OF_DAY) / intervalHours) * intervalHours;
            date.set(Calendar.HOUR_OF_DAY, hh);
            // Only the label moves one hour ahead, or two with summerTime; hh goes into the
            // forecast hour unchanged, so label and file keep this fixed offset.
            date.add(Calendar.HOUR_OF_DAY, (summerTime) ? 2 : 1);

            // Entry i has forecast hour hh plus i steps, and its label advances by the same
            // interval, so label and URL stay paired.
            for (int i = 0; i < DateHelper.MAX_INSTANTS; i++) {
                instants.add(new Instant(getForecastURL(i, hh), DateHelper.printDateDDMMYYYY(date) + " " + DateHelper.printHour(date)));
                date = DateHelper.getNextDate(date, getInterval());
            }

        } else {

            // Entry 0 is the start slot and each later one is one interval older, e.g. radar
            // 10:25, 10:15, 10:05.
            for (int i = 0; i < DateHelper.MAX_INSTANTS; i++) {
                instants.add(new Instant(getURL(date, summerTime), DateHelper.printDateDDMMYYYY(date) + " " + DateHelper.printHour(date)));

                date = DateHelper.getPreviousDate(date, getInterval());
            }

        }

        return instants;
    }

    /**
     * Builds a radar or satellite frame URL for a labelled time.
     */
    private String getURL(Calendar date, boolean summerTime) {
        Calendar newDate = Calendar.getInstance();
        newDate.setTimeInMillis(date.getTimeInMillis());
        // Shifts a copy so the caller's date, used for the label, is not moved: a 10:25 label
        // builds an 08:25 name with summerTime, or a 09:25 name without it.
        newDate.add(Calendar.HOUR_OF_DAY, (summerTime) ? -2 : -1);

        // Year and month appear only here; the path repeats the date once as folders and once in
        // the file name.
        if (mIsRainRadar) {
            return RAIN_RADAR_URL +
                    DateHelper.getYear(newDate) +
                    "/" + DateHelper.getFormatField(DateHelper.getMonth(newDate)) +
                    "/" + DateHelper.getFormatField(DateHelper.getDay(newDate)) +
                    RAIN_RADAR_INTERFIX + DateHelper.getYear(newDate) +
                    DateHelper.getFormatField(DateHelper.getMonth(newDate)) +
                    DateHelper.getFormatField(DateHelper.getDay(newDate)) +
                    "_" + DateHelper.getFormatField(DateHelper.getHour(newDate)) +
                    DateHelper.getFormatField(DateHelper.getMinute(newDate)) +
                    RAIN_RADAR_SUFFIX;
        } else if (mIsSatellite) {
            // The product prefix is chosen in the same priority as the constructor sets the flags.
            String url = SATELLITE_URL + DateHelper.getFormatField(DateHelper.getDay(newDate));
            url += SATELLITE_URL_2;
            if (mIsSatelliteIRColor)
                url += SATELLITE_IR_COLOR_URL;
            else if (mIsSatelliteIR)
                url += SATELLITE_IR_URL;
            else if (mIsSatelliteVisibleColor)
                url += SATELLITE_VISIBLE_COLOR_URL;
            else if (mIsSatelliteVisible)
                url += SATELLITE_VISIBLE_URL;

            // Hour and minute are joined by '-' inside the bracket the product prefix opened.
            url += DateHelper.getFormatField(DateHelper.getHour(newDate)) + "-" + DateHelper.getFormatField(DateHelper.getMinute(newDate));
            url += SATELLITE_URL_SUFFIX;
            return url;

        } else {
            // Any other kind gets an empty URL here; forecast kinds never call this method.
            return "";
        }
    }

    /**
     * delta is the entry index and hh the rounded start hour from getInstants; the result is
     * region prefix, '_', variable name, '_sfc_f', the formatted forecast hour and '.png'.
     */
    private String getForecastURL(int delta, int hh) {
        String url = "";

        if (mIsAtmospheric) {
            // Regions are tested in the constructor's level2 order; with no region flag the bare
            // base URL is used.
            url = (mIsAtmosphericEurope) ? ATMOSPHERIC_EUROPE_BASE_URL
                    : (mIsAtmosphericAtlantic) ? ATMOSPHERIC_BASE_URL + ATMOSPHERIC_ATLANTIC
                    : (mIsAtmosphericIberian) ? ATMOSPHERIC_BASE_URL + ATMOSPHERIC_IBERIAN
                    : (mIsAtmosphericGalicia) ? ATMOSPHERIC_BASE_URL + ATMOSPHERIC_GALICIA
                    : (mIsAtmosphericCoruna) ? ATMOSPHERIC_BASE_URL + ATMOSPHERIC_CORUNA
                    : (mIsAtmosphericLugo) ? ATMOSPHERIC_BASE_URL + ATMOSPHERIC_LUGO
                    : (mIsAtmosphericOurense) ? ATMOSPHERIC_BASE_URL + ATMOSPHERIC_OURENSE
                    : (mIsAtmosphericPontevedra) ? ATMOSPHERIC_BASE_URL + ATMOSPHERIC_PONTEVEDRA : ATMOSPHERIC_BASE_URL;

            url += "_";
            // If no variable flag is set, nothing goes between '_' and the suffix.
            if (mIsAtmosphericTemperature)
                url += ATMOSPHERIC_TEMPERATURE;
            else if (mIsAtmosphericWind)
                url += ATMOSPHERIC_WIND;
            else if (mIsAtmosphericRain && !mIsAtmosphericEurope)
                url += ATMOSPHERIC_RAIN;
            else if (mIsAtmosphericRain && mIsAtmosphericEurope)
                url += ATMOSPHERIC_RAIN_EUROPE;
            else if (mIsAtmosphericHumidity)
                url += ATMOSPHERIC_HUMIDITY;
            else if (mIsAtmosphericClouds)
                url += ATMOSPHERIC_CLOUDS;
            else if (mIsAtmosphericSnow)
                url += ATMOSPHERIC_SNOW;

            url += ATMOSPHERIC_BASE_URL_SUFFIX;

            // A 3-hour step with hh 12 and delta 2 gives 18; Europe with hh 12 and delta 1 gives
            // 24.
            int forecastHour = delta * (getInterval() / 60) + hh;
            url += DateHelper.getFormatDayOfYearField(forecastHour);

            url += ATMOSPHERIC_BASE_URL_IMAGE_FORMAT;
        } else if (mIsOceanographic) {
            if (mIsOceanographicWave) {
                url = (mIsOceanographicAtlantic) ? OCEANOGRAPHIC_URL + "0"
                        : (mIsOceanographicIberian) ? OCEANOGRAPHIC_URL + "1"
                        : (mIsOceanographicGalicia) ? OCEANOGRAPHIC_URL + "2" : OCEANOGRAPHIC_URL;

                url += OCEANOGRAPHIC_URL_2;
            } else if (mIsOceanographicTemperature) {
                url = OCEANOGRAPHIC_ATLANTIC_URL;
            }

            // The forecast hour steps by getInterval() like the labels: 6 hours for waves, where
            // delta 3 and hh 6 give 24, and 1 hour for temperature.
            int forecastHour = delta * (getInterval() / 60) + hh;
            url += DateHelper.getFormatDayOfYearField(forecastHour);

            url += OCEANOGRAPHIC_URL_IMAGE_FORMAT;
        }
        return url;
    }

    /**
     * Selects the minute slots for the current kind. When none of the four kind flags is set, it
     * throws before any URL is built, so getInstants throws too.
     */
    private List<Integer> getMinutesAvailables() {
        if (mIsRainRadar) {
            return minutesAvailables;
        } else if (mIsSatellite) {
            return satelliteMinutesAvailables;
        } else if (mIsAtmospheric || mIsOceanographic) {
            return atmosphericMinutesAvailables;
        } else {
            throw new RuntimeException("Source not found: " + mLevel1 + "-" + mLevel2 + "-" + mLevel3);
        }
    }

    /**
     * Delay in minutes for DateHelper.formatDate: 2 for radar, 15 for satellite and regional
     * forecasts, 60 for Europe and ocean forecasts.
     */
    private int getDelayMinutes() {
        if (mIsRainRadar) {
            return 2;
        } else if (mIsSatellite) {
            return 15;
        } else if (mIsAtmospheric) {
            return (mIsAtmosphericEurope) ? 60 : 15;
        } else if (mIsOceanographic) {
            return 60;
        } else {
            throw new RuntimeException("Source not found: " + mLevel1 + "-" + mLevel2 + "-" + mLevel3);
        }
    }

    /**
     * Adjust value in minutes for DateHelper.formatDate: 5 for radar, 15 for satellite, 0 for both
     * forecast kinds.
     */
    private int getAdjustMinutes() {
        if (mIsRainRadar) {
            return 5;
        } else if (mIsSatellite) {
            return 15;
        } else if (mIsAtmospheric) {
            return 0;
        } else if (mIsOceanographic) {
            return 0;
        } else {
            throw new RuntimeException("Source not found: " + mLevel1 + "-" + mLevel2 + "-" + mLevel3);
        }
    }

    /**
     * Step between entries in minutes; forecast values must be whole hours because getInstants and
     * getForecastURL divide them by 60.
     */
    private int getInterval() {
        if (mIsRainRadar) {
            return 10;
        } else if (mIsSatellite) {
            return 60;
        } else if (mIsAtmospheric) {
            // 12 hours for Europe, 3 hours for every other atmospheric region.
            return (mIsAtmosphericEurope) ? 720 : 180;
        } else if (mIsOceanographic) {
            // Sea temperature steps hourly and waves every 6 hours.
            return (mIsOceanographicTemperature) ? 60 : 360;
        } else {
            throw new RuntimeException("Source not found: " + mLevel1 + "-" + mLevel2 + "-" + mLevel3);
        }
    }

}

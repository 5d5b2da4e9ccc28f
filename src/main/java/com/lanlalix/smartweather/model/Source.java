/*
 * Holds the three level values, the kind flags and the Resources that a concrete source works
 * with. Subclasses supply the time series of instants and a source name. The kind flags decide
 * isObservation, and isBackward reports true unless a subclass overrides it.
 */
package com.lanlalix.smartweather.model;

import android.content.res.Resources;

import com.lanlalix.smartweather.Instant;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Abstract class for concrete source.
 * Source objects for every concept of the domain: radars, rays, satellite...
 * Every source provides its images time series.
 */

public abstract class Source {
    protected int mLevel1;
    protected int mLevel2;
    protected int mLevel3;
    protected Resources mResources;
    protected boolean mIsRainRadar;
    protected boolean mIsSatellite;
    protected boolean mIsRays;
    protected boolean mIsAtmospheric;
    protected boolean mIsOceanographic;
    /**
     * Computed once, when each object is created, from the Europe/Madrid offset at that moment.
     * The millisecond offset is integer-divided by 3600000 to get whole hours: 7200000 gives 2, so
     * the flag is true, and 3600000 gives 1, so it is false.
     */
    protected boolean summerTime = (TimeZone.getTimeZone("Europe/Madrid").getOffset(Calendar.getInstance().getTimeInMillis()))/3600000 == 2;

    public Source(int level1, int level2, int level3, boolean rainRadar, boolean satellite, boolean rays, boolean atmospheric, boolean oceanographic, Resources resources) {
        this.mLevel1 = level1;
        this.mLevel2 = level2;
        this.mLevel3 = level3;
        this.mIsRainRadar = rainRadar;
        this.mIsSatellite = satellite;
        this.mIsRays = rays;
        this.mIsAtmospheric = atmospheric;
        this.mIsOceanographic = oceanographic;
        this.mResources = resources;
    }

    public int getLevel1() {
        return mLevel1;
    }

    public int getLevel2() {
        return mLevel2;
    }

    public int getLevel3() {
        return mLevel3;
    }

    public void setLevel1(int level1) {
        this.mLevel1 = level1;
    }

    public void setLevel2(int level2) {
        this.mLevel2 = level2;
    }

    public void setLevel3(int level3) {
        this.mLevel3 = level3;
    }

    public abstract List<Instant> getInstants();

    public abstract String getSourceName();

    /**
     * True when any of the rain radar, satellite or rays flags is set. The atmospheric and
     * oceanographic flags alone leave it false.
     */
    public boolean isObservation() {
        return mIsRainRadar || mIsSatellite || mIsRays;
    }

    public boolean isBackward() {
        return true;
    }

}

package com.lanlalix.smartweather;

/**
 * One image of a series: where to download it and when it was taken or is forecast for.
 */
public class Instant {

    private String url;
    private String date;

    /**
     * The date is "date hour", separated by one space.
     */
    public Instant(String url, String date) {
        this.url = url;
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    /**
     * The image's file name: the last part of its URL.
     */
    @Override
    public String toString() {
        return url.substring(url.lastIndexOf('/') + 1);
    }

}

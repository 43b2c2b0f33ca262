/*
 * Endpoint strings for the app's data requests, each made by appending a fixed path segment to one
 * shared base.
 */
package com.ralbelor.nt_app.Utils;

/**
 * Addresses of the NepalToday API. The server here is the API stand-in in stubs/
 * (stubs/server/ApiServer.java), which listens on port 80 of this machine.
 */
public class Url {
    public static final String apikey = "nt_app_key";

    /**
     * Ends with a slash, so each endpoint below appends a bare segment without its own separator.
     */
    public static final String url_base = "http://localhost/api/";

    /**
     * These are compile-time constant expressions, so classes that read them get the values
     * inlined and must be recompiled when the base changes.
     */
    public static final String url_main = url_base + "main";
    public static final String url_calendar = url_base + "calendar";
    public static final String url_apps = url_base + "apps";
    public static final String url_event = url_base + "event";
    public static final String url_calendar_img = url_base + "calendar_img";
    public static final String url_fo = url_base + "fo";
    public static final String url_gs = url_base + "gs";
    public static final String url_onthis = url_base + "onthis";
    public static final String url_stock = url_base + "stock";
    public static final String url_weather = url_base + "weather";
    public static final String url_news = url_base + "news";
    public static final String url_movie = url_base + "movie";
    public static final String url_theatre = url_base + "theatre";
    public static final String url_horoscope = url_base + "horoscope";
    public static final String url_loadshedding = url_base + "loadshedding";
}

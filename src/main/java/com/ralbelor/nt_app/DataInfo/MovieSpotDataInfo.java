/*
 * Record with an int movie_id and nine string fields; lat and lon are text, so they need parsing
 * before use as coordinates.
 */
package com.ralbelor.nt_app.DataInfo;

public class MovieSpotDataInfo {
    public int movie_id;
    public String name;
    public String email;
    public String lat;
    public String lon;
    public String address;
    public String contact;
    public String web;
    public String time;
    public String sub_name;
}

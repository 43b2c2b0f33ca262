/*
 * Flat record of sixteen public string fields with no methods; show fields and the th_ fields
 * share one object, and th_lat and th_lon are text that must be parsed before use as coordinates.
 */
package com.ralbelor.nt_app.DataInfo;

public class TheatreDataInfo {
    public String category;
    public String playwright;
    public String show_title;
    public String from;
    public String to;
    public String time;
    public String detail;
    public String castandcrew;
    public String th_location;
    public String th_lat;
    public String th_lon;
    public String th_img_url;
    public String name;
    public String th_contact;
    public String th_detail;
    public String th_title;
}

/*
 * String-only record with public fields; any parsing of these values happens where they are read.
 */
package com.ralbelor.nt_app.DataInfo;

public class ForcastDataInfo {
    public String time;
    public String temperature;
    public String condition_icon;
    public String condition_title;
    public String temperature_feelslike;
}

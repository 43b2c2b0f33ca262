/*
 * Record of sixteen public string fields with no methods; measured values such as wind_kph,
 * visibility_km or dewpoint_c are kept as text, so comparison or arithmetic needs parsing first.
 */
package com.ralbelor.nt_app.DataInfo;

public class WeatherDataInfo {
    public String display_location;
    public String time;
    public String temperature;
    public String condition;
    public String icon;
    public String wind_dir;
    public String wind_kph;
    public String relative_humidity;
    public String UV;
    public String feelslike;
    public String sunrise;
    public String sunset;
    public String visibility_km;
    public String dewpoint_c;
    public String presseure_mb;
    public String heat_index_c;
}

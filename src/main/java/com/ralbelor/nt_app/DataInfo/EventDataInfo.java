/*
 * Event record; fragment_main takes the number after the last dash of day as the day of the month,
 * and shows detail next to day.
 */
package com.ralbelor.nt_app.DataInfo;

public class EventDataInfo {
    public String day;
    public String detail;
}

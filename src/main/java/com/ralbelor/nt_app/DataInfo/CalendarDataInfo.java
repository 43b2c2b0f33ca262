/*
 * Public-field record for one calendar month; fragment_main parses eng_St as yyyy-MM-dd and uses
 * no_days as the month's length.
 */
package com.ralbelor.nt_app.DataInfo;

public class CalendarDataInfo {
    public int id;
    public int np_mon;
    public int np_yr;
    public String eng_En;
    public String eng_St;
    public int no_days;
}

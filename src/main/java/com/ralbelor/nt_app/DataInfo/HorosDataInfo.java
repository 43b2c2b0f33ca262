/*
 * Two-field string record whose fields are read and written directly.
 */
package com.ralbelor.nt_app.DataInfo;

public class HorosDataInfo {
    public String horoscope;
    public String s_date;
}

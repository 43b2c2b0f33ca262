/*
 * Record of twelve public string fields; values such as close, max or volume stay text, so any
 * arithmetic on them needs parsing first.
 */
package com.ralbelor.nt_app.DataInfo;

public class StockDataInfo {
    public String min;
    public String _date;
    public String s_date;
    public String max;
    public String net_change;
    public String last_close;
    public String amount;
    public String close;
    public String title;
    public String tran;
    public String volume;
    public String shortcode;
}

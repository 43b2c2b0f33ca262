/*
 * String-only record with seven public fields and no behaviour.
 */
package com.ralbelor.nt_app.DataInfo;

public class MainDataInfo {
    public String location;
    public String temp;
    public String sunrise;
    public String sunset;
    public String eng_date;
    public String nep_date;
    public String time;
}

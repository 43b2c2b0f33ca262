/*
 * Record whose seven fields are all strings, set and read directly with no methods.
 */
package com.ralbelor.nt_app.DataInfo;

public class FoDataInfo {
    public String id;
    public String currency;
    public String buying;
    public String selling;
    public String date;
    public String s_date;
    public String rate;
}

/*
 * Plain record of five string fields with public access and no behaviour.
 */
package com.ralbelor.nt_app.DataInfo;

public class FDailyDataInfo {
    public String high;
    public String low;
    public String icon;
    public String day;
    public String condition;

}

/*
 * Two-string record holding a title and a detail, with no behaviour.
 */
package com.ralbelor.nt_app.DataInfo;

public class OnThisDayDataInfo {
    public String detail;
    public String title;
}

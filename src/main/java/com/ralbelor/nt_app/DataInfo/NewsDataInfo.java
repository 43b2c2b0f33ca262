/*
 * Five-field string record with public fields and no methods.
 */
package com.ralbelor.nt_app.DataInfo;

public class NewsDataInfo {
    public String title;
    public String desc;
    public String link;
    public String website;
    public String date;
}

/*
 * Four-field string record, read and written directly.
 */
package com.ralbelor.nt_app.DataInfo;

public class OtherappDataInfo {
    public String title;
    public String image;
    public String desc;
    public String url;
}

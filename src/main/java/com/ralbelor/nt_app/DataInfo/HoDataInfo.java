/*
 * Two-field string record with public fields and no methods.
 */
package com.ralbelor.nt_app.DataInfo;

public class HoDataInfo {
    public String name;
    public String location;
}

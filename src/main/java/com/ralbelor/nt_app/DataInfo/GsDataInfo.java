/*
 * Record of eight public string fields with no methods, so numeric values stay text until whoever
 * reads them parses them.
 */
package com.ralbelor.nt_app.DataInfo;

public class GsDataInfo {
    public String date;
    public String tejabi_tola;
    public String tejabi_gm;
    public String hallmark_tola;
    public String hallmark_gm;
    public String silver_tola;
    public String silver_gm;
    public String s_date;
}

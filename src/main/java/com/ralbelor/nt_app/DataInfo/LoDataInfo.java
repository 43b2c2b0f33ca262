/*
 * Record of three string fields, accessed directly with no methods.
 */
package com.ralbelor.nt_app.DataInfo;

public class LoDataInfo {
    public String shift1;
    public String shift2;
    public String shift3;
}

/*
 * Record pairing an int order with two strings; public fields and no methods.
 */
package com.ralbelor.nt_app.DataInfo;

public class ModuleDataInfo {

    public int order;
    public String name;
    public String display;

}

/*
 * Record of an int id and two strings, name and title, declared on one line.
 */
package com.ralbelor.nt_app.DataInfo;

public class MovieDataInfo {
    public int id;
    public String name, title;

}

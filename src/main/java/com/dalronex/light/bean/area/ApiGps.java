/*
 * Holds Lon and Lat as strings, so no parsing or range check happens here.
 */
package com.dalronex.light.bean.area;

public class ApiGps {
    String Lon;
    String Lat;

    public ApiGps(String lon, String lat) {
        Lon = lon;
        Lat = lat;
    }
}

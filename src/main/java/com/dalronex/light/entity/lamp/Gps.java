/*
 * Holds a latitude and longitude pair as two doubles, set by the constructor and changeable
 * through setters, with no range check on either value.
 */
package com.dalronex.light.entity.lamp;

public class Gps {
    private double WgLat;//纬度
    private double WgLon;//经度
    
    public Gps(double wgLat, double wgLon) {
        WgLat = wgLat;
        WgLon = wgLon;
    }
    
    public double getWgLat() {
        return WgLat;
    }
    
    public double getWgLon() {
        return WgLon;
    }
    
    public void setWgLat(double wgLat) {
        WgLat = wgLat;
    }
    
    public void setWgLon(double wgLon) {
        WgLon = wgLon;
    }
    
    /**
     * Wraps each number in single quotes, for example Gps{WgLat='1.5', WgLon='2.0'}.
     */
    @Override
    public String toString() {
        return "Gps{" + "WgLat='" + WgLat + '\'' + ", WgLon='" + WgLon + '\'' + '}';
    }
}

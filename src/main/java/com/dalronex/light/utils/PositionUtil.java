/*
 * Converts latitude/longitude pairs between the WGS-84, GCJ-02 and BD-09 systems named in the
 * method docs. gps84ToGcj02 adds an offset built from the polynomial-plus-sine terms of
 * transformLat and transformLon, scaled into degrees using a and ee. gcj02ToBd09 and bd09ToGcj02
 * shift and perturb the point in polar form. The two-step conversions chain these, and points for
 * which outOfChina is true pass through the WGS-84/GCJ-02 steps unchanged.
 */
package com.dalronex.light.utils;

import com.dalronex.light.entity.lamp.Gps;

public class PositionUtil {
    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;
    public static double pi = 3.141592653589793;
    /** The angle scale of the BD-09 correction terms: pi·3000/180. */
    public static double xPi = pi * 3000.0 / 180.0;

    /**
     * GPS（gps84坐标系）经 纬度 转 GCJ02（火星坐标系）经 纬度
     *
     * @param lat 纬度 double
     * @param lon 经度 double
     * @return GCJ02坐标
     */
    public static Gps gps84ToGcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new Gps(lat, lon);
        }
        // Both terms take offsets from the point (lon 105, lat 35). For example, lat 40, lon 116
        // gives x = 11, y = 5.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic becomes 1 − ee·sin²(lat). The next two lines divide by latitude-dependent radii so
        // the offsets come out in degrees, and the longitude radius is also scaled by cos(lat).
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new Gps(mgLat, mgLon);
    }

    /**
     * Gives the same result as gps84ToGcj02, which repeats the range check itself.
     */
    public static Gps transform(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new Gps(lat, lon);
        }
        return gps84ToGcj02(lat, lon);
    }


    /**
     * Returns the raw latitude offset for x = lon − 105 and y = lat − 35, which gps84ToGcj02 then
     * scales into degrees. Its last two sine groups use y, whereas transformLon's use x.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 判断坐标是是否在中国范围内：经度的范围为72.004°-137.8347°E，纬度的范围为0.8293°-55.8271°N
     *
     * @param lat 纬度
     * @param lon 经度
     * @return true不在中国范围内 false在中国范围内
     */
    public static boolean outOfChina(double lat, double lon) {
        // Example: lat 51.5, lon −0.1 fails the lon < 72.004 test. It counts as out of range, and
        // the WGS-84/GCJ-02 conversions return it unchanged.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }


    /**
     * Inverts the GCJ-02 offset in one step by applying it at the GCJ-02 point and subtracting:
     * result = 2·input − transform(input). If transform moved lat 40 to 40.0013, the result is
     * 39.9987. Out-of-range input comes back unchanged, since transform returns it as is.
     */
    public static Gps gcjToGps84(double lat, double lon) {
        Gps gps = transform(lat, lon);
        double lontitude = lon * 2 - gps.getWgLon();
        double latitude = lat * 2 - gps.getWgLat();
        return new Gps(latitude, lontitude);
    }

    /**
     * GCJ02(火星坐标系)经 纬度 转 baiDu (百度坐标系)经 纬度
     *
     * @param lat 纬度 double
     * @param lon 经度 double
     * @return 百度坐标
     */
    public static Gps gcj02ToBd09(double lat, double lon) {
        // Works in polar form. The radius gets a small sine term and the angle a small cosine
        // term, and then fixed shifts of 0.0065 in longitude and 0.006 in latitude are added.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * PositionUtil.xPi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * PositionUtil.xPi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new Gps(bd_lat, bd_lon);
    }

    /**
     * BD09(百度坐标系)经 纬度 转 GCJ02(火星坐标系)经 纬度
     *
     * @param lat 纬度 double
     * @param lon 经度 double
     * @return GCJ02坐标
     */
    public static Gps bd09ToGcj02(double lat, double lon) {
        // Undoes gcj02ToBd09 in reverse order. The shifts come off first, and then the
        // perturbations are subtracted, evaluated at the shifted coordinates rather than the
        // original ones.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PositionUtil.xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PositionUtil.xPi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new Gps(gg_lat, gg_lon);
    }

    /**
     * BD09(百度坐标系)经 纬度 转 GPS(gps84坐标系)经 纬度
     *
     * @param lat 纬度 double
     * @param lon 经度 double
     * @return gps84坐标
     */
    public static Gps bd09ToGps84(double lat, double lon) {
        Gps gps = bd09ToGcj02(lat, lon);
        return gcjToGps84(gps.getWgLat(), gps.getWgLon());
    }

    public static Gps gps84ToBd09(double lat, double lon) {
        Gps gps = gps84ToGcj02(lat, lon);
        return gcj02ToBd09(gps.getWgLat(), gps.getWgLon());
    }
}

/*
 * Static helpers that read the current Wi-Fi connection through WifiManager and
 * ConnectivityManager. They return the SSID and BSSID, the IPv4 address as dotted text, a 5 GHz
 * band check and a scan list with one entry per network name. The SSID and BSSID getters first ask
 * isWifiConnected and return an empty string when Wi-Fi is not connected, so callers get "" rather
 * than null there. Each call looks the system services up again, and the class holds no state
 * between calls.
 */
package com.dalronex.light.utils.net;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.core.app.ActivityCompat;

import com.dalronex.light.utils.LogUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyWifiManager {

    private static final String TAG = "tzz_" + MyWifiManager.class.getSimpleName();

    /**
     * Returns the connected network's name with every double quote removed, so a reported
     * "\"Home\"" becomes Home. Not being connected and a null SSID both give an empty string.
     */
    public static String getSsid(Context context) {
        if (!isWifiConnected(context)) {
            LogUtils.v(TAG, "----------ssid is null=");
            return "";
        }

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo.getSSID() == null) {
            return "";
        } else {
            LogUtils.v(TAG, "当前连接的WiFi——SSID：" + wifiInfo.getSSID());
            return wifiInfo.getSSID().replaceAll("\"", "");
        }
    }


    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }


    /**
     * Follows the same flow as getSsid but returns the access point's BSSID unchanged. It gives an
     * empty string when Wi-Fi is not connected or when the BSSID is null.
     */
    public static String getBsd(Context context) {

        if (!isWifiConnected(context)) {
            LogUtils.v(TAG, "----------BSSID is null=");
            return "";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo.getBSSID() == null) {
            return "";
        } else {
            LogUtils.v(TAG, "当前连接的WiFi——BSSID：" + wifiInfo.getBSSID());
            return wifiInfo.getBSSID();
        }
    }

    /**
     * Only checks that Wi-Fi is switched on, not that it is connected. It returns null when Wi-Fi
     * is off; otherwise it formats whatever getIpAddress reports, so an address of 0 yields
     * 0.0.0.0.
     */
    public static String getWifiAddress(Context context) {
        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMan.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            final int address = wifiInfo.getIpAddress();
            return toDottedDecimal(address);
        } else {
            LogUtils.v(TAG, "The wifi is not enabled, no IP address found.");
            return null;
        }
    }

    /**
     * The int holds the first octet in its lowest byte, so bytes are read from bit 0 upward; for
     * example 0x0100A8C0 gives 192.168.0.1. Locale.US keeps the digits ASCII whatever the default
     * locale is.
     */
    public static String toDottedDecimal(int address) {
        return String.format(Locale.US, "%d.%d.%d.%d",
                (address & 0xff),
                (address >> 8 & 0xff),
                (address >> 16 & 0xff),
                (address >> 24 & 0xff));
    }


    public static boolean isWifiConnected(Context mContext) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    /**
     * Returns null both when ACCESS_FINE_LOCATION is not granted and when the last scan has no
     * results. Otherwise entries with a null or empty SSID are dropped and the rest keep their
     * scan order.
     */
    @SuppressLint("MissingPermission")
    public static List<ScanResult> getWifiListStr(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        List<ScanResult> wifiList = wifiManager.getScanResults();
        LogUtils.v(TAG, "getWifiList wifiList=" + wifiList);
        if (wifiList == null || wifiList.isEmpty()) {
            return null;
        }
        List<ScanResult> listSsid = new LinkedList<>();
        // keeps only the first scan result for each SSID
        Set<String> seenSsids = new HashSet<>();

        for (ScanResult scanResult : wifiList) {

            if (scanResult != null && scanResult.SSID != null && !scanResult.SSID.isEmpty()) {
                // add returns false for an SSID already in the set, so a later access point with
                // the same name is skipped whatever its signal strength.
                if (seenSsids.add(scanResult.SSID)) {
                    listSsid.add(scanResult);
                }

            }

        }
        return listSsid;
    }

    /**
     * getFrequency is in MHz, and only the open range 4900 to 5900 counts as 5 GHz; 5180 gives
     * true and 2412 gives false.
     */
    public static boolean isWifi5G(WifiInfo info) {
        int fre = info.getFrequency();
        return fre > 4900 && fre < 5900;
    }
}

/*
 * Gathers device identifiers, network and location facts, meta-data values and order text for
 * requests and reports. Most methods fetch Q1Sdk's context on each call, so Q1Sdk must be set up
 * first. The UUID and device id come from Q1Sdk itself, and meta-data values come from
 * MetaDataUtils. Methods that touch protected or absent system data catch the failure and return
 * an empty string instead of throwing. getAndroidId and getImei return whatever the system or
 * Q1Sdk gives them.
 */
package com.q1.sdk.abroad.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.PayParams;
import com.q1.sdk.abroad.webview.WebActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device, network and app values the requests and reports carry.
 */
public class DeviceUtils {

    /**
     * Looked up on every call rather than kept, so it follows whichever context Q1Sdk holds.
     */
    private static Context context() {
        return Q1Sdk.getInstance().getContext();
    }

    /**
     * The device UUID.
     */
    public static String getUuid() {
        return Q1Sdk.getInstance().getDeviceInfo();
    }

    /**
     * The device id (IMEI) from the device module; null when the device gives none.
     */
    public static String getImei() {
        return Q1Sdk.getInstance().getDeviceId();
    }

    /**
     * Lower-case MD5 of getImei().
     */
    public static String getImeiMd5() {
        // Hands hashing to DigestUtils.md5, applied to whatever getImei returns.
        return DigestUtils.md5(getImei());
    }

    /**
     * The device id of the second SIM slot, or "" when it cannot be read.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId2() {
        // Any exception, such as a SecurityException when the phone permission is missing, gives
        // "", and so does a null id.
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // Index 1 selects the second slot, because slot indexes start at 0.
            String id = tm.getDeviceId(1);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getFacebookAppId() {
        return MetaDataUtils.getMetaString("com.facebook.sdk.ApplicationId");
    }

    /**
     * The key report signatures are made with: the app key.
     */
    public static String getSecretKey() {
        return MetaDataUtils.getAppKey();
    }

    public static String getSdkVersion() {
        return "2.2.11";
    }

    /**
     * The default locale, e.g. "ko_KR".
     */
    public static String getLocaleString() {
        return Locale.getDefault().toString();
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * Type of the active network, e.g. "WIFI" or "MOBILE"; "" when there is none.
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // getTypeName gives the type name of the active network, or "" when no network is active.
        return info == null ? "" : info.getTypeName();
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress() {
        WifiManager wm = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Gives "" when the Wi-Fi service or the connection info is absent, or when the address is
        // null.
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * The first non-loopback address of this device, IPv4 or IPv6 as asked; "" when there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Walks every interface and its addresses in the order the system lists them and
            // returns the first match; later addresses are never looked at.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // The instanceof result is compared with useIPv4, so true keeps only IPv4
                    // addresses and false keeps only non-IPv4 ones.
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address) == useIPv4) {
                        String ip = addr.getHostAddress();
                        // IPv6 host addresses can carry a zone suffix; for example,
                        // "fe80::1%wlan0" becomes "fe80::1".
                        int scope = ip.indexOf('%');
                        return scope < 0 ? ip : ip.substring(0, scope);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address matched or when listing interfaces threw, for example a
        // SocketException or a null interface list.
        return "";
    }

    /**
     * Last known "latitude,longitude" of any enabled provider; "" without permission or fix.
     */
    @SuppressLint("MissingPermission")
    public static String getLocation() {
        try {
            LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
            // Asks only enabled providers, in the order LocationManager lists them. The first one
            // with a cached fix wins, and no new fix is requested.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    // Joined with a comma; for example, latitude 37.5 and longitude 127.0 give
                    // "37.5,127.0".
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
        } catch (SecurityException ignored) {
        }
        // Reached when no provider has a cached fix, or when a SecurityException shows that
        // location permission is missing.
        return "";
    }

    /**
     * The order fields as "key=value;..." for the payment reports.
     */
    public static String buildOrderParams(PayParams params) {
        // Values are joined as given, and a null field prints as "null". For example:
        // orderItem=gem;orderNo=A1;orderSign=s;money=1;currencyType=USD.
        return "orderItem=" + params.orderItem
                + ";orderNo=" + params.orderNo
                + ";orderSign=" + params.orderSign
                + ";money=" + params.money
                + ";currencyType=" + params.currencyType;
    }

    /**
     * Opens url in the SDK's web page.
     */
    public static void openWebPage(String url) {
        // Opens in Q1Sdk's current activity with isReturn false, so back closes the page at once
        // instead of stepping through history.
        WebActivity.start(Q1Sdk.getInstance().getActivity(), url, false);
    }
}

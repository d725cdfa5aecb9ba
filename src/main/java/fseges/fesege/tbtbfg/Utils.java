/*
 * Reads device and network facts from Android system services and the app's own storage, each
 * method taking a Context. Connectivity answers come from the active NetworkInfo, and a null one
 * means no network. The install's UUID is the only state kept: it lives in the private "device"
 * preferences file. The IPv4 address is read from the Wi-Fi connection, and the documents path is
 * the app's external files folder.
 */
package fseges.fesege.tbtbfg;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.util.UUID;

/**
 * Device and network facts that AppActivity hands on to Lua.
 */
public class Utils {
    private static final String PREFS_NAME = "device";
    private static final String KEY_UUID = "uuid";

    /**
     * The result is null when ConnectivityManager has no active network, so both callers test for
     * null before asking about its state.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * True only when a network exists and is connected, which is a stronger test than
     * isNetworkAvailable's isAvailable.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * Made once for this install and kept in the app's preferences.
     */
    public static String getDeviceUUID(Context context) {
        // The first call finds no "uuid" entry, makes a random one and stores it. Later calls,
        // across launches too, read that same value back.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but the value returned and later reads in this
            // process already see it.
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * The Wi-Fi IPv4 address as dotted text; WifiInfo keeps it as a little-endian int.
     */
    public static String getHostIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
    }

    public static String getSDCardDocPath(Context context) {
        // A null type asks for the root of the app's own folder on external storage.
        return context.getExternalFilesDir(null).getAbsolutePath();
    }
}

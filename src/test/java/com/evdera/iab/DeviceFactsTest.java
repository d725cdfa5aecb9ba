/*
 * Tests the device and network facts that AppActivity answers for Lua. Each test first sets up the
 * activity. It then changes the state of Robolectric's shadow system services, or launches the
 * activity again, and compares AppActivity's answer with what that state implies.
 */
package com.evdera.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.net.InetAddress;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The device and network facts that Lua asks AppActivity for, answered by fseges.fesege.tbtbfg.Utils. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void networkIsAvailableOnlyWithAnAvailableActiveNetwork() {
        Robolectric.setupActivity(AppActivity.class);
        // Robolectric's default active network counts as available.
        assertTrue(AppActivity.isNetworkAvailable());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected, unavailable Wi-Fi network gives false, and so does having no active
        // network at all. Both match the null and isAvailable checks in Utils.isNetworkAvailable.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
        assertFalse(AppActivity.isNetworkAvailable());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AppActivity.isNetworkAvailable());
    }

    @Test
    public void deviceUuidStaysTheSameAcrossCallsAndLaunches() {
        Robolectric.setupActivity(AppActivity.class);
        String uuid = AppActivity.getDeviceUUID();
        // UUID.fromString throws on malformed text, which makes it the format check.
        UUID.fromString(uuid);
        assertEquals(uuid, AppActivity.getDeviceUUID());
        // A second launch in the same application reads the stored preference, so the value stays
        // the same.
        Robolectric.setupActivity(AppActivity.class);
        assertEquals(uuid, AppActivity.getDeviceUUID());
    }

    @Test
    public void hostAddressIsTheWifiIpv4AsDottedText() throws Exception {
        Robolectric.setupActivity(AppActivity.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // setInetAddress is called by reflection because it is not in the public SDK, and the
        // WifiInfo's int address is derived from it.
        ReflectionHelpers.callInstanceMethod(info, "setInetAddress",
                ClassParameter.from(InetAddress.class, InetAddress.getByName("192.168.0.10")));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals("192.168.0.10", AppActivity.getHostAdress());
    }

    @Test
    public void docPathIsTheAppsFolderOnExternalStorage() {
        Robolectric.setupActivity(AppActivity.class);
        // The path must name a directory that already exists and is equal to the app's own
        // external files folder.
        File doc = new File(AppActivity.getSDCardDocPath());
        assertTrue(doc.isDirectory());
        assertEquals(app.getExternalFilesDir(null), doc);
    }
}

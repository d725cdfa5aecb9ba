package com.evdera.iab;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the Android host. It launches AppActivity as a launcher does (with the
 * link from -Dlink as an ACTION_VIEW intent, if given), sends the battery broadcast, then makes the
 * calls the game's Lua makes on start and prints each answer. Run: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        String link = System.getProperty("link");
        Intent launch = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Robolectric.buildActivity(AppActivity.class, launch).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("getLaunchData: " + AppActivity.getLaunchData());
        System.out.println("getClientPackageName: " + AppActivity.getClientPackageName());
        System.out.println("getDeviceUUID: " + AppActivity.getDeviceUUID());
        System.out.println("getSDCardDocPath: " + AppActivity.getSDCardDocPath());
        System.out.println("getBatteryLevel: " + AppActivity.getBatteryLevel());
        System.out.println("isNetworkAvailable: " + AppActivity.isNetworkAvailable());
        String text = System.getProperty("text", "hello from Lua");
        System.out.println("copyToClipboard: " + AppActivity.copyToClipboard(text));
        AppActivity.getCopyBoardData(1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }
}

/*
 * Robolectric tests that drive AppActivity through the static calls Lua makes, covering window
 * setup, the battery level, the launch link, the clipboard, system screens, gallery saving,
 * orientation and package checks. Calls into Lua are seen through TestSupport.lua(), which lists
 * the messages logged under the bridge tag, such as "function 9: abc" and "release 9". Work that
 * AppActivity posts to the main looper only runs when idle() or idleFor advances it, so each
 * assertion follows such a step. Static state in AppActivity carries from one call to the next
 * within a test.
 */
package com.evdera.iab;

import static com.evdera.iab.TestSupport.idle;
import static com.evdera.iab.TestSupport.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The scheme is the same string that getClientPackageName is expected to return, and a room
     * number is appended to the query.
     */
    private static final String LINK = "valsalix.gdrhjdr.fgaghtrh.adsgdht://open?room=";
    /**
     * These three flags together hide the status and navigation bars, and they keep them hidden
     * after a swipe.
     */
    private static final int HIDDEN_BARS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the three bits are compared, so other visibility flags the activity sets do not fail
     * the check.
     */
    private static void assertBarsHidden(View decor) {
        assertEquals(HIDDEN_BARS, decor.getSystemUiVisibility() & HIDDEN_BARS);
    }

    @Test
    public void startIsFullscreenSensorLandscapeWithBarsHiddenAgainAndBackIgnored() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        View decor = activity.getWindow().getDecorView();
        assertBarsHidden(decor);
        // Clearing the flags and dispatching the change acts like the system showing the bars; the
        // activity must hide them again.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertBarsHidden(decor);
        // This is the second way back: regaining window focus must also restore the hidden bars.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertBarsHidden(decor);

        // A full back press, down then up, must leave the activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("valsalix.gdrhjdr.fgaghtrh.adsgdht", AppActivity.getClientPackageName());
    }

    @Test
    public void batteryLevelFollowsBroadcastsUntilTheActivityIsDestroyed() {
        // The controller is kept so the activity can be destroyed later in the test.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37));
        idle();
        assertEquals(37, AppActivity.getBatteryLevel());
        // After destroy, a broadcast with level 50 leaves the stored 37, so the receiver no longer
        // hears battery broadcasts.
        controller.pause().stop().destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50));
        idle();
        assertEquals(37, AppActivity.getBatteryLevel());
    }

    @Test
    public void launchLinkQueryIsGivenOnceAndANewIntentBringsItsOwn() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "1"))).setup();
        // The query "room=1" is handed out once, and a second read gives "".
        assertEquals("room=1", AppActivity.getLaunchData());
        assertEquals("", AppActivity.getLaunchData());

        // A new intent delivered between pause and resume brings its own query. A pause and resume
        // with no new intent gives "" again.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "2"))).resume();
        assertEquals("room=2", AppActivity.getLaunchData());
        controller.pause().resume();
        assertEquals("", AppActivity.getLaunchData());
    }

    @Test
    public void clipboardCopyToastsLuaLaterAndPasteGoesToTheFunctionId() {
        Robolectric.setupActivity(AppActivity.class);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // idle() runs only tasks that are already due. The text is on the clipboard, but the toast
        // to Lua comes only after 500 ms of looper time.
        AppActivity.copyToClipboard("abc");
        idle();
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(lua().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("g_NativeToast: Copy successfully!"), lua());

        // Lua function 9 receives the clipboard text and is then released.
        AppActivity.getCopyBoardData(9);
        idle();
        assertEquals(List.of("g_NativeToast: Copy successfully!", "function 9: abc", "release 9"), lua());

        // The log is cleared so that lua() lists only what follows. With an empty copy, no toast
        // is logged within a second, but the empty text still reaches function 10.
        ShadowLog.clear();
        AppActivity.copyToClipboard("");
        AppActivity.getCopyBoardData(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("function 10: ", "release 10"), lua());
    }

    @Test
    public void systemScreensStartTheirIntentsAndBlankInputStartsNothing() throws IOException {
        ShadowActivity activity = shadowOf(Robolectric.setupActivity(AppActivity.class));
        // Each of these inputs, blank or whitespace only or naming a missing apk, starts no
        // activity.
        AppActivity.openBrowser("");
        AppActivity.systemCall("  ");
        AppActivity.installClient("");
        AppActivity.installClient("/no/such/game.apk");
        idle();
        assertNull(activity.getNextStartedActivity());

        AppActivity.openBrowser("https://example.com/");
        AppActivity.systemCall(" 123 ");
        AppActivity.goToSetting();
        // A real temporary file is used so that installClient's check that the file exists passes.
        File apk = File.createTempFile("game", ".apk");
        AppActivity.installClient(apk.getPath());
        idle();
        // The intents come out in this order rather than call order, so changing how any of these
        // methods schedules its start breaks these lookups.
        Intent dial = activity.getNextStartedActivity();
        Intent browser = activity.getNextStartedActivity();
        Intent installer = activity.getNextStartedActivity();
        Intent settings = activity.getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/", browser.getDataString());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:123", dial.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveImgToSystemGalleryInsertsAndScansAnExistingPictureOnly() throws IOException {
        Robolectric.setupActivity(AppActivity.class);
        File png = File.createTempFile("shot", ".png");
        Files.copy(new File("src/main/assets/share.png").toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // A path that does not exist is refused with false.
        assertFalse(AppActivity.saveImgToSystemGallery(png.getPath() + ".missing", "shot"));

        assertTrue(AppActivity.saveImgToSystemGallery(png.getPath(), "shot"));
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("shot", insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + png.getPath(), scan.getDataString());
    }

    @Test
    public void setScreenOrientationMapsOneToThreeAndLeavesOtherNumbers() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        String[] codes = {"1", "2", "3", "4"};
        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_USER};
        for (int i = 0; i < codes.length; i++) {
            AppActivity.setScreenOrientation(codes[i]);
            idle();
            // codes[i] is the failure message, so it names which code went wrong.
            assertEquals(codes[i], expected[i], activity.getRequestedOrientation());
        }
    }

    @Test
    public void checkApplicationFindsOnlyInstalledPackages() {
        Robolectric.setupActivity(AppActivity.class);
        // The name getClientPackageName reports is found. An unknown package and the empty string
        // both give false.
        assertTrue(AppActivity.checkApplication("valsalix.gdrhjdr.fgaghtrh.adsgdht"));
        assertFalse(AppActivity.checkApplication("com.example.not.installed"));
        assertFalse(AppActivity.checkApplication(""));
    }
}

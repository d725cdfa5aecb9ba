/*
 * Tests AppActivity's analytics, attribution and sharing calls, read back from the messages logged
 * under the tags "FirebaseAnalytics", "AppEventsLogger" and "Adjust". Share results reach Lua as
 * "share Success", "share cancel" or "share Error", each followed by a release of the callback id.
 * Adjust ignores events until adjustID has given it an app token. The advertising id arrives only
 * after the main looper has run.
 */
package com.evdera.iab;

import static com.evdera.iab.TestSupport.idle;
import static com.evdera.iab.TestSupport.lua;
import static com.evdera.iab.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.share.widget.ShareDialog;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Analytics, attribution and sharing, through the Firebase, Facebook and Adjust stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * Checking substrings means the order of the bundle entries in the logged text does not
     * matter. A failure message names the missing part.
     */
    private static void assertHas(String message, String... parts) {
        for (String part : parts) {
            assertTrue(message + " lacks " + part, message.contains(part));
        }
    }

    @Test
    public void analyticsSendsTheMatchingFirebaseAndFacebookEvents() {
        Robolectric.setupActivity(AppActivity.class);
        // Each of the four calls logs one event under each tag, so index i in both lists belongs
        // to the i-th call.
        AppActivity.onRegistration();
        AppActivity.onRevenue("300");
        AppActivity.onGetLevel("5");
        AppActivity.onPlayGame("12");
        idle();
        List<String> firebase = messages("FirebaseAnalytics");
        List<String> facebook = messages("AppEventsLogger");
        assertEquals(4, firebase.size());
        assertEquals(4, facebook.size());
        assertHas(firebase.get(0), "sign_up ", "item_name=Phone");
        assertHas(facebook.get(0), "fb_mobile_complete_registration ", "item_name=Phone");
        // onRevenue("300") becomes a purchase of 300 INR on both sides, and the Firebase event
        // also carries a fixed transaction_id.
        assertHas(firebase.get(1), "purchase ", "score=300", "CURRENCY=INR", "transaction_id=758633");
        assertHas(facebook.get(1), "purchase 300 INR ", "score=300");
        assertHas(firebase.get(2), "level_up ", "level=5");
        assertHas(facebook.get(2), "fb_mobile_level_achieved ", "level=5");
        assertHas(firebase.get(3), "tutorial_complete ", "game_id=12", "success=true");
        assertHas(facebook.get(3), "fb_mobile_tutorial_completion ", "game_id=12");
    }

    @Test
    public void adjustEventsAreDroppedUntilAdjustIdStartsIt() {
        Robolectric.setupActivity(AppActivity.class);
        // ev1 comes before adjustID and is dropped. adjustID("tok") starts Adjust in production
        // with that token, so ev2 is tracked.
        AppActivity.adjustEvent("ev1");
        AppActivity.adjustID("tok");
        AppActivity.adjustEvent("ev2");
        idle();
        assertEquals(List.of("event ev1 dropped: Adjust has not started", "started with app token tok in production",
                "event ev2 tracked with app token tok"), messages("Adjust"));
    }

    @Test
    public void userAdidComesOnceAdjustHasAnswered() {
        // sdfsdg is set to null before the activity is created. getUserAdid is then null until
        // idle() runs the main looper, and afterwards it parses as a UUID.
        AppActivity.sdfsdg = null;
        Robolectric.buildActivity(AppActivity.class).create();
        assertNull(AppActivity.getUserAdid());
        idle();
        UUID.fromString(AppActivity.getUserAdid());
    }

    @Test
    public void linkShareResultReachesLuaAndANullLinkFailsAtOnce() {
        ShadowActivity activity = shadowOf(Robolectric.setupActivity(AppActivity.class));
        // Type 0 with "false" and no image path shares the link, which is carried as EXTRA_TEXT of
        // an activity started for a result. RESULT_OK then reaches Lua function 5.
        AppActivity.shareToTarget(0, "title", "text", "https://example.com/x", "", "false", 5);
        idle();
        Intent share = activity.getNextStartedActivityForResult().intent;
        assertEquals("https://example.com/x", share.getStringExtra(Intent.EXTRA_TEXT));
        activity.receiveResult(share, Activity.RESULT_OK, null);
        idle();
        assertEquals(List.of("function 5: share Success", "release 5"), lua());

        // The log is cleared so that lua() lists only the calls that follow.
        ShadowLog.clear();
        AppActivity.shareToTarget(0, "title", "text", "https://example.com/x", "", "false", 6);
        idle();
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        // A null link starts no activity and reports "share Error" to function 8 at once.
        AppActivity.shareToTarget(0, "title", "text", null, "", "false", 8);
        idle();
        assertNull(activity.getNextStartedActivityForResult());
        assertEquals(List.of("function 6: share cancel", "release 6", "function 8: share Error", "release 8"), lua());
    }

    @Test
    public void imageShareSendsTheAssetPicture() {
        ShadowActivity activity = shadowOf(Robolectric.setupActivity(AppActivity.class));
        // With "true" and an asset path, the picture is sent as bitmaps under
        // ShareDialog.EXTRA_PHOTOS. The first bitmap has share.png's width of 64.
        AppActivity.shareToTarget(0, "", "", "", "assets/share.png", "true", 5);
        idle();
        List<Bitmap> photos = activity.getNextStartedActivityForResult().intent.getParcelableArrayListExtra(ShareDialog.EXTRA_PHOTOS);
        assertEquals(64, photos.get(0).getWidth());
    }

    @Test
    public void whatsappShareSendsTheLinkAsText() {
        ShadowActivity activity = shadowOf(Robolectric.setupActivity(AppActivity.class));
        // Type 1 starts a plain ACTION_SEND aimed at the com.whatsapp package, not one started for
        // a result, with the link as its text.
        AppActivity.shareToTarget(1, "", "", "https://example.com/x", "", "false", 5);
        idle();
        Intent send = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("https://example.com/x", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

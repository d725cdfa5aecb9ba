/*
 * Tests Lua's floating button. setDragButtonAndCallBack takes a JSON setup and Lua function id 7,
 * and the button is looked up in the activity's content view. With isShowAlert set to 1, a click
 * opens a dialog that uses the JSON's title, message and button texts; with 0 it acts at once.
 * Acting sends "back" to function 7, releases the function and hides the button.
 */
package com.evdera.iab;

import static com.evdera.iab.TestSupport.idle;
import static com.evdera.iab.TestSupport.lua;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Lua's drag button: shown through the engine stand-in, its clicks reach AppActivity.backButtonClick. */
@RunWith(RobolectricTestRunner.class)
public class DragButtonTest {
    /**
     * The button image is the project's share.png, and the view is 80 wide from the "width" key.
     */
    private static ImageView showButton(AppActivity activity, int isShowAlert) throws Exception {
        JSONObject json = new JSONObject().put("filepath", new File("src/main/assets/share.png").getAbsolutePath())
                .put("cloudMove", 1).put("width", 80).put("isShowAlert", isShowAlert)
                .put("titleString", "Leave").put("contentString", "Back to the lobby?")
                .put("sureString", "Yes").put("cancleString", "No");
        AppActivity.setDragButtonAndCallBack(json.toString(), 7);
        idle();
        // The button is the first child of the first view inside the content frame.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ImageView button = (ImageView) frame.getChildAt(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(80, button.getLayoutParams().width);
        // The bitmap keeps the file's own 64-pixel width; only the view is sized to 80.
        assertEquals(64, ((BitmapDrawable) button.getDrawable()).getBitmap().getWidth());
        return button;
    }

    @Test
    public void clickWithAlertAsksAndOnlyThePositiveButtonSendsBackAndHides() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // Before any button is set up, a click shows no dialog and calls no Lua.
        activity.backButtonClick();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(lua().isEmpty());

        ImageView button = showButton(activity, 1);
        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave", shadowOf(dialog).getTitle().toString());
        assertEquals("Back to the lobby?", shadowOf(dialog).getMessage().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // "No" sends nothing to Lua and leaves the button visible.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(lua().isEmpty());
        assertEquals(View.VISIBLE, button.getVisibility());

        // Two clicks open two dialogs. Confirming the later one sends "back" once, releases
        // function 7 and hides the button.
        button.performClick();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        button.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("function 7: back", "release 7"), lua());
        assertEquals(View.GONE, button.getVisibility());

        // A second "Yes" must not call the released Lua function again.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The log still holds only the first call and release.
        idle();
        assertEquals(List.of("function 7: back", "release 7"), lua());
    }

    @Test
    public void clickWithoutAlertSendsBackAndHidesAtOnce() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // With isShowAlert 0, one click acts at once and opens no dialog.
        ImageView button = showButton(activity, 0);
        button.performClick();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("function 7: back", "release 7"), lua());
        assertEquals(View.GONE, button.getVisibility());
    }
}

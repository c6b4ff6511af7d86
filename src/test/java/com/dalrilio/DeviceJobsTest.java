/*
 * Tests of the device jobs. After each call the tests run the main looper with idle, then read
 * what Robolectric's shadows captured: the vibrator's duration, the latest toast, the next started
 * intent, the last permission request or the latest dialog.
 */
package com.dalrilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.dalrilio.assist.AppSet;
import com.dalrilio.assist.D;
import com.dalrilio.assist.G;
import com.dalrilio.framework.AppManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The device jobs: vibration, toast, pages, shares, permission, notice and cross popup. */
public class DeviceJobsTest extends GameTestBase
{
    private static final String SHARE_MSG = "Come and play Puzzle Safari with me!";

    /**
     * Runs pending main-looper work first, then takes the next activity intent the test activity
     * started, or null when there is none.
     */
    private Intent nextStarted()
    {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String nextBrowserUrl()
    {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** The shared intent inside the chooser that was started. */
    private Intent nextShared()
    {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void vibrateRunsTwentyMilliseconds()
    {
        // An argument of 3 is expected to give a 20 ms vibration.
        G.Vibrate(3);
        idle();
        assertEquals(20, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void toastShowsTheText()
    {
        G.ShowToast("stage clear");
        idle();
        assertEquals("stage clear", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browserPagesOpen()
    {
        // nextBrowserUrl takes one started intent per call, so the order of the calls must match
        // the order of the checks.
        G.CallMarketBrowser();
        assertEquals(D.GetReviewURL(), nextBrowserUrl());
        G.CallMorePage();
        assertEquals(D.GetMarketUrl(), nextBrowserUrl());
        G.CallUrlBrowser("https://example.com/event");
        assertEquals("https://example.com/event", nextBrowserUrl());
        G.CallPrivacy();
        assertEquals("https://privacy.example/", nextBrowserUrl());
        G.CallNotice();
        assertEquals(AppSet.NOTICE_PAGE, nextBrowserUrl());
    }

    @Test
    public void shareTheAppAndAString()
    {
        G.CallAppShare();
        Intent shared = nextShared();
        assertEquals("text/plain", shared.getType());
        // The app share is the message, a newline and the store page; the string share uses a
        // blank line and the given text in place of the page.
        assertEquals(SHARE_MSG + "\n" + D.GetShareURL(), shared.getStringExtra(Intent.EXTRA_TEXT));

        G.CallAppShareWithString("I scored 900");
        assertEquals(SHARE_MSG + "\n\nI scored 900", nextShared().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAnImageThroughTheFileProvider() throws Exception
    {
        File file = new File(activity.getFilesDir(), "capture.jpg");
        // The file only has to exist; the missing-file case below expects no activity to be
        // started.
        new FileOutputStream(file).close();
        G.CallAppShareWithImage(file.getPath());
        Intent shared = nextShared();
        assertEquals("image/jpeg", shared.getType());
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The image is shared as a content URI under the app's file provider authority, not as a
        // file path.
        assertEquals("com.braterix.puzzle_safari.fileprovider", uri.getAuthority());

        G.CallAppShareWithImage(new File(activity.getFilesDir(), "missing.jpg").getPath());
        assertNull(nextStarted());
    }

    @Test
    public void capturePermissionIsCheckedAndRequested()
    {
        // Robolectric grants no permissions by default, so the check starts false and
        // setCapturePermission is expected to request them with the storage request code.
        assertFalse(G.isCapturePermission());
        G.setCapturePermission();
        idle();
        assertEquals(AppManager.REQUEST_EXTERNAL_STORAGE_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The check turns true only once both storage permissions are granted.
        assertTrue(G.isCapturePermission());
    }

    @Test
    public void crossPopupOpensTheOfferedApp()
    {
        assertEquals(AppSet.CROSS_APP_ID, G.GetCrossID());
        G.CallCrossPop();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // performClick runs the button's listener at once, so the started intent is ready for
        // nextBrowserUrl.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(AppSet.CROSS_APP_PAGE, nextBrowserUrl());
    }
}

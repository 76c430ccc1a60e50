/*
 * Covers how the main activity starts. It checks the joint request for phone state and contacts
 * under code 101, which tabs each answer builds, the retry message and the Allow menu item. It
 * also checks the notice dialog shown until its OK is pressed, the menu intents, and the rate
 * prompt that AppRater drives from launch counts and an install date in preferences. Tests answer
 * requests by calling onRequestPermissionsResult directly, setting any granted permission with
 * Phone.grant first. The helpers read or press the latest dialog's views and rebuild the toolbar
 * menu before reading Allow's visibility.
 */
package com.calvotra.dualsimcardinfo;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calvotra.dualsimcardinfo.e.AppRater;
import com.calvotra.dualsimcardinfo.scactivities.Sci_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Phone state comes first, matching the order of the results passed back in each answer.
     */
    private static final String[] BOTH = {READ_PHONE_STATE, READ_CONTACTS};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private static String dialogText() {
        // Gives the text of the latest dialog's views, one per line, as Phone.texts collects them.
        return Phone.texts(((MaterialDialog) ShadowDialog.getLatestDialog()).getView());
    }

    private static void press(String button) {
        Phone.press(((MaterialDialog) ShadowDialog.getLatestDialog()).getView(), button);
    }

    private static boolean allowShown(Activity activity) {
        // The menu is invalidated and the main looper idled so the item's visibility is rebuilt
        // from the current state before it is read.
        activity.invalidateOptionsMenu();
        Phone.idle();
        Toolbar toolbar = activity.findViewById(R.id.container_toolbar);
        return toolbar.getMenu().findItem(R.id.action_allow).isVisible();
    }

    @Test
    public void firstStartAsksForBothAndTheGrantBuildsTheTabs() {
        Sci_MainActivity activity = Phone.start();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(BOTH, request.requestedPermissions);
        // No tabs exist while the request is unanswered.
        assertEquals(0, Phone.tabs(activity).getChildCount());

        Phone.grant(BOTH);
        // The grants are set before the answer so both agree; the tabs then list SIM 1, Device and
        // SIM contacts.
        activity.onRequestPermissionsResult(101, BOTH, new int[]{GRANTED, GRANTED});
        Phone.idle();
        assertEquals("SIM 1\nDevice\nSIM contacts\n", Phone.texts(Phone.tabs(activity)));
        assertEquals(View.GONE, activity.messageView.getVisibility());
        assertFalse(allowShown(activity));
    }

    @Test
    public void bothDeniedShowsTheRetryMessageAndATapAsksAgain() {
        Sci_MainActivity activity = Phone.start();
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(101, BOTH, new int[]{DENIED, DENIED});
        // Only a double denial shows the retry message.
        assertEquals(View.VISIBLE, activity.messageView.getVisibility());

        // Tapping the main view asks for both again with a new request object and hides the
        // message.
        activity.mainView.performClick();
        PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, again);
        assertArrayEquals(BOTH, again.requestedPermissions);
        assertEquals(View.GONE, activity.messageView.getVisibility());
    }

    /** A mixed answer builds the screen and shows no retry message, which needs both denied. */
    @Test
    public void mixedAnswerBuildsTheScreenWithoutTheRetryMessage() {
        Sci_MainActivity activity = Phone.start();
        Phone.grant(READ_PHONE_STATE);
        // With phone state granted and contacts denied, the tabs lack SIM contacts and the
        // contacts denial toast shows.
        activity.onRequestPermissionsResult(101, BOTH, new int[]{GRANTED, DENIED});
        Phone.idle();
        assertEquals("SIM 1\nDevice\n", Phone.texts(Phone.tabs(activity)));
        assertEquals(View.GONE, activity.messageView.getVisibility());
        assertEquals(activity.getString(R.string.permission_ko_contacts), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneHeldBuildsTheScreenAndAllowAsksAgainUntilBothAreHeld() {
        Phone.grant(READ_CONTACTS);
        Sci_MainActivity activity = Phone.start();
        // Holding one permission at start builds the screen with no request; without phone state
        // there is no SIM tab.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        assertEquals("Device\nSIM contacts\n", Phone.texts(Phone.tabs(activity)));
        assertEquals(activity.getString(R.string.permission_ko_sim), ShadowToast.getTextOfLatestToast());
        // Allow stays in the menu while phone state is missing.
        assertTrue(allowShown(activity));

        // Allow asks for both permissions again, even though contacts is already held.
        shadowOf(activity).clickMenuItem(R.id.action_allow);
        assertArrayEquals(BOTH, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Phone.grant(READ_PHONE_STATE);
        activity.onRequestPermissionsResult(101, BOTH, new int[]{GRANTED, GRANTED});
        Phone.idle();
        assertEquals("SIM 1\nDevice\nSIM contacts\n", Phone.texts(Phone.tabs(activity)));
        assertFalse(allowShown(activity));
    }

    @Test
    public void theNoticeShowsOnEverySetupUntilItsOkIsPressed() {
        Phone.grant(BOTH);
        Phone.start();
        assertEquals(Phone.context().getString(R.string.msg_cookies) + "\nOK\n", dialogText());
        // Cancelling is not accepting: the next start shows the notice again.
        ShadowDialog.getLatestDialog().cancel();
        Phone.start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press("OK");

        // Clearing the dialog record makes null mean that nothing was shown on the following
        // start.
        ShadowDialog.reset();
        Phone.start();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuRateOtherAppsAndShareStartTheirIntents() {
        Phone.grant(BOTH);
        Sci_MainActivity activity = Phone.start();
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.calvotra.dualsimcardinfo",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_other_apps);
        assertEquals("market://search?q=pub:Calvotra", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratePromptOnTheFifthLaunchAndRateStopsIt() {
        Phone.grant(BOTH);
        Phone.start();
        // The first launch shows the notice; pressing OK ends it, so later starts show no notice.
        press("OK");
        String rateTitle = Phone.context().getString(R.string.rate_title);
        // Launches two to four show nothing, and the fifth shows the rate prompt.
        for (int launch = 2; launch <= 4; launch++) {
            ShadowDialog.reset();
            Phone.start();
            assertEquals(null, ShadowDialog.getLatestDialog());
        }
        Activity fifth = Phone.start();
        assertTrue(dialogText().startsWith(rateTitle + "\n"));
        // Rate opens the store page, and no later start prompts again.
        press("Rate");
        assertEquals("market://details?id=com.calvotra.dualsimcardinfo",
                shadowOf(fifth).getNextStartedActivity().getDataString());

        ShadowDialog.reset();
        Phone.start();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    private static boolean launch(Context context) {
        // Records one launch and then asks whether the prompt is due; true means it was shown.
        AppRater.recordLaunch(context);
        return AppRater.rateIfDue(context);
    }

    @Test
    public void laterRestartsTheCountAndNoStopsAsking() {
        Phone.grant(BOTH);
        Activity activity = Phone.start();
        // Phone.start counted as launch 1, so these are launches 2 to 4 and the fifth prompts.
        for (int i = 1; i < 4; i++) {
            assertFalse(launch(activity));
        }
        assertTrue(launch(activity));
        // Later restarts the count: four launches pass quietly and the fifth after it prompts
        // again.
        press("Later");
        for (int i = 1; i < 5; i++) {
            assertFalse(launch(activity));
        }
        assertTrue(launch(activity));
        // After No, thanks the next launch gives false.
        press("No, thanks");
        assertFalse(launch(activity));
    }

    @Test
    public void threeDaysAfterInstallPromptsOnTheNextLaunch() {
        Activity activity = Phone.start();
        // Moving the install date back three days makes the prompt due on the next launch,
        // although only two launches have been counted.
        activity.getSharedPreferences("AppRaterSIMCard", Context.MODE_PRIVATE).edit()
                .putLong("SIMCard_install_date", System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS).commit();
        assertTrue(launch(activity));
    }
}

/*
 * Checks the SIM and Device tabs against the telephony and build values Robolectric supplies. It
 * also checks that a second SIM card adds a SIM 2 tab and how the interstitial ad counter kept in
 * preferences behaves. Phone.sims sets one or two SIM cards before Phone.start, and Phone.tab
 * selects a tab and returns the text it shows, one value per line.
 */
package com.calvotra.dualsimcardinfo;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.calvotra.dualsimcardinfo.e.AdCounter;
import com.calvotra.dualsimcardinfo.e.Formats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimTabsTest {

    @Before
    public void phoneStateHeld() {
        // Both permissions are held in every test, so SIM 1 is tab 0 and SIM contacts comes last.
        Phone.grant(READ_PHONE_STATE, READ_CONTACTS);
        // The interstitial is shared across the app's fragments, and so across tests
        AdCounter.interstitialAd = null;
    }

    @Test
    public void sim1TabShowsTheTelephonyValues() {
        Phone.sims(Phone.ICCID_1);
        String shown = Phone.tab(Phone.start(), 0);
        // Passing shown as the message prints the whole tab text on failure; the values start with
        // state and ICCID, then follow in a fixed order.
        assertTrue(shown, shown.startsWith("Ready\n" + Phone.ICCID_1 + "\n356938035643809\n208150123456789\nOrange F\n"));
        assertTrue(shown, shown.contains("\n+33612345678\nfalse\n"));
    }

    @Test
    public void sim2TabOnlyWithTwoSlotsShowingTheOtherSubscription() {
        Phone.sims(Phone.ICCID_1);
        Activity oneSlot = Phone.start();
        // With one SIM there are three tabs; a second SIM adds SIM 2 right after SIM 1.
        assertEquals("SIM 1\nDevice\nSIM contacts\n", Phone.texts(Phone.tabs(oneSlot)));

        Phone.sims(Phone.ICCID_1, Phone.ICCID_2);
        Activity twoSlots = Phone.start();
        assertEquals("SIM 1\nSIM 2\nDevice\nSIM contacts\n", Phone.texts(Phone.tabs(twoSlots)));
        String shown = Phone.tab(twoSlots, 1);
        assertTrue(shown, shown.startsWith("Ready\n" + Phone.ICCID_2 + "\n"));
        // The MNC keeps its leading zero
        assertTrue(shown, shown.contains("Free Mobile\n20801\n"));
        assertTrue(shown, shown.contains("+33798765431\nfalse\n"));
    }

    @Test
    public void deviceTabShowsTheBuildValues() {
        Phone.sims(Phone.ICCID_1);
        // With a single SIM the Device tab sits at index 1.
        String shown = Phone.tab(Phone.start(), 1);
        assertTrue(shown, shown.startsWith(Build.BOARD + "\n" + Build.BOOTLOADER + "\n" + Build.BRAND + "\n"));
        assertTrue(shown, shown.contains(Build.VERSION.RELEASE + "\n" + Build.VERSION.SDK_INT + "\n"));
    }

    /** Each tab resume advances the counter; the interstitial shows once it is past the threshold. */
    @Test
    public void interstitialPastTheThresholdWithANetworkThenReset() {
        Phone.sims(Phone.ICCID_1);
        Activity activity = Phone.start();
        Context context = Phone.context();
        // Threshold 7 with counter 6 puts the counter one resume away from reaching the threshold.
        AdCounter.putPrefInt(context, "adThresoldKey", 7);
        AdCounter.putPrefInt(context, "adCounterKey", 6);
        int dialogs = ShadowDialog.getShownDialogs().size();

        Phone.tab(activity, 1);
        // Counter 7 equals the threshold but is not past it, so no dialog is shown.
        assertEquals(7, AdCounter.getPrefInt("adCounterKey", -1, context));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored below.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the counter moves past the threshold to 8, yet no dialog shows
        // and the counter is not reset.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Phone.tab(activity, 2);
        assertEquals(8, AdCounter.getPrefInt("adCounterKey", -1, context));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        Phone.tab(activity, 0);
        // With the network back, the next resume shows the interstitial, resets the counter to 0
        // and picks a new threshold between 7 and 12.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(0, AdCounter.getPrefInt("adCounterKey", -1, context));
        int threshold = AdCounter.getPrefInt("adThresoldKey", -1, context);
        assertTrue(threshold >= 7 && threshold <= 12);
    }

    @Test
    public void unknownSimStateIsShownWithItsNumber() {
        assertEquals("??? 42", Formats.simStateText(Phone.context(), 42));
    }
}

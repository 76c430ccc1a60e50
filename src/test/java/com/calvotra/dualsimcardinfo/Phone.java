/*
 * Static helpers for tests. They set up Robolectric's shadow phone: granted permissions, SIM
 * values, active subscriptions and a SIM phonebook provider. Then they launch the main activity,
 * tap its tabs and buttons, and collect the text it shows. After each launch or tap, idle() runs
 * the tasks queued on the main looper, so posted work has finished before a test reads the views.
 */
package com.calvotra.dualsimcardinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.phone.SimPhonebookProvider;
import com.calvotra.dualsimcardinfo.scactivities.Sci_MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The tests' phone: its SIM values, permissions and SIM phonebook, and taps on the app's views. */
public final class Phone {
    /**
     * ICCID_1 is also set as SIM 1's serial number in sims().
     */
    public static final String ICCID_1 = "8933150319060006321";
    public static final String ICCID_2 = "8933201400000004567";

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** SIM 1's values, and one active subscription per ICCID given. */
    public static void sims(String... iccids) {
        // These TelephonyManager values describe the default SIM. The subscriptions below are set
        // separately.
        ShadowTelephonyManager sim1 = shadowOf(context().getSystemService(TelephonyManager.class));
        sim1.setSimState(TelephonyManager.SIM_STATE_READY);
        sim1.setSimSerialNumber(ICCID_1);
        sim1.setDeviceId("356938035643809");
        sim1.setSubscriberId("208150123456789");
        sim1.setSimOperatorName("Orange F");
        sim1.setLine1Number("+33612345678");
        SubscriptionInfo[] infos = new SubscriptionInfo[iccids.length];
        for (int i = 0; i < iccids.length; i++) {
            // Ids start at 1 and slot indexes at 0. The index becomes the number's last digit, so
            // the second subscription's number ends in 1.
            infos[i] = SubscriptionInfoBuilder.newBuilder().setId(i + 1).setSimSlotIndex(i).setIccId(iccids[i])
                    .setCarrierName("Free Mobile").setMcc("208").setMnc("01").setNumber("+3379876543" + i)
                    .buildSubscriptionInfo();
        }
        shadowOf(context().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(infos);
    }

    /**
     * Arguments alternate name and number; for example, contacts("A", "1", "B", "2") inserts two
     * rows. An odd count throws on the last name.
     */
    public static void contacts(String... namesAndNumbers) {
        // Registers the provider under its authority, so the resolver's inserts reach it.
        Robolectric.setupContentProvider(SimPhonebookProvider.class, SimPhonebookProvider.AUTHORITY);
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            ContentValues values = new ContentValues();
            values.put("name", namesAndNumbers[i]);
            values.put("number", namesAndNumbers[i + 1]);
            context().getContentResolver().insert(SimPhonebookProvider.ADN, values);
        }
    }

    public static Sci_MainActivity start() {
        // setup() drives the activity through create, start and resume and makes it visible.
        Sci_MainActivity activity = Robolectric.buildActivity(Sci_MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ViewGroup tabs(Activity activity) {
        return activity.findViewById(R.id.container_tabs);
    }

    /** Taps the tab and returns the texts its page shows. */
    public static String tab(Activity activity, int position) {
        // The tab's child index equals its position.
        tabs(activity).getChildAt(position).performClick();
        idle();
        return texts(activity.findViewById(R.id.container_viewpager));
    }

    /**
     * Walks the tree depth first and puts each TextView on its own line. Buttons are TextViews, so
     * their labels are included. Any other view that is not a ViewGroup adds "".
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Taps the button with the text in the view's tree. */
    public static void press(View view, String text) {
        // contentEquals compares the String with the button's CharSequence text. The search
        // continues after a match, so every matching button in the tree is clicked.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            press(((ViewGroup) view).getChildAt(i), text);
        }
        idle();
    }
}

// Stand-in for the phone that starts the app: it gives the SIM values and the SIM phonebook, starts
// Sci_MainActivity, taps Allow on its permission request, then taps each tab, printing what it
// shows and saving a picture of the screen as target/screen-<n>.png. Run by the README's start.
package com.android.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotra.dualsimcardinfo.R;
import com.calvotra.dualsimcardinfo.scactivities.Sci_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneLauncher {

    @Test
    public void start() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        ShadowTelephonyManager sim1 = shadowOf(context.getSystemService(TelephonyManager.class));
        // Only the default TelephonyManager gets SIM values, so the second SIM exists only as a
        // subscription entry, not as per-SIM telephony state as on a real phone.
        sim1.setSimState(TelephonyManager.SIM_STATE_READY);
        sim1.setSimSerialNumber("8933150319060006321");
        sim1.setDeviceId("356938035643809");
        sim1.setSubscriberId("208150123456789");
        sim1.setSimOperatorName("Orange F");
        sim1.setNetworkCountryIso("fr");
        sim1.setNetworkOperatorName("Orange");
        sim1.setSimOperator("20801");
        sim1.setLine1Number("+33612345678");
        sim1.setIsNetworkRoaming(false);
        sim1.setVoiceMailAlphaTag("Messagerie");
        sim1.setDeviceSoftwareVersion("42");
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setIccId("8933150319060006321")
                        .buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setIccId("8933201400000004567")
                        .setDisplayName("Free").setCountryIso("fr").setCarrierName("Free Mobile").setMcc("208")
                        .setMnc("15").setDataRoaming(1).setNumber("+33798765432").buildSubscriptionInfo());

        Robolectric.setupContentProvider(SimPhonebookProvider.class, SimPhonebookProvider.AUTHORITY);
        for (String[] contact : new String[][]{{"Zoe", "0611111111"}, {"Alice", "0622222222"},
                {"Marc", "0633333333"}, {"bob", "0644444444"}}) {
            ContentValues values = new ContentValues();
            values.put("name", contact[0]);
            values.put("number", contact[1]);
            context.getContentResolver().insert(SimPhonebookProvider.ADN, values);
        }

        Activity activity = Robolectric.buildActivity(Sci_MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("Asked for " + Arrays.toString(request.requestedPermissions) + ", tapping Allow");
        // Allow is "tapped" by granting every requested permission at once, where a real phone
        // shows its own prompt and the user may deny some.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The all-granted result is then handed straight to the activity, in place of the system
        // callback that follows the prompt.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabs = activity.findViewById(R.id.container_tabs);
        View screen = activity.getWindow().getDecorView();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + ((TextView) tabs.getChildAt(i)).getText());
            printTexts(activity.findViewById(R.id.container_viewpager));
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/screen-" + (i + 1) + ".png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

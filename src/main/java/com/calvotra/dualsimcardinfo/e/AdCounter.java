/*
 * Decides when to show an interstitial ad by keeping a counter and a random threshold in the
 * default shared preferences. resetAdThreshold sets up both values, nextAdCounter bumps the
 * counter on each counted event, and shouldShowAd compares the two. isNetworkAvailable is a
 * separate connectivity check.
 */
package com.calvotra.dualsimcardinfo.e;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Helper class. Utility methods for Counter.
 */
public class AdCounter {
    public static InterstitialAd interstitialAd;


    public static final Random random = new Random();

    public static int randomInRange(int min, int max) {
        // The nextInt bound is exclusive, hence the +1: randomInRange(7, 12) calls nextInt(6) and
        // returns 7 to 12 inclusive.
        return random.nextInt(max - min + 1) + min;
    }


    public static int nextAdCounter(Context context) {
        // A missing counter reads as -1, so the first call stores and returns 0.
        int previous = getPrefInt(adCounterKey, -1, context);
        int newValue = previous + 1;
        putPrefInt(context, adCounterKey, newValue);
        return newValue;
    }


    private static final String adCounterKey = "adCounterKey";
    private static final String adThresholdKey = "adThresoldKey";

    public static int getPrefInt(String key, int defaultValue, Context context) {
        // A null key or context yields the default instead of an exception.
        if (key == null) {
            return defaultValue;
        } else if (context == null) {
            return defaultValue;
        }
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static void putPrefInt(Context context, String key, int value) {
        if (context != null && key != null) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(key, value);
            // commit writes synchronously before returning; its success result is ignored.
            edit.commit();
        }
    }


    public static void resetAdThreshold(Context context, boolean force) {

        int adThreshold = getPrefInt(adThresholdKey, -1, context);
        // Only a missing value or force picks a new threshold, so repeated unforced calls keep the
        // existing one.
        if (adThreshold == -1 || force) {
            int value = AdCounter.randomInRange(7, 12);
            putPrefInt(context, adThresholdKey, value);

        }

        int adCounter = getPrefInt(adCounterKey, -1, context);
        if (adCounter == -1 || force) {
            putPrefInt(context, adCounterKey, 0);
        }
    }


    public static boolean shouldShowAd(Context context) {
        int adCounter = getPrefInt(adCounterKey, -1, context);
        int adThreshold = getPrefInt(adThresholdKey, -1, context);
        // Strictly greater: with threshold 9 and the counter reset to 0, the tenth nextAdCounter
        // call makes this true. With both keys missing, -1 is not greater than -1, so no ad is
        // shown.
        if (adCounter > adThreshold) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connMgr =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // isConnectedOrConnecting also treats a network that is still connecting as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


}

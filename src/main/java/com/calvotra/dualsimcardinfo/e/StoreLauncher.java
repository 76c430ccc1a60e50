/*
 * Tries each store page first as a market: URI. If no activity handles that URI, it opens the
 * https Play Store address for the same page instead.
 */
package com.calvotra.dualsimcardinfo.e;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages of the app store, in the store app, or in a browser where no store app takes them.
 */
public class StoreLauncher {

    /**
     * The same publisher name feeds both the store search query and the web developer page.
     */
    private static final String PUBLISHER = "Calvotra";

    public static void openAppPage(Context context, String packageName) {
        open(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void openStoreHome(Context context) {
        open(context, "market://search?q=pub:" + PUBLISHER,
                "https://play.google.com/store/apps/developer?id=" + PUBLISHER);
    }

    /**
     * Only the first startActivity is guarded. If no activity takes the web URI either, that
     * ActivityNotFoundException propagates to the caller.
     */
    private static void open(Context context, String storeUri, String webUri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
        }
    }
}

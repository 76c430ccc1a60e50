package com.calvotra.dualsimcardinfo.e;

import android.content.Context;

/**
 * This class has helper method to assist in positioning yourself online.
 */
public class AppLinks {

    /**
     * Open the store home page.
     *
     * @param activity activity context to use to launch a new screen
     */
    public static void openStoreHome(Context activity) {
        StoreLauncher.openStoreHome(activity);
    }

    /**
     * Open a browser on the market place pointing to your app. This should be the URL for your app.
     *
     * @param activity activity context to use to launch a new screen
     */
    public static void openAppPage(Context activity) {
        // Fixed string; unlike AppRater, this does not use the runtime package name.
        String packageName = "com.calvotra.dualsimcardinfo";
        StoreLauncher.openAppPage(activity, packageName);
    }

    /**
     * is App Rating enabled ?
     *
     * @return true if rating is enabled.
     */
    public static boolean isRatingEnabled() {
        // Always true; there is no setting behind it.
        return true;
    }

}

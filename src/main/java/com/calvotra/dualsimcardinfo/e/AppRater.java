package com.calvotra.dualsimcardinfo.e;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calvotra.dualsimcardinfo.R;

import java.util.Date;

/**
 * Rates your app at the Store.
 * <p>
 * <p>
 * Prompts the user after conditions have been met.
 */
public class AppRater {


    /**
     * Default thresholds
     */
    private static Thresholds thresholds = new Thresholds(3, 5);

    /**
     * Until recordLaunch runs, these defaults make shouldPrompt return false unless opted out.
     */
    private static Date installDate = new Date();
    private static int launchTimes = 0;
    private static boolean optedOut = false;

    /**
     * Call when the user launches the app, will update launch counts
     *
     * @param context activity context
     */
    public static void recordLaunch(Context context) {
        // These keys must match setOptedOut and resetCounters.
        SharedPreferences prefs = context.getSharedPreferences("AppRaterSIMCard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Record the install date on first launch
        long date_firstLaunch = prefs.getLong("SIMCard_install_date", 0);
        // Zero means no install date stored yet, so this is taken as the first launch.
        if (date_firstLaunch == 0) {
            date_firstLaunch = new Date().getTime();
            editor.putLong("SIMCard_install_date", date_firstLaunch);
        }

        // Increment launch counter
        int launch_count = prefs.getInt("SIMCard_launch_times", 0) + 1;
        editor.putInt("SIMCard_launch_times", launch_count);
        // commit is synchronous, so the reads below see the values just written.
        editor.commit();

        installDate = new Date(prefs.getLong("SIMCard_install_date", 0));
        launchTimes = prefs.getInt("SIMCard_launch_times", 0);
        optedOut = prefs.getBoolean("SIMCard_opt_out", false);

    }

    private static boolean shouldPrompt() {
        // Have we opted to be left alone?
        if (optedOut) {
            return false;
        }

        // Check if user has used the app enough
        if (launchTimes >= thresholds.launchesUntilPrompt) return true;

        // Check if app has been installed long enough
        return new Date().getTime() - installDate.getTime() >= (thresholds.daysUntilPrompt * DateUtils.DAY_IN_MILLIS);

    }

    private static void setOptedOut(Context context, boolean optOut) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AppRaterSIMCard", Context.MODE_PRIVATE).edit();
        editor.putBoolean("SIMCard_opt_out", optOut);
        editor.commit();

    }


    /**
     * Prompts after conditions are met, then leaves the user alone if they click Later or No
     *
     * @param context activity context
     * @return true if the dialog was shown
     */
    public static boolean rateIfDue(final Context context) {
        // Check for normal threshold requirements
        if (shouldPrompt()) {
            showRateDialog(context);
            return true;
        }
        return false;
    }

    /**
     * Shows the rate dialog
     *
     * @param context activity context
     */
    public static void showRateDialog(final Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.rate_title)
                .content(R.string.rate_msg)
                .positiveText(R.string.rate_yes)
                .neutralText(R.string.rate_later)
                .negativeText(R.string.rate_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                     /* Open the store page and stop asking */
                        StoreLauncher.openAppPage(context, context.getPackageName());
                        // The flag is loaded only by recordLaunch, so shouldPrompt sees it from
                        // the next launch.
                        setOptedOut(context, true);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    /* Stop asking */
                        setOptedOut(context, true);

                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    /* Ask again later */
                        resetCounters(context);
                    }
                });
        // Show Dialog
        builder.show();

    }

    private static void resetCounters(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AppRaterSIMCard", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // With both keys gone, the next recordLaunch counts as a first launch and restarts both
        // the day and launch counts.
        edit.remove("SIMCard_install_date");
        edit.remove("SIMCard_launch_times");
        edit.commit();
    }


    public static class Thresholds {
        private int daysUntilPrompt;
        private int launchesUntilPrompt;


        /**
         * Arguments are days first, then launches.
         */
        public Thresholds() {
            this(7, 10);
        }

        public Thresholds(int daysUntilPrompt, int launchesUntilPrompt) {
            this.daysUntilPrompt = daysUntilPrompt;
            this.launchesUntilPrompt = launchesUntilPrompt;
        }
    }


}

/*
 * Shared formatting helpers: a fixed number format, a timestamped PDF file name, readable SIM
 * state text, MCC plus MNC strings, and a dialog dismiss that swallows failures.
 */
package com.calvotra.dualsimcardinfo.e;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;

import com.calvotra.dualsimcardinfo.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats are encapsulated here for reuse.
 * <br>
 */
public class Formats {

    public static final NumberFormat numberFormat;

    static {
        // US symbols keep the dot as decimal separator whatever the device locale.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
        dfs.setDecimalSeparator('.');
        // The pattern #.## gives at most two decimals and drops trailing zeros: 3.14159 becomes
        // 3.14 and 2.0 becomes 2.
        String numberFormatPattern = "#.##";
        numberFormat = new DecimalFormat(numberFormatPattern, dfs);
    }

 /**
  * Uses the device's default locale. The pattern yields day-month-year and a 24-hour time, so the
  * file name contains spaces and colons.
  */
 public static final DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    public static String buildPdfFileName() {
        return "SIMCardInfo " + dateFormat.format(new Date()) + ".pdf";
    }


    /**
     * SIM state as human readable text
     */
    public static String simStateText(Context c, int state) {
        // The value -1 marks a state with no string resource and sends it to the fallback below.
        int resourceId = -1;
        switch (state) {
            case TelephonyManager.SIM_STATE_UNKNOWN: resourceId = R.string.unknown; break;
            case TelephonyManager.SIM_STATE_ABSENT: resourceId = R.string.absent; break;
            case TelephonyManager.SIM_STATE_READY: resourceId = R.string.ready; break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED: resourceId = R.string.required; break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED: resourceId = R.string.puk_required; break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED: resourceId = R.string.network_locked;break;
            case TelephonyManager.SIM_STATE_NOT_READY: resourceId = R.string.not_ready;break;
            case TelephonyManager.SIM_STATE_PERM_DISABLED: resourceId = R.string.perm_disabled;break;
            case TelephonyManager.SIM_STATE_CARD_IO_ERROR: resourceId = R.string.card_io_error;break;
        }
        String stateText = null;
        if (resourceId != -1) stateText = c.getString(resourceId);
        else stateText = "??? "+state;
        return stateText;
    }

    /**
     * MCC and MNC of a subscription, as in "20801". The MNC keeps its leading zero: from API 29 as
     * the SIM gives it, before that padded to two digits, as the number has lost it.
     */
    public static String mccMnc(SubscriptionInfo info) {
        // The string getters added in API 29 keep the SIM's digits as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return info.getMccString() + info.getMncString();
        }
        // %02d only pads values below 10: MNC 5 becomes 05, while 26 and 260 stay as they are.
        return info.getMcc() + String.format(Locale.US, "%02d", info.getMnc());
    }

    public static void dismissDialog(Dialog dialog) {
        // Any exception is ignored, including one from a null dialog.
        try { dialog.dismiss(); } catch (Exception ignore){}
    }
}

/*
 * Static helpers for dialog styling and input handling. Most of them resolve one theme attribute
 * through obtainStyledAttributes on a one-element array, read index 0 with a caller-supplied
 * default, and recycle the TypedArray in a finally block so it is released on every path. The
 * color helpers build on each other: getDisabledColor and getActionTextStateList derive from
 * resolveColor and adjustAlpha, and resolveActionTextColorStateList hands plain colors to
 * getActionTextStateList. The keyboard helpers cast the DialogInterface to MaterialDialog and
 * return early when it has no input field.
 */
package com.afollestad.materialdialogs.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

@SuppressWarnings("WeakerAccess")
public class DialogUtils {

    /**
     * Scales only the alpha channel and keeps RGB as it is. For an opaque color and factor 0.3,
     * 255 * 0.3 = 76.5, which rounds to 77. Factors between 0 and 1 keep alpha within 0..255.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Picks black when the theme's primary text color counts as dark and white otherwise, then
     * applies 30% alpha to the chosen base.
     */
    public static int getDisabledColor(Context context) {
        int textColorPrimary = resolveColor(context, android.R.attr.textColorPrimary);
        int baseColor;
        if (isColorDark(textColorPrimary)) {
            baseColor = Color.BLACK;
        } else {
            baseColor = Color.WHITE;
        }
        return adjustAlpha(baseColor, 0.3f);
    }

    /**
     * A default of 0 means a missing attribute yields fully transparent black, which
     * getActionTextStateList treats as "no color".
     */
    public static int resolveColor(Context context, int attr) {
        return resolveColor(context, attr, 0);
    }

    public static int resolveColor(Context context, int attr, int defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, defaultValue);
        } finally {
            array.recycle();
        }
    }

    // Integer values of the gravity attribute: 0 start, 1 center, 2 end
    private static int gravityEnumToAttrInt(GravityEnum mode) {
        // Maps the enum to the integer the theme attribute stores, so resolveGravityEnum can pass
        // the caller's default straight to getInt. START maps to 0.
        if (mode.equals(GravityEnum.END)) {
            return 2;
        }
        if (mode.equals(GravityEnum.CENTER)) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns defaultValue when the attribute is absent or yields no list. A plain color is turned
     * into a two-state list through getActionTextStateList.
     */
    public static ColorStateList resolveActionTextColorStateList(Context context, int attr, ColorStateList defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        ColorStateList value = null;
        try {
            TypedValue tv = array.peekValue(0);
            if (tv == null) return defaultValue;
            // A raw color int is not a state list, so one is built with a 40%-alpha disabled
            // state. A data value of 0 is replaced by textColorPrimary inside getActionTextStateList.
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return getActionTextStateList(context, tv.data);
            }
            // Reached for values that are not raw colors, such as a color selector resource; a
            // null result falls back to defaultValue.
            value = array.getColorStateList(0);
            return value != null ? value : defaultValue;
        } finally {
            array.recycle();
        }
    }

    /**
     * Returns defaultValue only when the theme yields no drawable, so with a null default the
     * result can be null.
     */
    private static Drawable resolveDrawable(Context context, int attr, Drawable defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable value = array.getDrawable(0);
            if (value == null && defaultValue != null) {
                return defaultValue;
            }

            return value;
        } finally {
            array.recycle();
        }
    }

    @SuppressWarnings("ResourceType")
    public static GravityEnum resolveGravityEnum(Context context, int attr, GravityEnum defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // The default is converted to its stored integer so that a missing attribute
            // round-trips: default CENTER becomes 1 and is read back as CENTER. Any value other
            // than 1 or 2 resolves to START.
            final int value = array.getInt(0, gravityEnumToAttrInt(defaultValue));
            if (value == 2) {
                return GravityEnum.END;
            } else if (value == 1) {
                return GravityEnum.CENTER;
            } else {
                return GravityEnum.START;
            }
        } finally {
            array.recycle();
        }
    }

    public static void showKeyboard(final DialogInterface di, final MaterialDialog.Builder builder) {
        // The cast requires the DialogInterface to be a MaterialDialog. Without an input field
        // there is nothing to focus.
        final MaterialDialog dialog = (MaterialDialog) di;
        if (dialog.getInputEditText() == null) {
            return;
        }
        // Posting defers focus and the soft-input request to a later pass of the view's message
        // queue, after the code that called this has returned.
        dialog.getInputEditText().post(new Runnable() {
            @Override
            public void run() {
                dialog.getInputEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) return;
                imm.showSoftInput(dialog.getInputEditText(),
                        InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable d) {
        // setBackground exists only from API 16 (JELLY_BEAN), so older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(d);
        } else {
            view.setBackground(d);
        }
    }

    public static boolean isColorDark(int color) {
        // Brightness weights the 0-255 channels by 0.299, 0.587 and 0.114, and darkness is its
        // complement. Pure red gives darkness 0.701, so it is dark. Gray 128 gives 0.498 (not
        // dark), gray 127 gives 0.502 (dark), and exactly 0.5 counts as dark. Alpha is ignored.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;

        return !(darkness < 0.5);
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getBoolean(0, defaultValue);
        } finally {
            array.recycle();
        }
    }

    /**
     * Returns false for a null or empty array. Each element's equals is called with item, so
     * elements must be non-null while item itself may be null.
     */
    public static <T> boolean isIn(T item, T[] items) {
        if (items == null || items.length == 0) return false;
        for (T t : items) {
            if (t.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    private static int resolveDimension(Context context, int attribute, int defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attribute});
        try {
            return array.getDimensionPixelSize(0, defaultValue);
        } finally {
            array.recycle();
        }
    }

    /**
     * The window token comes from the focused view, otherwise from dialog.getView(). If neither is
     * available, nothing is hidden.
     */
    public static void hideKeyboard(DialogInterface di, MaterialDialog.Builder builder) {
        MaterialDialog dialog = (MaterialDialog) di;
        if (dialog.getInputEditText() == null) {
            // There is no input field
            return;
        }
        InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View v = dialog.getCurrentFocus();
        IBinder binder = null;
        if (v != null) {
            binder = v.getWindowToken();
        } else if (dialog.getView() != null) {
            binder = dialog.getView().getWindowToken();
        }
        if (binder != null) {
            imm.hideSoftInputFromWindow(binder, 0);
        }
    }

    /**
     * resolveAttribute with resolveRefs true follows references to the final value. When the
     * attribute does not resolve to a string, value.string is null and so is the result.
     */
    public static String resolveString(Context ctxt, int attr) {
        TypedValue value = new TypedValue();
        ctxt.getTheme().resolveAttribute(attr, value, true);
        return (String) value.string;
    }

    public static Drawable resolveDrawable(Context ctxt, int attr) {
        return resolveDrawable(ctxt, attr, (Drawable) null);
    }


    /**
     * -1 is returned when the attribute is not set, so callers can tell a missing value from a
     * real size of 0.
     */
    public static int resolveDimension(Context ctxt, int attr) {
        return resolveDimension(ctxt, attr, -1);
    }

    public static boolean resolveBoolean(Context ctxt, int attr) {
        return resolveBoolean(ctxt, attr, false);
    }

    /**
     * A baseColor of 0 is replaced by the theme's textColorPrimary. ColorStateList uses the first
     * state set that matches, so the not-enabled entry must come first. The empty set matches
     * every state and serves as the fallback. For an opaque base, the disabled alpha is 255 * 0.4
     * = 102.
     */
    public static ColorStateList getActionTextStateList(Context context, int baseColor) {
        if (baseColor == 0) baseColor = resolveColor(context, android.R.attr.textColorPrimary);
        final int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}};
        final int[] colors = new int[]{adjustAlpha(baseColor, 0.4f), baseColor};
        return new ColorStateList(states, colors);

    }
}

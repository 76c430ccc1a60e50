package com.afollestad.materialdialogs.a;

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

/**
 * Static helpers for theme attributes, colors, backgrounds and the soft keyboard. Every theme
 * lookup recycles its TypedArray in a finally block, so it is released even when reading the value
 * throws.
 */
@SuppressWarnings("WeakerAccess")
public class a {

    /**
     * Only the alpha channel is scaled and RGB is kept. For example, alpha 255 with factor 0.3
     * gives Math.round(76.5) = 77.
     */
    public static int a(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Dark primary text gives black and light primary text gives white, both at 30% alpha (alpha
     * 77).
     */
    public static int a(Context context) {
        int textColorPrimary = a(context, android.R.attr.textColorPrimary);
        int baseColor;
        if (a(textColorPrimary)) {
            baseColor = Color.BLACK;
        } else {
            baseColor = Color.WHITE;
        }
        return a(baseColor, 0.3f);
    }

    /**
     * Falls back to 0, which is transparent, when the theme does not set the attribute.
     */
    public static int a(Context context, int attr) {
        return a(context, attr, 0);
    }

    public static int a(Context context, int attr, int defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, defaultValue);
        } finally {
            array.recycle();
        }
    }

    // Integer values of the gravity attribute: 0 start, 1 center, 2 end
    private static int a(GravityEnum mode) {
        // This must stay the inverse of the int-to-enum mapping in the GravityEnum reader below. A
        // null mode throws here.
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
     * into a two-state list through g.
     */
    public static ColorStateList a(Context context, int attr, ColorStateList defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        ColorStateList value = null;
        try {
            TypedValue tv = array.peekValue(0);
            if (tv == null) return defaultValue;
            // A raw color int is not a state list, so one is built with a 40%-alpha disabled
            // state. A data value of 0 is replaced by textColorPrimary inside g.
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return g(context, tv.data);
            }
            value = array.getColorStateList(0);
            return value != null ? value : defaultValue;
        } finally {
            array.recycle();
        }
    }

    /**
     * The default is used only when the theme yields no drawable. With a null default, the result
     * can be null.
     */
    private static Drawable a(Context context, int attr, Drawable defaultValue) {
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
    public static GravityEnum a(Context context, int attr, GravityEnum defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // defaultValue must not be null because it is mapped before the read. Any value other
            // than 1 or 2 becomes START.
            final int value = array.getInt(0, a(defaultValue));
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

    /**
     * di must be a MaterialDialog or the cast throws. The focus and keyboard request is posted, so
     * it runs from the view's message queue rather than immediately.
     */
    public static void a(final DialogInterface di, final MaterialDialog.Builder builder) {
        final MaterialDialog dialog = (MaterialDialog) di;
        if (dialog.g() == null) {
            return;
        }
        dialog.g().post(new Runnable() {
            @Override
            public void run() {
                dialog.g().requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.a().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, and then no keyboard is shown.
                if (imm == null) return;
                imm.showSoftInput(dialog.g(),
                        InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static void a(View view, Drawable d) {
        // setBackground exists only from API 16. Older releases only have setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(d);
        } else {
            view.setBackground(d);
        }
    }

    /**
     * This is the perceived darkness from the 0.299/0.587/0.114 luma weights, with alpha ignored.
     * Pure red gives 1 - 0.299 = 0.701, which counts as dark. Gray 128 gives about 0.498, which
     * counts as light. Exactly 0.5 counts as dark.
     */
    public static boolean a(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;

        return !(darkness < 0.5);
    }

    public static boolean a(Context context, int attr, boolean defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getBoolean(0, defaultValue);
        } finally {
            array.recycle();
        }
    }

    /**
     * Returns false for a null or empty array. Elements must be non-null because equals is called
     * on each one.
     */
    public static <T> boolean a(T item, T[] items) {
        if (items == null || items.length == 0) return false;
        for (T t : items) {
            if (t.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    private static int b(Context context, int attribute, int defaultValue) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attribute});
        try {
            return array.getDimensionPixelSize(0, defaultValue);
        } finally {
            array.recycle();
        }
    }

    /**
     * The window token comes from the focused view, otherwise from dialog.f(). If neither is
     * available, nothing is hidden.
     */
    public static void b(DialogInterface di, MaterialDialog.Builder builder) {
        MaterialDialog dialog = (MaterialDialog) di;
        if (dialog.g() == null) {
            // There is no input field
            return;
        }
        InputMethodManager imm = (InputMethodManager) builder.a().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View v = dialog.getCurrentFocus();
        IBinder binder = null;
        if (v != null) {
            binder = v.getWindowToken();
        } else if (dialog.f() != null) {
            binder = dialog.f().getWindowToken();
        }
        if (binder != null) {
            imm.hideSoftInputFromWindow(binder, 0);
        }
    }

    /**
     * References are resolved. The result is null when the attribute does not resolve to a string.
     */
    public static String c(Context ctxt, int attr) {
        TypedValue value = new TypedValue();
        ctxt.getTheme().resolveAttribute(attr, value, true);
        return (String) value.string;
    }

    public static Drawable d(Context ctxt, int attr) {
        return a(ctxt, attr, (Drawable) null);
    }


    /**
     * Returns -1 when the attribute is not set.
     */
    public static int e(Context ctxt, int attr) {
        return b(ctxt, attr, -1);
    }

    public static boolean f(Context ctxt, int attr) {
        return a(ctxt, attr, false);
    }

    /**
     * A base of 0 means the theme's textColorPrimary, so a transparent base cannot be requested.
     * The disabled spec comes first because the empty state set matches every state and the first
     * match wins. Black gives a disabled alpha of round(255 × 0.4) = 102.
     */
    public static ColorStateList g(Context context, int baseColor) {
        if (baseColor == 0) baseColor = a(context, android.R.attr.textColorPrimary);
        final int[][] states = new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}};
        final int[] colors = new int[]{a(baseColor, 0.4f), baseColor};
        return new ColorStateList(states, colors);

    }
}

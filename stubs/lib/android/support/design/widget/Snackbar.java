// Stand-in for the Android design library's Snackbar: its text is shown as a Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {

    public static final int LENGTH_LONG = 0;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, int resId, int duration) {
        return new Snackbar(Toast.makeText(view.getContext(), resId, Toast.LENGTH_LONG));
    }

    /** Shows the message. */
    public void show() {
        toast.show();
    }
}

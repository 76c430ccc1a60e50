// Stand-in for the Android support library's Fragment, on the framework Fragment.
package android.support.v4.app;

import android.app.Activity;

public class Fragment extends android.app.Fragment {

    /** The activity the fragment is attached to. */
    public Activity l() {
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        u();
    }

    @Override
    public void onPause() {
        super.onPause();
        v();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        w();
    }

    /** Runs when the fragment resumes. */
    public void u() {
    }

    /** Runs when the fragment pauses. */
    public void v() {
    }

    /** Runs when the fragment is destroyed. */
    public void w() {
    }
}

// Stand-in for the Android support library's LinearLayoutManager.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
    }

    /** Scrolls the list so the row sits offset pixels below its top. */
    public void scrollToPositionWithOffset(int position, int offset) {
        recyclerView.setSelectionFromTop(position, offset);
    }
}

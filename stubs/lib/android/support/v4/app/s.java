// Stand-in for the Android support library's fragment pager adapter.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class s {

    private final FragmentManager fragmentManager;

    public s(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of a page. */
    public abstract Fragment a(int position);

    /** The number of pages. */
    public abstract int b();

    /** The title of a page. */
    public abstract CharSequence b(int position);

    /** Puts the page's fragment in the container in place of the one shown there. */
    public void showPage(ViewGroup container, int position) {
        fragmentManager.framework.beginTransaction().replace(container.getId(), a(position)).commit();
        fragmentManager.framework.executePendingTransactions();
    }
}

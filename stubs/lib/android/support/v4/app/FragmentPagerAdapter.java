// Stand-in for the Android support library's FragmentPagerAdapter.
package android.support.v4.app;

import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of a page. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int getCount();

    /** The title of a page. */
    public abstract CharSequence getPageTitle(int position);

    /** Puts the page's fragment in the container in place of the one shown there. */
    public void showPage(ViewGroup container, int position) {
        fragmentManager.framework.beginTransaction().replace(container.getId(), getItem(position)).commit();
        fragmentManager.framework.executePendingTransactions();
    }
}

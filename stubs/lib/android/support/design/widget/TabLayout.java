// Stand-in for the Android design library's TabLayout: a row of tabs, one per pager page.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    private final List<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One tab per page, titled by the pager's adapter; a tap selects that page. */
    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView view = new TextView(getContext());
            view.setText(viewPager.getAdapter().getPageTitle(i));
            view.setGravity(Gravity.CENTER);
            view.setPadding(8, 16, 8, 16);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    select(position);
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(new Tab(view));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == position);
            tabs.get(i).view.setBackgroundColor(i == position ? Color.rgb(187, 222, 251) : Color.TRANSPARENT);
        }
    }

    /** The tab at the position, or null past the last. */
    public Tab getTabAt(int position) {
        return position < tabs.size() ? tabs.get(position) : null;
    }

    public static final class Tab {

        private final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        /** Shows the icon above the title. */
        public Tab setIcon(int iconRes) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            return this;
        }
    }
}

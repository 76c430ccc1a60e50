// Stand-in for the Android support library's RecyclerView, on a ListView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView {

    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener taken;
    private LinearLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public Adapter getAdapter() {
        return (Adapter) super.getAdapter();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /**
     * The item touch listeners see each touch event before the list does, until one takes the
     * gesture: that one gets the rest of it through onTouchEvent, and the list sees none of it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            taken = null;
        }
        if (taken != null) {
            taken.onTouchEvent(this, event);
            return true;
        }
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                taken = listener;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Keeps one scroll listener, told how far the list moved each time it scrolls. */
    public void setOnScrollListener(final OnScrollListener listener) {
        setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastY;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                View top = getChildAt(0);
                int y = top == null ? 0 : first * top.getHeight() - top.getTop();
                listener.onScrolled(RecyclerView.this, 0, y - lastY);
                lastY = y;
            }
        });
    }

    /** The child under the point, or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /** The adapter position of a child, -1 for null. */
    public int getChildAdapterPosition(View child) {
        return child == null ? -1 : getPositionForView(child);
    }

    public abstract static class Adapter<VH extends ViewHolder> extends BaseAdapter {

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        @Override
        public int getCount() {
            return getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            VH holder = convertView == null ? onCreateViewHolder(parent, 0) : (VH) convertView.getTag();
            holder.itemView.setTag(holder);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public interface OnItemTouchListener {

        /** Sees a touch event on the list; true to take the gesture. */
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event);

        /** A touch event of a gesture taken. */
        void onTouchEvent(RecyclerView rv, MotionEvent event);

        /** A child asked the list not to take its touches. */
        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class OnScrollListener {

        public abstract void onScrolled(RecyclerView rv, int dx, int dy);
    }
}

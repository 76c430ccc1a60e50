package com.calvotra.dualsimcardinfo.scviews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on list children into ItemClickCallback calls.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {


    private View touchedView;

    private int touchedPosition;

    private GestureDetector gestureDetector;

    protected ItemClickCallback callback;


    public RecyclerTouchListener(Context context, ItemClickCallback callback) {
        this.gestureDetector = new GestureDetector(context, new TapGestureListener());
        this.callback = callback;
    }


    // Records the child under the touch and lets the gesture detector decide whether to intercept
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // Overwritten on every intercept check, so callbacks get the child under the latest event.
        // Null when no child is under the point.
        this.touchedView = rv.findChildViewUnder(e.getX(), e.getY());
        this.touchedPosition = rv.getChildAdapterPosition(touchedView);

        // With no child hit, the detector is skipped and the event is not intercepted.
        return touchedView != null && gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    protected class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (touchedView != null) {
                callback.onItemClick(touchedView, touchedPosition);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (touchedView != null) {
                callback.onItemLongClick(touchedView, touchedPosition);
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // False leaves the press to the list, so it still scrolls and the detector sees the
            // rest of the gesture; only a tap up is taken.
            return false;
        }

    }

    public interface ItemClickCallback {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }
}

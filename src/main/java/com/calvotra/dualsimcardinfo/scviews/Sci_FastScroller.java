/*
 * Draws a fast-scroll track with a draggable handle and a text bubble for a RecyclerView attached
 * through setRecyclerView. Dragging on the handle column moves the handle, scrolls the list to the
 * matching item and shows that item's bubble text. The bubble fades in on press and out on
 * release. The list's scroll listener moves the handle the other way, so the handle follows the
 * list when it scrolls by itself. All mapping runs between pixels along the track height and
 * adapter positions.
 */
package com.calvotra.dualsimcardinfo.scviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotra.dualsimcardinfo.R;

public class Sci_FastScroller extends LinearLayout {

    private TextView bubbleView;
    private View handleView;
    private RecyclerView recyclerView;
    /**
     * Track length in pixels, taken from onSizeChanged; it is 0 until the first layout.
     */
    private int height;
    /**
     * The running fade animator; the fade-out listener sets it back to null when that fade ends or
     * is cancelled.
     */
    private ObjectAnimator bubbleAnimator = null;
    private final ScrollListener scrollListener = new ScrollListener();

    public Sci_FastScroller(Context context) {
        super(context);
        init(context);
    }

    public Sci_FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Sci_FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.screcycler_view_fast_scroller, this, true);
        bubbleView = (TextView) findViewById(R.id.fastscroller_bubble);
        handleView = findViewById(R.id.fastscroller_handle);
        bubbleView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches on or right of the handle start a drag
                if (event.getX() < handleView.getX()) {
                    return false;
                }
                // Cancelling a fade-out runs its listener, which hides the bubble, so the
                // visibility check below fades it back in.
                if (bubbleAnimator != null) {
                    bubbleAnimator.cancel();
                }
                if (bubbleView.getVisibility() == INVISIBLE) {
                    showBubble();
                }
                handleView.setSelected(true);
            // There is no break above: a press falls through here, so the first touch already
            // moves the handle and scrolls the list.
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // The handle is placed first because setRecyclerViewPosition reads the handle's
                // new Y to detect the top and bottom edges.
                setBubbleAndHandlePosition(y);
                setRecyclerViewPosition(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleView.setSelected(false);
                hideBubble();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Casts the adapter to BubbleTextProvider and the layout manager to LinearLayoutManager
     * without checking either.
     */
    private void setRecyclerViewPosition(float y) {
        if (recyclerView != null) {
            int itemCount = recyclerView.getAdapter().getItemCount();

            float proportion;
            int targetPos;

            // A handle at the top or bottom edge maps to the first or last item
            if (handleView.getY() == 0) {
                proportion = 0f;
                targetPos = clamp(0, itemCount - 1, 0);
            } else if (handleView.getY() + handleView.getHeight() >= height - 5) {
                proportion = 1f;
                targetPos = itemCount - 1;
            } else {
                // For example, height 1000, y 250 and 40 items give 0.25 * 40, which is item 10.
                proportion = y / height;
                targetPos = clamp(0, itemCount - 1, (int) (proportion * itemCount));
            }

            Log.d("AppLog", "targetPos:" + targetPos);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(targetPos, 0);

            bubbleView.setText(((BubbleTextProvider) recyclerView.getAdapter()).getBubbleText(targetPos));
        }
    }

    /**
     * Centres the handle on the finger and puts the bubble's bottom at the finger, both clamped to
     * the track; height 1000, a 60 pixel handle and y 10 give handle Y -20, clamped to 0.
     */
    private void setBubbleAndHandlePosition(float y) {
        int bubbleHeight = bubbleView.getHeight();
        int handleHeight = handleView.getHeight();
        handleView.setY(clamp(0, height - handleHeight, (int) (y - handleHeight / 2)));
        bubbleView.setY(clamp(0, height - bubbleHeight - handleHeight / 2, (int) (y - bubbleHeight)));
    }

    /**
     * Applies the lower bound first, so when max is below min the result is max.
     */
    private int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }

    private void showBubble() {
        AnimatorSet animatorSet = new AnimatorSet();
        bubbleView.setVisibility(VISIBLE);
        if (bubbleAnimator != null)
            bubbleAnimator.cancel();
        bubbleAnimator = ObjectAnimator.ofFloat(bubbleView, "alpha", 0f, 1f).setDuration(100);
        bubbleAnimator.start();
    }

    private void hideBubble() {
        if (bubbleAnimator != null)
            bubbleAnimator.cancel();
        bubbleAnimator = ObjectAnimator.ofFloat(bubbleView, "alpha", 1f, 0f).setDuration(100);
        // Both end and cancel hide the bubble, so it ends up invisible however the fade stops.
        bubbleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                bubbleView.setVisibility(INVISIBLE);
                bubbleAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bubbleView.setVisibility(INVISIBLE);
                bubbleAnimator = null;
            }
        });
        bubbleAnimator.start();
    }

    /**
     * Until this is called, dragging only moves the handle, because setRecyclerViewPosition skips
     * a null list.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnScrollListener(scrollListener);
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        // Moves the handle to follow the list's scroll position
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // The adapter position of the first visible child is used as the scroll offset, not a
            // pixel offset.
            int verticalScrollOffset = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            int lastVisibleItem = verticalScrollOffset + visibleItemCount;
            int proportion;
            if (verticalScrollOffset == 0) {
                proportion = 0;
            } else if (lastVisibleItem == totalItemCount) {
                proportion = totalItemCount;
            } else {
                // For example, 100 items, 10 visible and item 45 first give 45 / 90 * 100 = 50,
                // putting the handle at half the height.
                proportion = (int) (verticalScrollOffset / (float) (totalItemCount - visibleItemCount) * totalItemCount);
            }

            setBubbleAndHandlePosition(height * (proportion / (float) totalItemCount));
        }
    }
}

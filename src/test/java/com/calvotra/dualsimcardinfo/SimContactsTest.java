/*
 * Drives the SIM contacts tab through its list. Phone.contacts takes name and number pairs, and
 * the tab must show them sorted by name. A tap dials a row's number, a long press shares the row
 * through a chooser, and a drag scrolls. The fast scroller's handle and letter bubble must follow
 * both handle drags and list scrolls. Every test holds only the contacts permission, so the list
 * helper reaches the tab at index 1, and touch feeds single raw motion events to a view.
 */
package com.calvotra.dualsimcardinfo;

import static android.Manifest.permission.READ_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SimContactsTest {

    @Before
    public void contactsHeld() {
        Phone.grant(READ_CONTACTS);
    }

    /** Without phone state the contacts tab is the second, after Device. */
    private static RecyclerView list(Activity activity) {
        Phone.tab(activity, 1);
        return activity.findViewById(R.id.recycler_view);
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event carries the current uptime as both its down time and its event time, with no
        // meta keys.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void listsTheSimContactsInNameOrder() {
        Phone.contacts("Zoe", "0611111111", "alice", "0622222222", "Bob", "0633333333");
        Activity activity = Phone.start();
        assertEquals("SIM contacts", ((TextView) Phone.tabs(activity).getChildAt(1)).getText());
        // Sorting ignores case: plain String order would put Bob and Zoe before alice, yet alice
        // comes first here.
        assertEquals("alice\n0622222222\nBob\n0633333333\nZoe\n0611111111\n", Phone.texts(list(activity)));
    }

    @Test
    public void emptyOrAbsentPhonebookGivesAnEmptyList() {
        // Checked first before any contacts are set, then after setting an empty phonebook; both
        // give no rows.
        assertEquals(0, list(Phone.start()).getAdapter().getItemCount());
        Phone.contacts();
        assertEquals(0, list(Phone.start()).getAdapter().getItemCount());
    }

    @Test
    public void tapDialsLongPressSharesTheRowsContactAndADragScrolls() {
        Phone.contacts("Alice", "0622222222", "Bob", "0633333333", "Carl", "0644444444", "Dan", "0655555555",
                "Eve", "0666666666", "Fred", "0677777777");
        Activity activity = Phone.start();
        RecyclerView list = list(activity);
        // Row 1 is Bob, since Alice sorts first; y is the vertical middle of that row.
        View bob = list.getChildAt(1);
        float y = bob.getTop() + bob.getHeight() / 2f;

        touch(list, MotionEvent.ACTION_DOWN, 20, y);
        // A down and an up with no move between them make a tap, which starts a dial intent for
        // Bob's number.
        touch(list, MotionEvent.ACTION_UP, 20, y);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0633333333", dial.getDataString());

        touch(list, MotionEvent.ACTION_DOWN, 20, y);
        // The press stays down while the main looper advances 100 ms past the long-press timeout,
        // which fires the long press and starts the share chooser.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bob 0633333333", share.getStringExtra(Intent.EXTRA_TEXT));
        // This up only ends the gesture; the chooser intent has already been taken.
        touch(list, MotionEvent.ACTION_UP, 20, y);

        // Starts 10 px above the bottom and moves up in 20 px steps to the top, pulling the
        // content up so later rows come into view.
        touch(list, MotionEvent.ACTION_DOWN, 20, list.getHeight() - 10);
        for (int drag = list.getHeight() - 30; drag >= 0; drag -= 20) {
            touch(list, MotionEvent.ACTION_MOVE, 20, drag);
        }
        touch(list, MotionEvent.ACTION_UP, 20, 0);
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void draggingTheHandleScrollsAndShowsTheRowsLetterAndScrollingMovesIt() {
        String[] contacts = new String[52];
        for (int i = 0; i < 26; i++) {
            // Names run from Z down to A so that sorting reverses them, and sorted row i then
            // starts with the letter A plus i.
            contacts[2 * i] = (char) ('Z' - i) + " contact";
            contacts[2 * i + 1] = "060000000" + i;
        }
        Phone.contacts(contacts);
        Activity activity = Phone.start();
        RecyclerView list = list(activity);
        View scroller = activity.findViewById(R.id.fastscroller);
        View handle = activity.findViewById(R.id.fastscroller_handle);
        TextView bubble = activity.findViewById(R.id.fastscroller_bubble);

        // Halfway down maps to row 13 of 26
        touch(scroller, MotionEvent.ACTION_DOWN, handle.getX(), scroller.getHeight() / 2f);
        // Sorted row 13 is N contact, and the bubble shows that row's first letter.
        assertEquals("N", bubble.getText());
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // The handle is selected while the finger is down and loses the selection on the up.
        assertEquals(true, handle.isSelected());
        Phone.idle();
        assertEquals(13, list.getFirstVisiblePosition());
        touch(scroller, MotionEvent.ACTION_UP, handle.getX(), scroller.getHeight() / 2f);
        assertEquals(false, handle.isSelected());

        list.setSelection(0);
        Phone.idle();
        // Scrolling alone moves the handle: at row 0 it sits at the top, and at the last row its
        // bottom meets the scroller's bottom, hence height minus handle height.
        assertEquals(0, handle.getY(), 0);
        list.setSelection(25);
        Phone.idle();
        assertEquals(scroller.getHeight() - handle.getHeight(), handle.getY(), 0);
    }
}

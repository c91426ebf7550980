/*
 * Drives a SwipeStack of three text cards with synthetic touches and programmatic swipes, and
 * records every listener and progress callback in one events list that each test compares whole.
 * setUp must attach the stack, then measure and lay it out at 300 by 400 pixels, so the top card
 * has bounds before drag computes its middle. The veto flag lets the swipe-start callback snap the
 * card back through the stack's swipe helper. This shows that a refused, cancelled or short
 * gesture leaves the card at rest with no swipe callback.
 */
package app.mcat.customTrivia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mcat.Screens;

/** The card stack's rules: which callbacks a gesture gives, in which order, and when none. */
@RunWith(RobolectricTestRunner.class)
public class SwipeStackTest {

    private SwipeStack stack;
    private ArrayAdapter<String> adapter;
    /**
     * Callback names with their positions, in the order they fired.
     */
    private final List<String> events = new ArrayList<>();
    private boolean veto;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        stack = new SwipeStack(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("card 0", "card 1", "card 2")));
        stack.setAdapter(adapter);
        stack.setListener(new SwipeStack.SwipeStackListener() {
            @Override
            public void onViewSwipedToLeft(int position) {
                events.add("left " + position);
            }

            @Override
            public void onViewSwipedToRight(int position) {
                events.add("right " + position);
            }

            @Override
            public void onStackEmpty() {
                events.add("empty");
            }
        });
        stack.setSwipeProgressListener(new SwipeStack.SwipeProgressListener() {
            @Override
            public void onSwipeStart(int position) {
                events.add("start " + position);
                if (veto) {
                    // Resetting inside onSwipeStart undoes the drag at its start; mSwipeHelper is
                    // reachable because this test shares SwipeStack's package.
                    stack.mSwipeHelper.resetViewPosition();
                }
            }

            @Override
            public void onSwipeProgress(int position, float progress) {
            }

            @Override
            public void onSwipeEnd(int position) {
                events.add("end " + position);
            }
        });
        activity.setContentView(stack);
        stack.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        stack.layout(0, 0, 300, 400);
    }

    /**
     * The last child is taken as the top card, the one drawn over the others.
     */
    private View top() {
        return stack.getChildAt(stack.getChildCount() - 1);
    }

    /** A slow drag from the top card's middle by dx, ended by the given action. */
    private void drag(float dx, int endAction) {
        View top = top();
        // For a card that fills the 300 pixel width, the middle is x = 150, so dx = 200 ends the
        // gesture at 350 and dx = 60 ends it at 210.
        float x = (top.getLeft() + top.getRight()) / 2f;
        float y = (top.getTop() + top.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        send(t, t, MotionEvent.ACTION_DOWN, x, y);
        // Moves are 400 ms apart, which keeps the speed low, so the gesture acts as a drag and not
        // a fling.
        send(t, t + 400, MotionEvent.ACTION_MOVE, x + dx / 2, y);
        send(t, t + 800, MotionEvent.ACTION_MOVE, x + dx, y);
        send(t, t + 1600, endAction, x + dx, y);
        // The idle lets the release animation finish before the caller reads positions or events.
        Screens.idle(1000);
    }

    private void send(long down, long time, int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(down, time, action, x, y, 0);
        stack.dispatchTouchEvent(ev);
        // Recycling returns the event to the shared pool once dispatch is done with it.
        ev.recycle();
    }

    @Test
    public void cardsLeaveInOrderRightAsRightLeftAsLeftThenEmptyOnce() {
        drag(200, MotionEvent.ACTION_UP);
        // A 200 pixel drag to the right takes card 0 off, so the position moves to 1 and the top
        // view shows card 1.
        assertEquals(1, stack.getCurrentPosition());
        assertEquals("card 1", ((android.widget.TextView) top()).getText().toString());
        // a changed data set keeps the position
        adapter.notifyDataSetChanged();
        assertEquals(1, stack.getCurrentPosition());

        drag(-200, MotionEvent.ACTION_UP);
        // Programmatic swipes give no start or end callbacks: in the expected list, card 2 logs
        // only "right 2".
        stack.swipeTopViewToRight();
        Screens.idle(1000);
        // With the last card gone, this call adds no event, so "empty" appears once, after card 2.
        stack.swipeTopViewToLeft();
        Screens.idle(1000);

        assertEquals(Arrays.asList("start 0", "end 0", "right 0", "start 1", "end 1", "left 1", "right 2", "empty"), events);
        // The position ends at 3, the adapter's count, and no child views remain.
        assertEquals(3, stack.getCurrentPosition());
        assertEquals(0, stack.getChildCount());
    }

    @Test
    public void vetoedCancelledOrShortGesturesEndAtRestWithoutSwipe() {
        veto = true;
        // When vetoed, start and end are still reported, but no "right" follows.
        drag(200, MotionEvent.ACTION_UP);
        assertAtRest();
        veto = false;
        drag(200, MotionEvent.ACTION_CANCEL);
        assertAtRest();
        // 60 pixels is too short for this stack to count as a swipe, so the card springs back.
        drag(60, MotionEvent.ACTION_UP);
        assertAtRest();

        // Each of the three gestures logs only start and end for card 0, so all three cards remain
        // at position 0.
        assertEquals(Arrays.asList("start 0", "end 0", "start 0", "end 0", "start 0", "end 0"), events);
        assertEquals(0, stack.getCurrentPosition());
        assertEquals(3, stack.getChildCount());
    }

    private void assertAtRest() {
        assertEquals(0f, top().getTranslationX(), 0.01f);
        assertEquals(0f, top().getRotation(), 0.01f);
    }
}

/*
 * Displays up to three adapter views as a stack and turns horizontal drags on the top card into
 * left or right dismissals. mCards holds the visible cards top first, and mCurrentPosition holds
 * the adapter position of the top one. rebuildStack fills and rescales the cards, while
 * SwipeHelper reads touches from both the intercept and the touch pass, moves the top card and
 * ends in dismissTop or resetViewPosition. A finished dismissal calls onTopDismissed, which
 * reports the position, removes the card, advances and refills. Adapter data changes rebind the
 * cards in place without changing the position.
 */
package app.mcat.customTrivia;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of the adapter's card views, the top card drawn last. The top card is dragged with the
 * finger and dismissed to the right or left past a third of the width (or by a fling); otherwise
 * it goes back to rest. Positions run 0, 1, 2... in adapter order and never go back.
 */
public class SwipeStack extends ViewGroup {

    /**
     * Number of cards kept attached; positions beyond mCurrentPosition + 2 are not inflated yet.
     */
    private static final int STACK_SIZE = 3;
    /**
     * Degrees of tilt for a drag of one full width and for a dismissed card.
     */
    private static final float MAX_ROTATION = 20f;
    /**
     * Milliseconds for the rescale, reset and dismiss animations.
     */
    private static final int ANIMATION_DURATION = 300;

    private Adapter mAdapter;
    private int mCurrentPosition;
    /** Card views of the visible positions: index 0 is the top card (mCurrentPosition). */
    private final List<View> mCards = new ArrayList<>();
    private SwipeStackListener mListener;
    private SwipeProgressListener mProgressListener;

    /**
     * Public so callers can reach resetViewPosition; its slop and fling values are filled in by
     * the constructor.
     */
    public SwipeHelper mSwipeHelper = new SwipeHelper();

    /**
     * Both callbacks rebind the current cards, so data edits show without going back to position
     * 0.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildStack(true);
        }

        @Override
        public void onInvalidated() {
            rebuildStack(true);
        }
    };

    public SwipeStack(Context context) {
        this(context, null);
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeStack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mSwipeHelper.mTouchSlop = configuration.getScaledTouchSlop();
        // Ten times the system minimum, so only a fast flick counts as a fling; a minimum of 50
        // px/s, for example, would require over 500 px/s.
        mSwipeHelper.mFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 10;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // Stops changes in the old adapter from rebuilding this stack.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        // Starts over at position 0 with no cards, then inflates up to STACK_SIZE fresh views.
        mCurrentPosition = 0;
        mCards.clear();
        removeAllViews();
        rebuildStack(false);
    }

    public void setListener(SwipeStackListener listener) {
        mListener = listener;
    }

    public void setSwipeProgressListener(SwipeProgressListener listener) {
        mProgressListener = listener;
    }

    /** Adapter position of the top card; getCount() once the stack is empty. */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void swipeTopViewToRight() {
        mSwipeHelper.dismissTop(true);
    }

    public void swipeTopViewToLeft() {
        mSwipeHelper.dismissTop(false);
    }

    private View getTopView() {
        return mCards.isEmpty() ? null : mCards.get(0);
    }

    /**
     * Fills the stack up to STACK_SIZE cards from the current position. With rebind, the cards
     * already shown are bound again (their views passed back as convertView) in position order.
     */
    private void rebuildStack(boolean rebind) {
        int count = mAdapter.getCount();
        // Position 8 with 10 items, for example, gives end 10, so only two cards are shown.
        int end = Math.min(mCurrentPosition + STACK_SIZE, count);
        if (rebind) {
            // Old views are reused by stack index, so the card at index i is rebound to position
            // mCurrentPosition + i using the view that was there.
            List<View> old = new ArrayList<>(mCards);
            mCards.clear();
            removeAllViews();
            for (int p = mCurrentPosition; p < end; p++) {
                int i = p - mCurrentPosition;
                addCard(mAdapter.getView(p, i < old.size() ? old.get(i) : null, this));
            }
        } else {
            // Only missing positions are inflated: at position 4 with two cards present and ten
            // items, p starts at 6 and stops before 7, adding one card.
            for (int p = mCurrentPosition + mCards.size(); p < end; p++) {
                addCard(mAdapter.getView(p, null, this));
            }
        }
        // Each card animates to the scale for its index (1.0, 0.95, 0.9), so cards that moved up
        // after a dismissal grow into place.
        for (int i = 0; i < mCards.size(); i++) {
            float scale = 1f - 0.05f * i;
            mCards.get(i).animate().scaleX(scale).scaleY(scale).setDuration(ANIMATION_DURATION);
        }
    }

    private void addCard(View card) {
        // Starts at its index's scale, so a newly added bottom card does not visibly animate.
        float scale = 1f - 0.05f * mCards.size();
        card.setScaleX(scale);
        card.setScaleY(scale);
        mCards.add(card);
        // lower cards go below the ones already there
        addView(card, 0);
    }

    /** Runs when the top card has left: callback first, then the position advances. */
    private void onTopDismissed(boolean right) {
        // Captured before the increment so listeners get the dismissed card's position.
        int position = mCurrentPosition;
        if (mListener != null) {
            if (right) {
                mListener.onViewSwipedToRight(position);
            } else {
                mListener.onViewSwipedToLeft(position);
            }
        }
        // The top card is removed before advancing so that rebuildStack(false) counts only the
        // remaining cards.
        removeView(mCards.remove(0));
        mCurrentPosition++;
        rebuildStack(false);
        // Empty is reported once the position reaches the item count, e.g. after dismissing
        // position 9 of 10.
        if (mCurrentPosition >= mAdapter.getCount() && mListener != null) {
            mListener.onStackEmpty();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Centers each child in the padded area after margins; width 1000 with no padding or
            // margins and an 800-wide child gives left 100.
            int left = getPaddingLeft() + lp.leftMargin + (width - lp.leftMargin - lp.rightMargin - w) / 2;
            int top = getPaddingTop() + lp.topMargin + (height - lp.topMargin - lp.bottomMargin - h) / 2;
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the stack.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Ensures the MarginLayoutParams cast in onLayout holds.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both passes go to the same helper; the flag tells it which pass it is in, which changes
        // what it returns.
        return mSwipeHelper.onTouch(ev, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeHelper.onTouch(ev, false);
    }

    /**
     * Moves the top card. A gesture starts on touch-down on the top card; children keep taps,
     * and the stack takes the gesture once it moves past the touch slop.
     */
    public class SwipeHelper {

        /**
         * Distance in pixels that must be exceeded on either axis before a touch becomes a drag.
         */
        int mTouchSlop;
        /**
         * Minimum horizontal speed, in pixels per second, for a fling.
         */
        int mFlingVelocity;
        /**
         * mTracking: a gesture began on the top card; mDragging: it passed the slop; mVetoed:
         * resetViewPosition stopped it; mAnimatingOut: a dismissal is running and blocks new
         * gestures and dismissals.
         */
        private boolean mTracking, mDragging, mVetoed, mAnimatingOut;
        private float mDownX, mDownY;
        private VelocityTracker mVelocityTracker;

        /** Animates the top card back to rest; a gesture in progress no longer moves it. */
        public void resetViewPosition() {
            // Set before the null check, so the current gesture is stopped even when there is no
            // card to move.
            mVetoed = true;
            View top = getTopView();
            if (top == null || mAnimatingOut) {
                return;
            }
            top.animate().translationX(0).translationY(0).rotation(0).alpha(1)
                    .setDuration(ANIMATION_DURATION);
        }

        void dismissTop(final boolean right) {
            View top = getTopView();
            if (top == null || mAnimatingOut) {
                return;
            }
            // Ends any gesture in progress, so its later move and up events are ignored.
            mTracking = false;
            mAnimatingOut = true;
            // One and a half widths carries the card fully off-screen wherever the drag left it.
            float distance = getWidth() * 1.5f;
            top.animate().translationX(right ? distance : -distance)
                    .rotation(right ? MAX_ROTATION : -MAX_ROTATION)
                    .setDuration(ANIMATION_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before onTopDismissed so the next top card can be touched or
                            // dismissed right away.
                            mAnimatingOut = false;
                            onTopDismissed(right);
                        }
                    });
        }

        boolean onTouch(MotionEvent ev, boolean intercepting) {
            View top = getTopView();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // In the touch pass, returning mTracking as true claims the gesture when no
                    // child took the touch-down.
                    if (!intercepting) {
                        // the intercept pass has already seen this touch-down
                        return mTracking;
                    }
                    mTracking = false;
                    // The hit test uses the top card's layout bounds, which do not include its
                    // translation.
                    if (top == null || mAnimatingOut || ev.getX() < top.getLeft() || ev.getX() >= top.getRight()
                            || ev.getY() < top.getTop() || ev.getY() >= top.getBottom()) {
                        return false;
                    }
                    mTracking = true;
                    mDragging = false;
                    mVetoed = false;
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    if (mVelocityTracker == null) {
                        mVelocityTracker = VelocityTracker.obtain();
                    }
                    mVelocityTracker.clear();
                    mVelocityTracker.addMovement(ev);
                    if (mProgressListener != null) {
                        mProgressListener.onSwipeStart(mCurrentPosition);
                    }
                    // Returns false so the touch-down still reaches the child under the finger.
                    return false;

                case MotionEvent.ACTION_MOVE:
                    if (!mTracking || top == null) {
                        return false;
                    }
                    mVelocityTracker.addMovement(ev);
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (mVetoed) {
                        // After a veto, moves are consumed in the touch pass but not intercepted,
                        // and the card is not moved.
                        return !intercepting;
                    }
                    if (!mDragging && Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
                        // Inside the slop, the intercept pass leaves the gesture with the child,
                        // while the touch pass keeps it for the stack.
                        return !intercepting;
                    }
                    if (!mDragging) {
                        mDragging = true;
                        if (getParent() != null) {
                            // Stops a scrolling parent from taking over the drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    top.setTranslationX(dx);
                    top.setTranslationY(dy);
                    // Drag as a fraction of the width, clamped to -1..1; width 1000 and dx 250
                    // give 0.25 and a rotation of 5 degrees.
                    float progress = getWidth() == 0 ? 0 : Math.max(-1f, Math.min(1f, dx / getWidth()));
                    top.setRotation(progress * MAX_ROTATION);
                    if (mProgressListener != null) {
                        mProgressListener.onSwipeProgress(mCurrentPosition, progress);
                    }
                    // Returning true in the intercept pass takes the gesture from the child, which
                    // then receives ACTION_CANCEL.
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!mTracking || top == null) {
                        return false;
                    }
                    mTracking = false;
                    mVelocityTracker.addMovement(ev);
                    // Units of 1000 give pixels per second, matching mFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    if (mProgressListener != null) {
                        mProgressListener.onSwipeEnd(mCurrentPosition);
                    }
                    boolean dragged = mDragging;
                    mDragging = false;
                    if (!dragged || mVetoed) {
                        // An undragged tap returns false so a child click goes through; a vetoed
                        // drag ends without moving the card.
                        return dragged;
                    }
                    float translation = top.getTranslationX();
                    // A fling must go in the direction the card is displaced; a fast flick back
                    // toward the center does not count.
                    boolean fling = Math.abs(velocity) > mFlingVelocity && Math.signum(velocity) == Math.signum(translation);
                    // Cancel never dismisses; with width 900, a translation of 320 passes the 300
                    // threshold on release and dismisses to the right.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (Math.abs(translation) > getWidth() / 3f || fling)) {
                        dismissTop(translation > 0);
                    } else {
                        resetViewPosition();
                    }
                    return true;
            }
            return false;
        }
    }

    /**
     * Left and right callbacks get the dismissed position before it advances; onStackEmpty follows
     * the dismissal of the last item.
     */
    public interface SwipeStackListener {
        void onViewSwipedToLeft(int position);

        void onViewSwipedToRight(int position);

        void onStackEmpty();
    }

    /**
     * Start fires on a touch-down on the top card and end on its release or cancel; progress is
     * the clamped -1..1 drag fraction.
     */
    public interface SwipeProgressListener {
        void onSwipeStart(int position);

        void onSwipeProgress(int position, float progress);

        void onSwipeEnd(int position);
    }
}

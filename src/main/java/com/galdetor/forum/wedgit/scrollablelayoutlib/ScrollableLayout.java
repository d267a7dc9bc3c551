/*
 * Scrolls the whole layout while the header may still move, watching every event in
 * dispatchTouchEvent on its way to the children and still passing each one down. onMeasure makes
 * the layout taller than its parent by maxY, which is the header height minus the toolbar height.
 * scrollTo clamps every scroll into 0..maxY, so drags and Scroller flings applied in computeScroll
 * stay within range. Each scroll change is reported to the OnScrollListener.
 */
package com.galdetor.forum.wedgit.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import lib.base.core.scroll.ScrollableHelper;

/**
 * Vertical LinearLayout whose first child is a header. A vertical drag first scrolls the header
 * away (up to the toolbar height, which stays visible) and only then lets the content scroll;
 * dragging down brings the header back once the current scrollable of {@link #getHelper()} is
 * at its top.
 */
public class ScrollableLayout extends LinearLayout {

    /** Told of every change of the header scroll; maxY is the scroll at which it is collapsed. */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * Read only through isTop(), when a downward drag or fling asks to bring the header back.
     */
    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;
    /**
     * The header scroll at which only the toolbar part stays visible; recomputed on every measure.
     */
    private int maxY;
    private int toolbarHeight;
    private float downX;
    /**
     * downX and downY are fixed at ACTION_DOWN for deciding the drag direction; lastY moves with
     * each event to give the per-move delta.
     */
    private float downY;
    private float lastY;
    /**
     * Once one of these is set it holds for the rest of the gesture, so a sideways swipe never
     * scrolls the header.
     */
    private boolean verticalDrag;
    private boolean horizontalDrag;
    /**
     * Set when any move in this gesture scrolled the header, which turns the final ACTION_UP into
     * a cancel.
     */
    private boolean scrolledByDrag;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** Height at the top of the header that stays visible when the header is scrolled away. */
    public void setToolbarHeight(int toolbarHeight) {
        // requestLayout makes onMeasure recompute maxY with the new height.
        this.toolbarHeight = toolbarHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // Measured with an unspecified height so the header takes its full natural height.
            // Example: a 600 px header and a toolbarHeight of 150 give maxY 450, so the layout is
            // its parent's height plus 450.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = Math.max(0, header.getMeasuredHeight() - toolbarHeight);
        }
        // The layout is taller than its parent by maxY, so the content fills the screen once
        // the header is scrolled away.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // The tracker is created lazily and recycled on up or cancel, so each gesture gets a fresh
        // one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling so the finger takes over at the current
                // scroll.
                scroller.forceFinished(true);
                downX = x;
                downY = y;
                lastY = y;
                verticalDrag = false;
                horizontalDrag = false;
                scrolledByDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!verticalDrag && !horizontalDrag) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    // Whichever axis first passes the touch slop while outweighing the other wins;
                    // until then nothing scrolls.
                    if (dx > touchSlop && dx > dy) {
                        horizontalDrag = true;
                    } else if (dy > touchSlop && dy > dx) {
                        verticalDrag = true;
                    }
                }
                if (verticalDrag) {
                    // Positive when the finger moves up: lastY 500 and y 480 give 20, which
                    // scrolls the header 20 px further away.
                    int deltaY = (int) (lastY - y);
                    if (canScrollHeader(deltaY)) {
                        // Moving the layout moves the content with the finger, so the content
                        // itself sees no drag while the header scrolls.
                        scrollBy(0, deltaY);
                        scrolledByDrag = true;
                    }
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (verticalDrag) {
                    // Velocity in pixels per second, capped at the system maximum; it is negated
                    // so that, like deltaY, positive means upward.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityY = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minimumVelocity && canScrollHeader(velocityY)) {
                        // The Scroller is bounded to 0..maxY and only computes positions;
                        // postInvalidateOnAnimation leads to computeScroll, which applies them
                        // frame by frame.
                        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
                        postInvalidateOnAnimation();
                    }
                }
                recycleVelocityTracker();
                if (scrolledByDrag) {
                    // The drag moved the header: the children get a cancel, not a click.
                    int action = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    boolean handled = super.dispatchTouchEvent(ev);
                    // Restoring the action leaves the event unchanged for whatever handles it
                    // after this method.
                    ev.setAction(action);
                    return handled;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Up (positive) while the header shows; down only once the content is at its top. */
    private boolean canScrollHeader(int deltaY) {
        if (deltaY > 0) {
            return getScrollY() < maxY;
        }
        // A zero delta returns false, and a downward move with the header fully shown, or with the
        // content not at its top, leaves the scroll to the content.
        return deltaY < 0 && getScrollY() > 0 && helper.isTop();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy and the fling both end up here, so the scroll never leaves 0..maxY: -30 becomes
        // 0, and with maxY 450, 500 becomes 450.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // t is the new scroll value; maxY can be 0 when the header is no taller than
            // toolbarHeight.
            onScrollListener.onScroll(t, maxY);
        }
    }
}

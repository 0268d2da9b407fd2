/*
 * Horizontal pager that lays its children side by side, each one view-width wide and
 * LoginActivity.screenHeight tall, and moves between them by drag, fling or scrollToNextPage.
 * setPage inflates each layout ID as a child and creates the Scroller and touch slop; the
 * constructor does this only in edit mode, so setPage must run before touch handling or
 * scrollToNextPage use the scroller. onInterceptTouchEvent claims horizontal drags beyond the
 * touch slop. onTouchEvent follows the finger and, on release, picks a page from the fling
 * velocity or the nearest page. computeScroll advances the Scroller animation frame by frame, and
 * currentPage is shared by all paging methods.
 */
package com.ixvoro.android.v6app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.ixvoro.android.v6app.LoginActivity;

import java.util.List;

public class MultiViewGroup extends ViewGroup {
    private Context context;
    private Scroller scroller = null;
    /**
     * Index of the current page; scrollToPage caps it at the last child index.
     */
    public int currentPage = 0;
    /**
     * 0 when idle; 1 once a drag is under way, or when a scroll animation was still running at
     * ACTION_DOWN.
     */
    private int dragState = 0;
    private int touchSlop = 0;
    private float lastX = 0.0F;
    private VelocityTracker velocityTracker = null;
    /**
     * Fling threshold in pixels per second, compared with the velocity computed over 1000 ms on
     * ACTION_UP; it is static, so every instance shares it.
     */
    public static int minFlingVelocity = 600;

    public MultiViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        if (isInEditMode()) {
            initScroller();
        }
    }

    private void initScroller(){
        this.scroller = new Scroller(this.context);
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }

    /**
     * Animates from the current scroll to page times width at 2 ms per pixel; for example, width
     * 480, page 2 and scrollX 700 give dx 260 and a 520 ms animation.
     */
    private void scrollToPage(int page){
        this.currentPage = page;
        if (this.currentPage > this.getChildCount() - 1) {
            this.currentPage = this.getChildCount() - 1;
        }

        int dx = this.currentPage * this.getWidth() - this.getScrollX();
        this.scroller.startScroll(this.getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
        // invalidate leads to computeScroll, which drives the animation.
        this.invalidate();
    }

    private void snapToDestination() {
        int scrollX = this.getScrollX();
        int scrollY = this.getScrollY();
        // Adding half a width rounds to the nearest page: width 480 and scrollX 700 give
        // (700+240)/480 = 1.
        int destPage = (scrollX + this.getWidth() / 2) / this.getWidth();
        this.scrollToPage(destPage);
    }

    @Override
    public void computeScroll() {
        if (this.scroller != null) {
            // computeScrollOffset is true while the animation runs; postInvalidate asks for
            // another frame until it ends.
            if (this.scroller.computeScrollOffset()) {
                this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
                this.postInvalidate();
            }
        }
    }

    /**
     * Scrolls exactly one width starting at the previous page's position, over 500 ms, rather than
     * from the current scroll offset.
     */
    public void scrollToNextPage() {
        ++this.currentPage;
        this.scroller.startScroll(this.getWidth() * (this.currentPage - 1), 0, this.getWidth(), 0, 500);
        this.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        // Once a drag has started, later moves are taken without further checks.
        if (action == MotionEvent.ACTION_MOVE && this.dragState != 0) {
            return true;
        } else {
            float x = ev.getX();
            float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    int xDiff = (int)Math.abs(this.lastX - x);
                    // Only horizontal travel beyond the touch slop counts as a drag.
                    if (xDiff > this.touchSlop) {
                        this.dragState = 1;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    this.lastX = x;
                    // A touch that lands while an animation runs counts as a drag at once, so the
                    // pager keeps the gesture.
                    this.dragState = this.scroller.isFinished()?0:1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.dragState = 0;
            }

            // Returning true takes the rest of the gesture away from the children.
            return this.dragState != 0;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = this.getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                // Child i is placed at i times width; GONE children still advance childLeft, so
                // the children after them keep their positions.
                childView.layout(childLeft, 0, this.getWidth() + childLeft, 0 + LoginActivity.screenHeight);
            }

            childLeft += this.getWidth();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes as given, whatever the mode.
        this.setMeasuredDimension(width, height);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            child.measure(this.getWidth(), LoginActivity.screenHeight);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created lazily and recycled on ACTION_UP.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(ev);
        super.onTouchEvent(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.scroller != null) {
                    if (!this.scroller.isFinished()) {
                        // A touch stops any running animation so the finger takes over at the
                        // current position.
                        this.scroller.abortAnimation();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes x smaller and deltaX positive, which scrolls toward
                // the next page.
                int deltaX = (int)(this.lastX - x);
                this.scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.dragState = 0;
                // Cancel only clears the drag state and returns.
                return true;
            case MotionEvent.ACTION_UP:
                VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);
                int initialVelocity = (int)velocityTracker.getXVelocity();
                // Positive velocity means the finger moved right, which goes back a page; negative
                // goes forward. For example, 800 on page 2 goes to page 1, and anything under the
                // threshold snaps to the nearest page.
                if (initialVelocity > this.minFlingVelocity && this.currentPage > 0) {
                    this.scrollToPage(this.currentPage - 1);
                } else if (initialVelocity < -this.minFlingVelocity && this.currentPage < this.getChildCount() - 1) {
                    this.scrollToPage(this.currentPage + 1);
                } else {
                    this.snapToDestination();
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                this.dragState = 0;
                return true;
            default:
                return true;
        }

        // Reached only for DOWN and MOVE, which break out of the switch.
        this.lastX = x;
        return true;
    }

    /**
     * Each call adds more children and replaces the scroller; layouts are inflated without a
     * parent.
     */
    public void setPage(List<Integer> tabs){
        this.scroller = new Scroller(this.context);
        LayoutInflater inflater = LayoutInflater.from(this.context);

        for (int tab : tabs) {
            View v = inflater.inflate(tab, null);
            this.addView(v);
        }

        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }
}

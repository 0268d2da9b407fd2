// Stand-in for androidx.constraintlayout's ConstraintLayout (served only as an AAR): only what this app calls.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Constraints are not solved: the children are stacked top to bottom like a vertical
 * LinearLayout, so each one is visible and none overlaps another. A 0dp ("match constraint")
 * width fills the layout and a 0dp height wraps the content.
 */
public class ConstraintLayout extends ViewGroup {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int used = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int width = lp.width == 0 ? LayoutParams.MATCH_PARENT : lp.width;
            int height = lp.height == 0 ? LayoutParams.WRAP_CONTENT : lp.height;
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    padH + lp.leftMargin + lp.rightMargin, width);
            // Children are measured against an UNSPECIFIED height, and a match_parent height
            // becomes wrap_content here, so no child is stretched to the layout's height, unlike
            // the real ConstraintLayout.
            int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    padV + lp.topMargin + lp.bottomMargin, height == LayoutParams.MATCH_PARENT
                            ? LayoutParams.WRAP_CONTENT : height);
            child.measure(childWidthSpec, childHeightSpec);
            used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            widest = Math.max(widest, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        setMeasuredDimension(
                resolveSize(Math.max(widest + padH, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(used + padV, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            y = top + child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Only size and margin attributes are read; the layout_constraint attributes are dropped,
        // unlike the real class, whose ConstraintLayout.LayoutParams keeps them.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

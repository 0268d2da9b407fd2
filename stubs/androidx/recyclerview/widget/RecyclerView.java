// Stand-in for androidx.recyclerview's RecyclerView (served only as an AAR): only what this app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list view that asks its Adapter for one ViewHolder per item, binds it and lays the item views
 * out one after the other: top to bottom, or left to right when its LinearLayoutManager is
 * horizontal. Holders are kept per view type and bound again when the adapter reports a change.
 * Item decorations add their offsets around each item and draw under and over the items.
 */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> bound = new ArrayList<>();
    private final SparseArray<List<ViewHolder>> pool = new SparseArray<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebind();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebind();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebind();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebind();
        }
    };
    private final State state = new State();
    private final Rect offsets = new Rect();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean binding;
    private boolean rebindAgain;

    public RecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setLayoutManager(@Nullable LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    @Nullable
    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(@Nullable Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        removeAllViews();
        bound.clear();
        pool.clear();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        rebind();
    }

    @Nullable
    public Adapter getAdapter() {
        return adapter;
    }

    public void addItemDecoration(@NonNull ItemDecoration decor) {
        decorations.add(decor);
        requestLayout();
        invalidate();
    }

    public int getChildAdapterPosition(@NonNull View child) {
        for (ViewHolder holder : bound) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    @Nullable
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < bound.size() ? bound.get(position) : null;
    }

    /** Binds a holder to every item again, reusing the holders already made for each view type. */
    @SuppressWarnings("unchecked")
    private void rebind() {
        // A change reported while items are being bound makes the whole list bind once more; the
        // library's RecyclerView throws IllegalStateException for a notify call made while it
        // computes a layout.
        if (binding) {
            rebindAgain = true;
            return;
        }
        binding = true;
        try {
            do {
                rebindAgain = false;
                for (ViewHolder holder : bound) {
                    List<ViewHolder> free = pool.get(holder.itemViewType);
                    if (free == null) {
                        free = new ArrayList<>();
                        pool.put(holder.itemViewType, free);
                    }
                    free.add(holder);
                    holder.position = NO_POSITION;
                }
                bound.clear();
                removeAllViews();
                int count = adapter != null ? adapter.getItemCount() : 0;
                // Every item gets a holder and a child view, not only the visible ones as in the
                // library, and every notify rebinds them all from position 0.
                for (int position = 0; position < count; position++) {
                    int type = adapter.getItemViewType(position);
                    List<ViewHolder> free = pool.get(type);
                    ViewHolder holder = free != null && !free.isEmpty() ? free.remove(0)
                            : adapter.createViewHolder(this, type);
                    holder.ownerRecyclerView = this;
                    adapter.bindViewHolder(holder, position);
                    bound.add(holder);
                    if (holder.itemView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
                    }
                    addView(holder.itemView);
                }
            } while (rebindAgain);
        } finally {
            binding = false;
        }
        requestLayout();
        invalidate();
    }

    private boolean isHorizontal() {
        // With no layout manager the stub still lays items out top to bottom, and reverseLayout is
        // never read; the library's RecyclerView skips layout without a layout manager and
        // reverses the order when reverseLayout is set.
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == HORIZONTAL;
    }

    private void itemOffsets(View child) {
        offsets.setEmpty();
        Rect one = new Rect();
        state.itemCount = adapter != null ? adapter.getItemCount() : 0;
        for (ItemDecoration decoration : decorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this, state);
            offsets.left += one.left;
            offsets.top += one.top;
            offsets.right += one.right;
            offsets.bottom += one.bottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = isHorizontal();
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int used = 0;
        int cross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            itemOffsets(child);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int marginH = lp.leftMargin + lp.rightMargin + offsets.left + offsets.right;
            int marginV = lp.topMargin + lp.bottomMargin + offsets.top + offsets.bottom;
            int childWidthSpec;
            int childHeightSpec;
            if (horizontal) {
                // Along the list's direction children are measured UNSPECIFIED and the view asks
                // for room for all of them; there is no scrolling, unlike the library.
                childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        padH + marginH, lp.width);
                childHeightSpec = getChildMeasureSpec(heightMeasureSpec, padV + marginV, lp.height);
            } else {
                childWidthSpec = getChildMeasureSpec(widthMeasureSpec, padH + marginH, lp.width);
                childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        padV + marginV, lp.height);
            }
            child.measure(childWidthSpec, childHeightSpec);
            if (horizontal) {
                used += child.getMeasuredWidth() + marginH;
                cross = Math.max(cross, child.getMeasuredHeight() + marginV);
            } else {
                used += child.getMeasuredHeight() + marginV;
                cross = Math.max(cross, child.getMeasuredWidth() + marginH);
            }
        }
        int wantedWidth = (horizontal ? used : cross) + padH;
        int wantedHeight = (horizontal ? cross : used) + padV;
        setMeasuredDimension(
                resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = isHorizontal();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            itemOffsets(child);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = x + lp.leftMargin + offsets.left;
            int top = y + lp.topMargin + offsets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (horizontal) {
                x = left + child.getMeasuredWidth() + lp.rightMargin + offsets.right;
            } else {
                y = top + child.getMeasuredHeight() + lp.bottomMargin + offsets.bottom;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        state.itemCount = adapter != null ? adapter.getItemCount() : 0;
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(canvas, this, state);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // The library takes default params from the layout manager, and LinearLayoutManager gives
        // WRAP_CONTENT in both directions, not MATCH_PARENT across the list.
        return isHorizontal()
                ? new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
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

    /** Makes and binds the holders for a data set, and tells its RecyclerViews when it changes. */
    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<AdapterDataObserver> observers = new ArrayList<>();

        @NonNull
        public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(@NonNull VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        @NonNull
        public final VH createViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created. "
                        + "Ensure that you are not passing 'true' to the attachToRoot parameter of "
                        + "LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(@NonNull VH holder, int position) {
            holder.position = position;
            holder.bindingAdapter = this;
            onBindViewHolder(holder, position);
        }

        public void registerAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            if (observers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            // Removing an observer that was never registered is ignored here; the library throws
            // IllegalStateException.
            observers.remove(observer);
        }

        public final boolean hasObservers() {
            return !observers.isEmpty();
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onItemRangeRemoved(positionStart, itemCount);
            }
        }
    }

    /** Listens to an Adapter's change notifications. */
    public abstract static class AdapterDataObserver {

        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    /** One item's view and where it currently sits in the adapter. */
    public abstract static class ViewHolder {

        @NonNull
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;
        Adapter<?> bindingAdapter;
        RecyclerView ownerRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // All position getters return the last bound position, since binding here is
            // immediate; in the library adapter and layout positions can differ while updates wait
            // for the next layout.
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }

        @Nullable
        public final Adapter<? extends ViewHolder> getBindingAdapter() {
            return bindingAdapter;
        }
    }

    /** Decides how a RecyclerView places its items; see LinearLayoutManager. */
    public abstract static class LayoutManager {
    }

    /** Adds space around items and draws under (onDraw) or over (onDrawOver) them. */
    public abstract static class ItemDecoration {

        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
        }

        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
        }

        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** What a decoration may ask about the list while it is laid out or drawn. */
    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }
}

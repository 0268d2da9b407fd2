// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview, served only as an AAR): only what this app calls.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose items carry swipe menus. Each item view is put in a row between its left
 * and right menu; the menus stay hidden until the row is swiped (to the left for the right menu,
 * to the right for the left menu) or opened with smoothOpenRightMenu/smoothOpenLeftMenu. A click
 * on a menu button goes to the OnItemMenuClickListener.
 */
public class SwipeRecyclerView extends RecyclerView {

    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator menuCreator;
    private OnItemMenuClickListener menuClickListener;
    private Adapter<?> originAdapter;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        originAdapter = adapter;
        super.setAdapter(adapter == null ? null : new AdapterWrapper(adapter));
    }

    @Nullable
    public Adapter<?> getOriginAdapter() {
        return originAdapter;
    }

    /**
     * The menu appears at once despite the method's name; the library animates it open.
     */
    public void smoothOpenRightMenu(int position) {
        SwipeMenuLayout row = rowAt(position);
        if (row != null) {
            row.openMenu(RIGHT_DIRECTION);
        }
    }

    public void smoothOpenLeftMenu(int position) {
        SwipeMenuLayout row = rowAt(position);
        if (row != null) {
            row.openMenu(LEFT_DIRECTION);
        }
    }

    public void smoothCloseMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) getChildAt(i)).closeMenu();
            }
        }
    }

    @Nullable
    private SwipeMenuLayout rowAt(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        return holder != null && holder.itemView instanceof SwipeMenuLayout ? (SwipeMenuLayout) holder.itemView : null;
    }

    /** A row: left menu, the item's own view, right menu. */
    static final class SwipeMenuLayout extends LinearLayout {

        final LinearLayout leftMenu;
        final LinearLayout rightMenu;
        private final int touchSlop;
        private float downX;
        private float downY;

        SwipeMenuLayout(Context context, View content) {
            super(context);
            setOrientation(HORIZONTAL);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            leftMenu = menuContainer(context);
            rightMenu = menuContainer(context);
            ViewGroup.LayoutParams contentParams = content.getLayoutParams();
            LinearLayout.LayoutParams lp = contentParams instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) contentParams)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = 0;
            lp.weight = 1f;
            addView(leftMenu);
            addView(content, lp);
            addView(rightMenu);
            setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private static LinearLayout menuContainer(Context context) {
            LinearLayout menu = new LinearLayout(context);
            menu.setOrientation(HORIZONTAL);
            menu.setVisibility(GONE);
            menu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return menu;
        }

        /**
         * Opening only makes the menu visible, so the item, weighted to fill the row, narrows to
         * give it room; the library slides the item aside with an animation instead.
         */
        void openMenu(int direction) {
            LinearLayout menu = direction == RIGHT_DIRECTION ? rightMenu : leftMenu;
            if (menu.getChildCount() == 0) {
                return;
            }
            closeMenu();
            menu.setVisibility(VISIBLE);
        }

        void closeMenu() {
            leftMenu.setVisibility(GONE);
            rightMenu.setVisibility(GONE);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = ev.getX() - downX;
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                return true;
            }
            // On release, a horizontal move beyond the touch slop opens or closes a menu at once;
            // the row does not follow the finger as it does in the library.
            if (action == MotionEvent.ACTION_UP) {
                float dx = ev.getX() - downX;
                if (dx < -touchSlop) {
                    if (leftMenu.getVisibility() == VISIBLE) {
                        closeMenu();
                    } else {
                        openMenu(RIGHT_DIRECTION);
                    }
                } else if (dx > touchSlop) {
                    if (rightMenu.getVisibility() == VISIBLE) {
                        closeMenu();
                    } else {
                        openMenu(LEFT_DIRECTION);
                    }
                }
                return true;
            }
            return action == MotionEvent.ACTION_MOVE || super.onTouchEvent(ev);
        }
    }

    private static final class WrapperHolder extends ViewHolder {
        final ViewHolder inner;

        WrapperHolder(SwipeMenuLayout row, ViewHolder inner) {
            super(row);
            this.inner = inner;
        }
    }

    /** Wraps the app's adapter: same items, each item view put in a SwipeMenuLayout row. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class AdapterWrapper extends Adapter<WrapperHolder> {

        private final Adapter origin;

        AdapterWrapper(Adapter origin) {
            this.origin = origin;
            origin.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }
            });
        }

        @Override
        public int getItemCount() {
            return origin.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return origin.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return origin.getItemId(position);
        }

        @NonNull
        @Override
        public WrapperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder inner = origin.createViewHolder(parent, viewType);
            return new WrapperHolder(new SwipeMenuLayout(parent.getContext(), inner.itemView), inner);
        }

        @Override
        public void onBindViewHolder(@NonNull WrapperHolder holder, int position) {
            origin.bindViewHolder(holder.inner, position);
            SwipeMenuLayout row = (SwipeMenuLayout) holder.itemView;
            row.closeMenu();
            row.leftMenu.removeAllViews();
            row.rightMenu.removeAllViews();
            if (menuCreator != null) {
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                menuCreator.onCreateMenu(left, right, position);
                addButtons(row, row.leftMenu, left, LEFT_DIRECTION, holder);
                addButtons(row, row.rightMenu, right, RIGHT_DIRECTION, holder);
            }
        }

        private void addButtons(SwipeMenuLayout row, LinearLayout container, SwipeMenu menu, int direction,
                WrapperHolder holder) {
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(row.getContext());
                button.setText(item.getText());
                button.setTextColor(item.getTextColor());
                button.setGravity(Gravity.CENTER);
                if (item.getBackground() != null) {
                    button.setBackground(item.getBackground());
                }
                final int index = i;
                button.setOnClickListener(v -> {
                    if (menuClickListener != null) {
                        menuClickListener.onItemClick(new SwipeMenuBridge(row, direction, index),
                                holder.getAdapterPosition());
                    }
                });
                container.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
            }
        }
    }
}

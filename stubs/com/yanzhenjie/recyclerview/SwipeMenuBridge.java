// Stand-in for SwipeRecyclerView's SwipeMenuBridge (com.yanzhenjie.recyclerview, served only as an AAR): only what this app calls.
package com.yanzhenjie.recyclerview;

/** Which menu button was clicked (side and index), and a way to close that item's menu. */
public class SwipeMenuBridge {

    private final SwipeRecyclerView.SwipeMenuLayout layout;
    private final int direction;
    private final int position;

    SwipeMenuBridge(SwipeRecyclerView.SwipeMenuLayout layout, int direction, int position) {
        this.layout = layout;
        this.direction = direction;
        this.position = position;
    }

    /** SwipeRecyclerView.LEFT_DIRECTION or SwipeRecyclerView.RIGHT_DIRECTION. */
    public int getDirection() {
        return direction;
    }

    /** The index of the clicked button in its menu. */
    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        layout.closeMenu();
    }
}

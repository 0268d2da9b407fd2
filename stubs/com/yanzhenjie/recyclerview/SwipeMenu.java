// Stand-in for SwipeRecyclerView's SwipeMenu (com.yanzhenjie.recyclerview, served only as an AAR): only what this app calls.
package com.yanzhenjie.recyclerview;

import java.util.ArrayList;
import java.util.List;

/** The buttons of one side's swipe menu of one item. */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>(2);

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        items.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public boolean hasMenuItems() {
        return !items.isEmpty();
    }
}

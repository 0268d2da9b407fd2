// Stand-in for SwipeRecyclerView's SwipeMenuCreator (com.yanzhenjie.recyclerview, served only as an AAR): only what this app calls.
package com.yanzhenjie.recyclerview;

/** Fills the left and right swipe menus of the item at a position. */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}

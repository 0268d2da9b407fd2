// Stand-in for SwipeRecyclerView's OnItemMenuClickListener (com.yanzhenjie.recyclerview, served only as an AAR): only what this app calls.
package com.yanzhenjie.recyclerview;

/** Told when a swipe-menu button of an item is clicked. */
public interface OnItemMenuClickListener {

    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}

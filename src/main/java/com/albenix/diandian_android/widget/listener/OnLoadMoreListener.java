/*
 * Declares one no-argument callback, onLoadMore, for listeners to implement.
 */
package com.albenix.diandian_android.widget.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}

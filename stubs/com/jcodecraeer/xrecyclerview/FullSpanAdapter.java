package com.jcodecraeer.xrecyclerview;

/**
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves: an adapter
 * that implements this tells XRecyclerView which of its rows span the full width of a grid.
 */
public interface FullSpanAdapter {

    /** True when the row at this adapter position spans every column. */
    boolean isFullSpan(int position);
}

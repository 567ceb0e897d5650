// Stand-in for com.shencoder.pagergridlayoutmanager.PagerGridLayoutManager (PagerGridLayoutManager library, not served): only the members the app calls.
package com.shencoder.pagergridlayoutmanager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView LayoutManager that shows its items in pages of rows x columns cells, filled row by
 * row; the pages follow each other horizontally or vertically, each page the size of the
 * RecyclerView. A scroll that stops between two pages settles on the nearer one.
 * The names c, d and g are those the app's callers read: rows, columns, the current page.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    private final int orientation;
    private final boolean reverseLayout;
    /** Scrolled distance in pixels along the orientation. */
    private int offset;
    private RecyclerView recyclerView;

    public PagerGridLayoutManager(int rows, int columns, int orientation, boolean reverseLayout) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /** Rows of a page. */
    public int getC() { return rows; }

    /** Columns of a page. */
    public int getD() { return columns; }

    /** The page shown now (the one that covers most of the view). */
    public int getG() {
        int size = pageSize();
        return size == 0 ? 0 : Math.min(Math.max(0, pageCount() - 1), (offset + size / 2) / size);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public boolean canScrollHorizontally() { return orientation == RecyclerView.HORIZONTAL; }

    @Override
    public boolean canScrollVertically() { return orientation == RecyclerView.VERTICAL; }

    private int pageWidth() { return getWidth() - getPaddingLeft() - getPaddingRight(); }

    private int pageHeight() { return getHeight() - getPaddingTop() - getPaddingBottom(); }

    private int pageSize() { return orientation == RecyclerView.HORIZONTAL ? pageWidth() : pageHeight(); }

    private int pageCount() { return (getItemCount() + rows * columns - 1) / (rows * columns); }

    private int maxOffset() { return Math.max(0, (pageCount() - 1) * pageSize()); }

    /** The cell of item [position], in the coordinates of the unscrolled content. */
    private Rect cellOf(int position) {
        int perPage = rows * columns;
        int page = position / perPage, inPage = position % perPage;
        int row = inPage / columns, column = inPage % columns;
        if (reverseLayout) column = columns - 1 - column;
        int w = pageWidth() / columns, h = pageHeight() / rows;
        int left = getPaddingLeft() + column * w, top = getPaddingTop() + row * h;
        if (orientation == RecyclerView.HORIZONTAL) left += page * pageWidth(); else top += page * pageHeight();
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        offset = Math.min(offset, maxOffset());
        fill(recycler);
    }

    /** Lays out the items whose cells are on screen at the current offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int dx = orientation == RecyclerView.HORIZONTAL ? offset : 0;
        int dy = orientation == RecyclerView.VERTICAL ? offset : 0;
        Rect screen = new Rect(0, 0, getWidth(), getHeight());
        for (int i = 0; i < getItemCount(); i++) {
            Rect cell = cellOf(i);
            cell.offset(-dx, -dy);
            if (!Rect.intersects(cell, screen)) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            lp.width = cell.width();
            lp.height = cell.height();
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, cell.left, cell.top, cell.right, cell.bottom);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        offset = Math.min(maxOffset(), position / (rows * columns) * pageSize());
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Settle on the nearer page once a drag or fling stops.
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null) return;
        int distance = getG() * pageSize() - offset;
        if (distance == 0) return;
        if (orientation == RecyclerView.HORIZONTAL) recyclerView.smoothScrollBy(distance, 0);
        else recyclerView.smoothScrollBy(0, distance);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) { return canScrollHorizontally() ? offset : 0; }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) { return canScrollHorizontally() ? maxOffset() + pageWidth() : 0; }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) { return canScrollHorizontally() ? pageWidth() : 0; }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) { return canScrollVertically() ? offset : 0; }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) { return canScrollVertically() ? maxOffset() + pageHeight() : 0; }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) { return canScrollVertically() ? pageHeight() : 0; }
}

/*
 * Lets callers set the span width of each position in grid lists. attachGridSpan wraps a
 * GridLayoutManager's span lookup so that each position is answered by a SpanSizeProvider, which
 * also receives the previous lookup to fall back on. setFullSpan2 makes one item full-width in a
 * staggered grid.
 */
package cn.torvorio.library_utils.view_helper;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 处理RecyclerView跨越span的帮助类
 */
public class RecyclerViewHelper {
    public static void attachGridSpan(RecyclerView.Adapter adapter, RecyclerView recyclerView, SpanSizeProvider spanSizeProvider) {
        // The adapter's attach hook runs first, so any lookup it installs there becomes the saved
        // one that is passed to the provider.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Any other layout manager, or none, leaves the lookup untouched.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Captured before replacement; the wrapper keeps it and hands it to every
            // computeSpanSize call.
            final GridLayoutManager.SpanSizeLookup spanSizeLookupSave = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSizeProvider.computeSpanSize(gridLayoutManager, spanSizeLookupSave, position);
                }
            });
            // 重新设置当前的列数
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }


    public interface SpanSizeProvider {
        /**
         * 返回指定位置的Item所占的列数 , 可以根据item的位置 ， 返回不同的span
         *
         * @param spanSizeLookupSave 原来的SpanSizeLookup
         */
        int computeSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookupSave, int position);
    }

    /**
     * 第二种方式 ： 设置一个Item占满整行(StaggeredGridLayoutManager)
     */
    public static void setFullSpan2(RecyclerView.ViewHolder viewHolder) {
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // Null params (before the view has any) or params of another manager fail the check, and
        // nothing changes.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }
}

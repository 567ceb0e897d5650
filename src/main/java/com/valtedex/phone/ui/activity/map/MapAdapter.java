/*
 * Displays MyPoiItem entries in a RecyclerView, each row showing the item's title and location
 * label, and reports row taps to a MapActionListener. onCreateViewHolder inflates the item layout,
 * onBindViewHolder fetches the item by position, and the holder's bind sets both texts and a click
 * lambda that captures that item. The adapter holds the caller's list directly. replaceItems and
 * clearItems change that list and then notify RecyclerView.
 */
package com.valtedex.phone.ui.activity.map;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.databinding.ActivityMapItemBinding;

import app.map.model.MyPoiItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MapAdapter
        extends RecyclerView.Adapter<MapAdapter.MapViewHolder> {

    @NotNull
    public final List<MyPoiItem> items;

    @NotNull
    public final MapActionListener listener;

    /**
     * Returns the live backing list, not a copy; changes made through it are not announced to
     * RecyclerView.
     */
    @NotNull
    public final List<MyPoiItem> getItems() {
        return items;
    }

    @NotNull
    public final MapActionListener getListener() {
        return this.listener;
    }

    /**
     * Replace all items with refreshed data.
     *
     */
    public final void replaceItems(
            @Nullable List<MyPoiItem> refreshed
    ) {
        // A null argument leaves the list empty; notifyDataSetChanged covers any change in size
        // between the old and new contents.
        items.clear();
        if (refreshed != null) {
            items.addAll(refreshed);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the data source.
     */
    public final void clearItems() {
        // Size is captured before clearing so the removal notice spans every row that was shown,
        // for example positions 0 to 4 when 5 items were present.
        int oldItemCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, oldItemCount);
    }

    @NotNull
    @Override
    public MapViewHolder onCreateViewHolder(
            @NotNull ViewGroup parent,
            int position
    ) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Not attached to parent here because RecyclerView adds the row view itself.
        ActivityMapItemBinding binding = ActivityMapItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        return new MapViewHolder(binding);
    }

    public MapAdapter(
            @NotNull List<MyPoiItem> list,
            @NotNull MapActionListener listener
    ) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.items = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(
            @NotNull MapViewHolder holder,
            int index
    ) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MyPoiItem item = items.get(index);
        holder.bind(item, index);
    }

    public final class MapViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final ActivityMapItemBinding binding;

        public MapViewHolder(
                @NotNull ActivityMapItemBinding binding
        ) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(
                @NotNull MyPoiItem item,
                int index
        ) {
            Intrinsics.checkNotNullParameter(item, "item");

            // The title is read from a field, while the second line comes from getLocationLabel.
            binding.itemName.setText(item.title);
            binding.itemDesc.setText(item.getLocationLabel());
            // The lambda is attached on each bind so that it captures the item currently shown;
            // rebinding a recycled holder replaces the previous listener.
            binding.getRoot().setOnClickListener(
                    v -> handleItemClick(MapAdapter.this, item, v)
            );
        }

        public static final void handleItemClick(
                MapAdapter this$0,
                MyPoiItem item,
                android.view.View view
        ) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");

            // The listener is read from the adapter at tap time, not at bind time.
            MapAdapter.MapActionListener listener = this$0.listener;
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    public interface MapActionListener {

        void onItemClick(@NotNull MyPoiItem item);
    }
}

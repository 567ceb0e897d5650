/*
 * Displays a list of DeviceItem entries in a RecyclerView and forwards taps to a
 * DeviceActionListener supplied at construction. Taps on a whole row and taps on its recharge
 * button are reported separately. onCreateViewHolder inflates one item layout per holder, and
 * onBindViewHolder looks up the item at the given position. The holder's bind then fills four text
 * fields and attaches two click handlers that capture that item. The adapter stores the caller's
 * list itself, so replaceItems, addItems and clearItems change that list and then send the
 * matching RecyclerView change notification.
 */
package com.valtedex.phone.ui.activity.device_management;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.lib_telribex_base.DeviceItem;
import com.valtedex.phone.databinding.ActivityDeviceManagementItemBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceManagementAdapter
        extends RecyclerView.Adapter<DeviceManagementAdapter.DeviceViewHolder> {

    /**
     * Kept by reference from the constructor argument, and read directly by getItemCount and
     * onBindViewHolder, so any change made to it outside the methods below is not seen by the view
     * until some notification is sent.
     */
    @NotNull
    public final List<DeviceItem> items;

    @NotNull
    public final DeviceActionListener listener;

    /**
     * An inner, non-static class, so the click lambdas created in bind can reach the enclosing
     * adapter and its listener.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final ActivityDeviceManagementItemBinding binding;

        public DeviceViewHolder(
                @NotNull ActivityDeviceManagementItemBinding binding
        ) {
            // The binding's root view becomes itemView, the view RecyclerView lays out and
            // recycles for this holder.
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(
                @NotNull DeviceItem item,
                int index
        ) {
            Intrinsics.checkNotNullParameter(item, "item");

            binding.tvTitle.setText(item.getShowTitle());
            binding.tvVipType.setText(item.getShowVipType());
            binding.tvTimeLeft.setText(item.getShowTimeLeft());
            binding.tvChangeLeft.setText(item.getShowChangeCountLeft());

            // Listeners are set on every bind rather than once at creation because each lambda
            // captures the current item; a recycled holder has its old listeners replaced, so a
            // tap always reports the item now shown in that row.
            binding.tvBtnRecharge.setOnClickListener(
                    v -> handleRechargeClick(DeviceManagementAdapter.this, item, v)
            );
            // The recharge button has its own listener, so taps on it go to onRechargeClick, while
            // taps elsewhere on the row reach this root listener and onItemClick.
            binding.getRoot().setOnClickListener(
                    v -> handleItemClick(DeviceManagementAdapter.this, item, v)
            );
        }

        /**
         * Receives the adapter explicitly and calls through its listener field, so the listener in
         * effect is the one the adapter holds when the tap happens.
         */
        public static final void handleRechargeClick(
                DeviceManagementAdapter this$0,
                DeviceItem item,
                android.view.View view
        ) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            this$0.listener.onRechargeClick(item);
        }

        public static final void handleItemClick(
                DeviceManagementAdapter this$0,
                DeviceItem item,
                android.view.View view
        ) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            this$0.listener.onItemClick(item);
        }
    }

    /**
     * Replace all items with refreshed data.
     *
     */
    public final void replaceItems(
            @Nullable List<DeviceItem> refreshed
    ) {
        // Clearing first means a null argument leaves the adapter empty rather than still showing
        // old rows; a full notifyDataSetChanged is used because old and new sizes can differ in
        // any way.
        items.clear();
        if (refreshed != null) {
            items.addAll(refreshed);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts items into data source with notifying of range insertion
     *
     * @param newItems the new items to be added to list.
     */
    public final void addItems(
            @NotNull List<DeviceItem> newItems
    ) {
        Intrinsics.checkNotNullParameter(newItems, "data");

        // The size must be read before addAll; with 3 existing rows and 2 new items this notifies
        // an insertion starting at position 3 with count 2.
        int oldItemCount = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(oldItemCount, newItems.size());
    }

    /**
     * Clears the data source.
     */
    public final void clearItems() {
        // Reading the size before clear is required, since afterwards it is 0 and the removal
        // notice would cover no rows; on an already empty list the notice has count 0.
        int oldItemCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, oldItemCount);
    }

    @NotNull
    public DeviceActionListener getListener() {
        return listener;
    }

    @NotNull
    @Override
    public DeviceViewHolder onCreateViewHolder(
            @NotNull ViewGroup parent,
            int position
    ) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // attachToParent is false because RecyclerView attaches item views itself, and parent is
        // passed only so the root gets matching layout parameters.
        ActivityDeviceManagementItemBinding binding =
                ActivityDeviceManagementItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        return new DeviceViewHolder(binding);
    }

    public DeviceManagementAdapter(
            @NotNull List<DeviceItem> list,
            @NotNull DeviceActionListener listener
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
            @NotNull DeviceViewHolder holder,
            int index
    ) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RecyclerView passes only positions below getItemCount, so this lookup stays in range as
        // long as every change to items is followed by a notification.
        DeviceItem item = items.get(index);
        holder.bind(item, index);
    }

    /**
     * Callbacks for the two tap targets of a row; both receive the DeviceItem bound to the tapped
     * row.
     */
    public interface DeviceActionListener {

        void onItemClick(@NotNull DeviceItem item);
        void onRechargeClick(@NotNull DeviceItem item);
    }
}

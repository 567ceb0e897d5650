/*
 * Shows a list of devices with a checkbox on each row and tracks which ones are ticked. The
 * adapter owns two lists: items, the rows shown, and selected, a subset of items. Checkbox clicks,
 * selectAll, deselectAll and retainSelected change the selection and report the item count and the
 * live selected list to the optional callback, so the owner can refresh a counter. replaceItems
 * and clearItems empty the selection without calling back, so an owner that wants a count refresh
 * calls retainSelected after loading items.
 */
package app.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.lib_telribex_base.DeviceItem;
import com.valtedex.phone.databinding.ActivitySelectDeviceFragmentItemBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    /**
     * Keeps the caller's list as given, without copying it, so replaceItems and clearItems mutate
     * that same object.
     */
    @NotNull
    public final List<DeviceItem> items;
    @Nullable
    public final Function2<Integer, List<DeviceItem>, Unit> callback;

    /**
     * Holds the ticked devices in the order they were added. The same list object goes to the
     * callback and comes out of getSelectedList, so later changes show through those references.
     */
    @NotNull
    public List<DeviceItem> selected;

    public DeviceAdapter(@NotNull List<DeviceItem> list, @Nullable Function2<? super Integer, ? super List<DeviceItem>, Unit> callback) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        // The cast narrows the wildcard type so the callback can be invoked directly with an
        // Integer and a List.
        this.callback = (Function2<Integer, List<DeviceItem>, Unit>) (Function2) callback;
        this.selected = new ArrayList<>();
    }

    public /* synthetic */ DeviceAdapter(List list, Function2 callback, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask marks the callback as omitted: mask 2 gives a null callback, and mask 0
        // keeps the one passed.
        this(list, (mask & 2) != 0 ? null : callback);
    }

    public final void clearItems() {
        // The count is read before clearing, because afterwards getItemCount is 0 and the removal
        // range would be empty. The selection is cleared along with the items.
        int itemCount = getItemCount();
        this.selected.clear();
        this.items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    @NotNull
    public final List<DeviceItem> getDeviceList() {
        // Returns the live list, not a copy.
        return this.items;
    }

    @NotNull
    public final List<DeviceItem> getSelectedList() {
        return this.selected;
    }

    @Override
    public void onBindViewHolder(@NotNull DeviceViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Each bind rereads the checkbox state from selected, so a recycled row never keeps the
        // previous item's tick.
        holder.bind(this.items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @NotNull
    public DeviceViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ActivitySelectDeviceFragmentItemBinding binding = ActivitySelectDeviceFragmentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new DeviceViewHolder(binding);
    }

    public final void selectAll() {
        this.selected.clear();
        // Clearing first and then copying every current item means repeated calls never build up
        // duplicates.
        this.selected.addAll(this.items);
        // A full refresh is needed because every visible checkbox may change.
        notifyDataSetChanged();
        Function2<Integer, List<DeviceItem>, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(this.items.size(), this.selected);
        }
    }

    /**
     * A null data argument leaves the adapter empty; no callback fires here.
     */
    public final void replaceItems(@Nullable List<DeviceItem> data) {
        this.selected.clear();
        this.items.clear();
        if (data != null) {
            this.items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Selects the shown items that also appear in data, matched through equals by contains.
     * Entries of data that are not shown are ignored, and the order follows items, not data: items
     * [A,B,C] with data [C,X,A] gives selected [A,C].
     */
    public final void retainSelected(@NotNull List<DeviceItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.selected.clear();
        for (DeviceItem deviceItem : this.items) {
            if (data.contains(deviceItem)) {
                this.selected.add(deviceItem);
            }
        }
        notifyDataSetChanged();
        Function2<Integer, List<DeviceItem>, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(this.items.size(), this.selected);
        }
    }

    /**
     * Empties the selection but keeps the rows; the callback still fires so a counter can drop to
     * zero.
     */
    public final void deselectAll() {
        this.selected.clear();
        notifyDataSetChanged();
        Function2<Integer, List<DeviceItem>, Unit> callback = this.callback;
        if (callback != null) {
            callback.invoke(this.items.size(), this.selected);
        }
    }

    /**
     * Holds one row's binding; bind wires both the row and its checkbox to the adapter's
     * selection.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ActivitySelectDeviceFragmentItemBinding binding;

        public static final void bind$lambda$1(DeviceViewHolder deviceViewHolder, View view) {
            Intrinsics.checkNotNullParameter(deviceViewHolder, "this$0");
            // performClick toggles the checkbox and then runs its click listener, so tapping the
            // row behaves exactly like tapping the checkbox.
            deviceViewHolder.binding.cbSelect.performClick();
        }

        public static final void bind$lambda$3(DeviceViewHolder deviceViewHolder, DeviceAdapter deviceAdapter, DeviceItem deviceItem, View view) {
            Intrinsics.checkNotNullParameter(deviceViewHolder, "this$0");
            Intrinsics.checkNotNullParameter(deviceAdapter, "this$1");
            Intrinsics.checkNotNullParameter(deviceItem, "$item");
            // The checkbox has already toggled when this runs, so isChecked is the new state. The
            // contains checks keep selected free of duplicates and skip the callback when nothing
            // changed.
            if (deviceViewHolder.binding.cbSelect.isChecked()) {
                if (!deviceAdapter.selected.contains(deviceItem)) {
                    deviceAdapter.selected.add(deviceItem);
                    Function2 callback = deviceAdapter.callback;
                    if (callback != null) {
                        callback.invoke(Integer.valueOf(deviceAdapter.items.size()), deviceAdapter.selected);
                        return;
                    }
                    return;
                }
                return;
            }
            if (deviceAdapter.selected.contains(deviceItem)) {
                deviceAdapter.selected.remove(deviceItem);
                Function2 callback = deviceAdapter.callback;
                if (callback != null) {
                    callback.invoke(Integer.valueOf(deviceAdapter.items.size()), deviceAdapter.selected);
                }
            }
        }

        public DeviceViewHolder(@NotNull ActivitySelectDeviceFragmentItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(@NotNull DeviceItem item, int position) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Tapping the row toggles the checkbox
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DeviceAdapter.DeviceViewHolder.bind$lambda$1(DeviceViewHolder.this, view);
                }
            });
            this.binding.tvDeviceName2.setText(item.getShowTitle());
            this.binding.tvDeviceCountdown2.setText(item.getShowTimeLeft());
            this.binding.cbSelect.setChecked(selected.contains(item));
            // A new listener is attached on every bind so it captures the current item; setChecked
            // above does not trigger it, because only clicks do.
            this.binding.cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DeviceAdapter.DeviceViewHolder.bind$lambda$3(DeviceViewHolder.this, DeviceAdapter.this, item, view);
                }
            });
        }
    }
}

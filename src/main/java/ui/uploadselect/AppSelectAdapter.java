/*
 * Shows app rows in a RecyclerView, each with an icon, name, size and checkbox, and tracks which
 * apps the user has ticked. A row tap is forwarded to the checkbox. The checkbox click handler
 * adds the item to selectedApps or removes it, enforces maxSelection and reports through the two
 * optional callbacks. Rows are rebound from selectedApps, so checkbox state survives view
 * recycling. setApps, clearApps and clearSelected change the lists and then notify the
 * RecyclerView.
 */
package ui.uploadselect;

import kotlin.Unit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.valtedex.phone.databinding.ActivityUploadSelectFragmentAppsItemBinding;
import com.valtedex.phone.ui.activity.upload_select.apps.AppItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AppSelectAdapter extends RecyclerView.Adapter<AppSelectAdapter.AppViewHolder> {

    /**
     * Changed in place by setApps and clearApps, so the list passed to the constructor must
     * support clear and addAll.
     */
    @NotNull
    public final List<AppItem> apps;
    @NotNull
    public List<AppItem> selectedApps = new ArrayList<>();
    /**
     * Zero or less disables the limit; see onCheckboxClick.
     */
    public final int maxSelection;
    @Nullable
    public final Function1<List<AppItem>, Unit> onSelectionChanged;
    @Nullable
    public final Function0<Unit> onLimitReached;

    public AppSelectAdapter(
            @NotNull List<AppItem> list,
            int maxSelection,
            @Nullable Function1<? super List<AppItem>, Unit> selectionListener,
            @Nullable Function0<Unit> limitListener
    ) {
        this.apps = list;
        this.maxSelection = maxSelection;
        // The unchecked double cast narrows the wildcard type; the listener is only ever invoked
        // with selectedApps, which is a List<AppItem>.
        this.onSelectionChanged = (Function1<List<AppItem>, Unit>) (Function1) selectionListener;
        this.onLimitReached = limitListener;
    }

    @NotNull
    public List<AppItem> getSelectedAppList() {
        // Returns the field itself, so later taps change the list the caller holds.
        return selectedApps;
    }

    @NotNull
    @Override
    public AppViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        ActivityUploadSelectFragmentAppsItemBinding binding = ActivityUploadSelectFragmentAppsItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AppViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NotNull AppViewHolder holder, int position) {
        holder.bind(apps.get(position), position);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public void setApps(@Nullable List<AppItem> list) {
        apps.clear();
        if (list != null) apps.addAll(list);
        // selectedApps is kept, so items still present stay ticked when AppItem equality matches
        // them.
        notifyDataSetChanged();
    }

    public void clearApps() {
        int size = apps.size();
        apps.clear();
        // The size is read before clearing; afterwards it would be zero and the removal notice
        // would cover no rows.
        notifyItemRangeRemoved(0, size);
    }

    public void clearSelected() {
        selectedApps.clear();
        notifyDataSetChanged();
    }

    @NotNull
    public List<AppItem> getApps() {
        return apps;
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ActivityUploadSelectFragmentAppsItemBinding binding;

        public AppViewHolder(@NotNull ActivityUploadSelectFragmentAppsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(@NotNull AppItem item, int position) {
            // Listeners are set on every bind because holders are reused for other positions; the
            // checkbox lambda captures the item bound now.
            binding.getRoot().setOnClickListener(v -> onRowClick(this));

            binding.ivAppIcon.setImageDrawable(item.getAppIcon(binding.getRoot().getContext()));
            binding.tvName.setText(item.getShowAppName(binding.getRoot().getContext()));
            binding.tvSize.setText(item.getShowSize(binding.getRoot().getContext()));

            // Checked state comes from selectedApps, not the recycled view, so a reused row never
            // shows the previous item's tick.
            binding.cbSelected.setChecked(selectedApps.contains(item));

            binding.cbSelected.setOnClickListener(v -> onCheckboxClick(this, AppSelectAdapter.this, item));
        }
    }

    private static void onRowClick(AppSelectAdapter.AppViewHolder holder) {
        // performClick toggles the checkbox and then runs its click listener, so a row tap takes
        // the same path as tapping the box.
        holder.binding.cbSelected.performClick();
    }

    private static void onCheckboxClick(
            @NotNull AppSelectAdapter.AppViewHolder holder,
            @NotNull AppSelectAdapter adapter,
            @NotNull AppItem item
    ) {
        // The checkbox has already toggled when this runs, so isChecked is the state the user just
        // asked for.
        if (holder.binding.cbSelected.isChecked()) {
            // Prevents adding a duplicate entry.
            if (adapter.selectedApps.contains(item)) return;
            // Selection limit reached: undo the check and report it.
            if (adapter.maxSelection > 0 && adapter.selectedApps.size() >= adapter.maxSelection) {
                // The item is known not to be selected here, so this unticks the box; with
                // maxSelection 3 and three apps ticked, tapping a fourth leaves it unticked and
                // fires onLimitReached.
                holder.binding.cbSelected.setChecked(adapter.selectedApps.contains(item));
                if (adapter.onLimitReached != null) adapter.onLimitReached.invoke();
                return;
            }
            adapter.selectedApps.add(item);
            if (adapter.onSelectionChanged != null) {
                // The callback receives the selection list itself.
                adapter.onSelectionChanged.invoke(adapter.selectedApps);
            }
        } else {
            // Unticking an item that was never selected does nothing and fires no callback.
            if (!adapter.selectedApps.contains(item)) return;
            adapter.selectedApps.remove(item);
            if (adapter.onSelectionChanged != null) {
                adapter.onSelectionChanged.invoke(adapter.selectedApps);
            }
        }
    }
}

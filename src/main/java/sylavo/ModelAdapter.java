/*
 * Backs a RecyclerView list of model names, strings, with a single selected entry. The adapter
 * owns the list and the current selection. bind colors each row by comparing its string with that
 * selection. Clicks, selectModel and updateModels update the selection, redraw all rows and pass
 * the chosen model to the optional listener. updateModels swaps the contents in place and selects
 * the first model automatically.
 */
package sylavo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;
import com.valtedex.phone.databinding.ActivitySylaVoFragmentRightModelItemBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ModelViewHolder> {

    /**
     * The constructor's list object itself, cleared and refilled by updateModels; an immutable
     * list makes those calls throw UnsupportedOperationException.
     */
    @NotNull
    public final List<String> models;

    /**
     * Stays null until a model is chosen. Matching uses string equality, so duplicate names in the
     * list are all highlighted together.
     */
    @Nullable
    public String selectedModel;

    /**
     * When null, selection changes only redraw the rows.
     */
    @Nullable
    public final Function1<String, Unit> listener;

    @Nullable
    public final String getSelectedModel() {
        return this.selectedModel;
    }

    public ModelAdapter(@NotNull List<String> list, @Nullable Function1<? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.models = list;
        this.listener = (Function1<String, Unit>) listener;
    }

    // Used when the listener argument is left out.
    public ModelAdapter(List list, Function1 listener, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // A set bit 2 in mask means the listener was not supplied, so null is passed on; otherwise
        // the given listener is kept.
        this(list, (mask & 2) != 0 ? null : listener);
    }

    @Override
    @NotNull
    public ModelViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false since RecyclerView attaches the row view itself.
        ActivitySylaVoFragmentRightModelItemBinding modelItemBinding = ActivitySylaVoFragmentRightModelItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(modelItemBinding, "inflate(...)");
        return new ModelViewHolder(modelItemBinding);
    }

    @Override
    public void onBindViewHolder(@NotNull ModelViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The holder receives just the string; the selection is read from the adapter during bind.
        holder.bind(this.models.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void selectModel(@NotNull String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.selectedModel = data;
        // All rows are redrawn because the old selected row's index is not tracked; the listener
        // is notified afterwards.
        notifyDataSetChanged();
        if (this.listener != null) {
            String selected = this.selectedModel;
            // Always passes, since selectedModel was assigned the non-null argument just above.
            Intrinsics.checkNotNull(selected);
            this.listener.invoke(selected);
        }
    }

    public final class ModelViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final ActivitySylaVoFragmentRightModelItemBinding binding;

        public ModelViewHolder(@NotNull ActivitySylaVoFragmentRightModelItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @SuppressLint({"NotifyDataSetChanged"})
        public final void bind(@NotNull String item, int position) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.binding.tvModel.setText(item);
            // A null selection equals no row, so nothing is highlighted before the first choice.
            if (Intrinsics.areEqual(ModelAdapter.this.selectedModel, item)) {
                this.binding.itemContainer.setSelected(true);
                // White marks the selected row and transparent the others. Every attribute is
                // reset in both branches so recycled rows do not keep a stale highlight.
                this.binding.itemContainer.setBackgroundColor(Color.WHITE);
                this.binding.tvModel.setTextColor(this.binding.getRoot().getContext().getColor(R.color.d));
            } else {
                this.binding.itemContainer.setSelected(false);
                this.binding.itemContainer.setBackgroundColor(Color.TRANSPARENT);
                this.binding.tvModel.setTextColor(this.binding.getRoot().getContext().getColor(R.color.n));
            }
            // The listener is replaced on every bind, so a recycled row reports the string it
            // shows now, not an earlier one.
            this.binding.itemContainer.setOnClickListener(view -> onItemClick(ModelAdapter.this, item, view));
        }

        // Click on an item: select it, redraw the list and notify the listener.
        public static final void onItemClick(ModelAdapter adapter, String item, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            // Selecting the model already chosen still redraws and fires the listener again.
            adapter.selectedModel = item;
            adapter.notifyDataSetChanged();
            if (adapter.listener != null) {
                adapter.listener.invoke(item);
            }
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void updateModels(@Nullable List<String> list) {
        // Cleared first, so a null argument leaves the list empty.
        this.models.clear();
        if (list != null) {
            this.models.addAll(list);
        }
        // For an empty result the old selection stays and no listener call is made. Example:
        // updateModels with ["X", "Y"] sets "X", passes "X" to the listener, then redraws.
        if (!this.models.isEmpty()) {
            this.selectedModel = this.models.get(0);
            if (this.listener != null) {
                Function1<String, Unit> listener = this.listener;
                String selected = this.selectedModel;
                Intrinsics.checkNotNull(selected);
                listener.invoke(selected);
            }
        }
        // Rows are redrawn after the listener runs, the reverse of the order in selectModel.
        notifyDataSetChanged();
    }
}

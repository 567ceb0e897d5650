/*
 * Displays model names as a selectable string list and reports the tapped position and its text
 * through ModelSelectionListener. Row appearance follows the same two positions as the brand list:
 * activatedPosition sets the selected state, and selectedPosition sets background and text color.
 * Both start at 0. A tap updates selectedPosition, calls the listener, then refreshes every row.
 * appendModels replaces the list contents rather than adding to them, and ignores empty input.
 */
package com.valtedex.phone.ui.activity.model_modification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.databinding.RightModelItemBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ModelAdapter
        extends RecyclerView.Adapter<ModelAdapter.ModelViewHolder> {

    /**
     * Not final: setListener can swap it, and onItemClicked reads the current value at tap time.
     */
    @NotNull
    public ModelSelectionListener listener;

    @NotNull
    public List<String> models;

    public int activatedPosition;

    public int selectedPosition;

    /**
     * The string is looked up by the position captured at bind time, so with models [A, B, C] a
     * tap on row 1 reports (1, B). selectedPosition is updated before the callback, and the full
     * refresh afterwards moves the highlight.
     */
    public static final void onItemClicked(
            ModelAdapter this$0,
            int position,
            View view
    ) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.selectedPosition = position;
        this$0.listener.onModelSelected(position, this$0.models.get(position));

        this$0.notifyDataSetChanged();
    }

    /**
     * An empty argument returns at once, leaving the shown models unchanged and sending no
     * notification; otherwise [A, B] with newItems [C] becomes [C]. selectedPosition is not reset,
     * so the highlight stays at the same index, or matches no row if the new list is shorter.
     * Passing the adapter's own models list would empty it, because clear runs before addAll.
     */
    public final void appendModels(final @NotNull List<String> newItems) {
        Intrinsics.checkNotNullParameter(newItems, "newItems");

        if (newItems.isEmpty()) return;

        models.clear();
        models.addAll(newItems);
        notifyDataSetChanged();
    }

    public final void setListener(
            @NotNull ModelSelectionListener listener
    ) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.listener = listener;
    }


    /**
     * Replaces the reference without notifying RecyclerView, so the rows change only on the next
     * rebind.
     */
    public final void setModels(
            @NotNull List<String> models
    ) {
        Intrinsics.checkNotNullParameter(models, "<set-?>");
        this.models = models;
    }

    public final void setActivatedPosition(int activatedPosition) {
        this.activatedPosition = activatedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NotNull
    public final ModelSelectionListener getListener() {
        return this.listener;
    }

    @NotNull
    public final List<String> getModels() {
        return this.models;
    }

    public final int getActivatedPosition() {
        return this.activatedPosition;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Static holder; the binding is set right after construction in onCreateViewHolder and is null
     * until then.
     */
    public static final class ModelViewHolder
            extends RecyclerView.ViewHolder {

        @Nullable
        public RightModelItemBinding binding;

        public final void setBinding(
                @Nullable RightModelItemBinding binding
        ) {
            this.binding = binding;
        }

        public ModelViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        @Nullable
        public final RightModelItemBinding getBinding() {
            return this.binding;
        }
    }

    public interface ModelSelectionListener {

        /**
         * Receives the tapped position and the model string at that position, under the parameter
         * name brand.
         */
        void onModelSelected(
                int position,
                @NotNull String brand
        );
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(
            @NotNull ModelViewHolder holder,
            int position
    ) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // set text to view
        if (holder.getBinding() != null) {
            RightModelItemBinding binding = holder.getBinding();
            if (binding != null) {
                TextView tvRight = binding.tvRight;
                if (tvRight != null) {
                    // Reads the same index that the click handler later uses for its callback.
                    tvRight.setText(models.get(position));
                }
            }
        }

        // set view selected color
        boolean needSelect = position == activatedPosition;
        // Only activatedPosition affects the selected drawable state.
        holder.itemView.setSelected(needSelect);

        // set current item selected color
        int selectedBgColor = 0xffffffff;
        int defaultBgColor = 0x00000000;
        int colorSelected = position == selectedPosition ? selectedBgColor : defaultBgColor;
        // The selected row is opaque white and all other rows are fully transparent.
        holder.itemView.setBackgroundColor(colorSelected);

        // set text color
        int selectedTxtColor = 0xff07c160;
        int defaultTxtColor = 0xff000000;
        // Opaque highlight text for the selected row and opaque black for the rest, decided by the
        // same comparison as the background.
        int colorTxtSelected = position == selectedPosition ? selectedTxtColor : defaultTxtColor;
        if (position == selectedPosition) {
            RightModelItemBinding binding = holder.getBinding();
            if (binding != null) {
                TextView tvRight = binding.tvRight;
                if (tvRight != null) {
                    tvRight.setTextColor(colorTxtSelected);
                }
            }
        } else {
            RightModelItemBinding binding = holder.getBinding();
            if (binding != null) {
                TextView tvRight = binding.tvRight;
                if (tvRight != null) {
                    tvRight.setTextColor(colorTxtSelected);
                }
            }
        }

        // on item click
        holder.itemView.setOnClickListener(
                view -> ModelAdapter.onItemClicked(
                        ModelAdapter.this,
                        position,
                        view
                )
        );
    }

    /**
     * Static entry point that passes its arguments straight to onItemClicked.
     */
    public static void onItemClickBridge(
            ModelAdapter adapter,
            int position,
            View view
    ) {
        onItemClicked(adapter, position, view);
    }

    @NotNull
    @Override
    public ModelViewHolder onCreateViewHolder(
            @NotNull ViewGroup parent,
            int viewType
    ) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // binding view holder
        RightModelItemBinding binding = RightModelItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        ConstraintLayout view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");

        // The binding is attached after the holder is built, and onBindViewHolder tolerates it
        // being null.
        ModelViewHolder holder = new ModelViewHolder(view);
        holder.setBinding(binding);

        return holder;
    }

    /**
     * Stores the given list and listener without copying; appendModels later clears and refills
     * that same list.
     */
    public ModelAdapter(
            @NotNull List<String> mDatas,
            @NotNull ModelSelectionListener listener
    ) {
        Intrinsics.checkNotNullParameter(mDatas, "mDatas");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.models = mDatas;
        this.listener = listener;
    }
}

/*
 * Displays PhoneBrand names as a selectable list and reports the tapped position through
 * BrandSelectionListener. Two positions decide each row's look: activatedPosition sets the view's
 * selected state, while selectedPosition picks its background and text color. Both start at 0, so
 * the first row matches both until they are set. A tap stores its position in selectedPosition,
 * calls the listener, then rebinds every row so the previous highlight is redrawn. setBrands swaps
 * the list without any notification, so the view shows the new list only after the next rebind.
 */
package com.valtedex.phone.ui.activity.model_modification;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.databinding.LeftModelItemBinding;
import com.valtedex.phone.repository.bean.PhoneBrand;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BrandAdapter
        extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {

    @NotNull
    public final BrandSelectionListener listener;

    /**
     * Not final: setBrands replaces the reference, and appendBrands adds to whatever list is held
     * at that moment.
     */
    @NotNull
    public List<PhoneBrand> brands;

    /**
     * Compared with each bound position to set the row's selected state; changed only through
     * setActivatedPosition.
     */
    public int activatedPosition;

    /**
     * The highlighted row; set by a tap or through setSelectedPosition.
     */
    public int selectedPosition;

    /**
     * The position is the one captured when the row was last bound. selectedPosition is stored
     * before the listener runs, so a listener that calls getSelectedPosition sees the new value.
     * The full refresh then redraws both rows; with 2 selected and a tap on 5, row 2 returns to
     * the default colors and row 5 is highlighted.
     */
    public static final void onItemClicked(
            BrandAdapter this$0,
            int position,
            View view
    ) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.selectedPosition = position;
        this$0.listener.onBrandSelected(position);

        this$0.notifyDataSetChanged();
    }

    /**
     * Adds to the held list, which may be the caller's own list, and refreshes every row.
     */
    public final void appendBrands(
            @NotNull List<PhoneBrand> newItems
    ) {
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        brands.addAll(newItems);
        notifyDataSetChanged();
    }

    public final void setBrands(
            @NotNull List<PhoneBrand> brands
    ) {
        Intrinsics.checkNotNullParameter(brands, "<set-?>");
        this.brands = brands;
    }

    public final void setActivatedPosition(int activatedPosition) {
        this.activatedPosition = activatedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NotNull
    public final BrandSelectionListener getListener() {
        return this.listener;
    }

    @NotNull
    public final List<PhoneBrand> getBrands() {
        return this.brands;
    }

    public final int getActivatedPosition() {
        return this.activatedPosition;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Static holder whose binding is attached after construction through setBinding, which is why
     * the binding is nullable and onBindViewHolder checks it.
     */
    public static final class BrandViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        public LeftModelItemBinding binding;

        public final void setBinding(@Nullable LeftModelItemBinding binding) {
            this.binding = binding;
        }

        public BrandViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        @Nullable
        public final LeftModelItemBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @Override
    public void onBindViewHolder(
            @NotNull BrandViewHolder holder,
            @SuppressLint("RecyclerView") int position
    ) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // The position comes from RecyclerView and is below getItemCount, provided changes to
        // brands have been notified.
        PhoneBrand brand = brands.get(position);

        // set brand name to view
        if (holder.getBinding() != null) {
            LeftModelItemBinding binding = holder.getBinding();
            if (binding != null) {
                TextView tvLeft = binding.tvLeft;
                if (tvLeft != null) {
                    tvLeft.setText(brand.getBrand());
                }
            }
        }

        // set view selected color
        boolean needSelect = position == activatedPosition;
        // setSelected changes the row's drawable state, so a background that varies with the
        // selected state reacts only to activatedPosition.
        holder.itemView.setSelected(needSelect);

        // set current item selected color
        int selectedBgColor = 0xffffffff;
        int defaultBgColor = 0x00000000;
        // The highlighted row gets opaque white; every other row gets a fully transparent
        // background, so whatever is behind the list shows through.
        int colorSelected = position == selectedPosition ? selectedBgColor : defaultBgColor;
        holder.itemView.setBackgroundColor(colorSelected);

        // set text color
        int selectedTxtColor = 0xff07c160;
        int defaultTxtColor = 0xff000000;
        // The text color is chosen by the same comparison: opaque highlight color for the selected
        // row, opaque black otherwise.
        int colorTxtSelected = position == selectedPosition ? selectedTxtColor : defaultTxtColor;
        if (position == selectedPosition) {
            LeftModelItemBinding binding = holder.getBinding();
            if (binding != null) {
                TextView tvLeft = binding.tvLeft;
                if (tvLeft != null) {
                    tvLeft.setTextColor(colorTxtSelected);
                }
            }
        } else {
            LeftModelItemBinding binding = holder.getBinding();
            if (binding != null) {
                TextView tvLeft = binding.tvLeft;
                if (tvLeft != null) {
                    tvLeft.setTextColor(colorTxtSelected);
                }
            }
        }

        // on item click
        holder.itemView.setOnClickListener(
                view -> BrandAdapter.onItemClicked(
                        BrandAdapter.this,
                        position,
                        view
                )
        );
    }

    /**
     * Static entry point that forwards its three arguments unchanged to onItemClicked.
     */
    public static void onItemClickBridge(
            BrandAdapter adapter,
            int position,
            View view
    ) {
        onItemClicked(adapter, position, view);
    }

    @NotNull
    @Override
    public BrandViewHolder onCreateViewHolder(
            @NotNull ViewGroup parent,
            int position
    ) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // binding view holder
        LeftModelItemBinding binding = LeftModelItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        ConstraintLayout view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        // The holder is built from the root view first and the binding is attached next, so the
        // holder has no binding between these two steps.
        BrandViewHolder holder = new BrandViewHolder(view);
        holder.setBinding(binding);

        return holder;
    }

    /**
     * Keeps the given list itself, so appendBrands also grows the caller's list.
     */
    public BrandAdapter(
            @NotNull List<PhoneBrand> mDatas,
            @NotNull BrandSelectionListener listener
    ) {
        Intrinsics.checkNotNullParameter(mDatas, "mDatas");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.brands = mDatas;
        this.listener = listener;
    }

    public interface BrandSelectionListener {

        /**
         * Receives only the position; the brand itself can be read from getBrands at that index.
         */
        void onBrandSelected(int position);
    }
}

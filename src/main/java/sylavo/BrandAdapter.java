/*
 * Backs a RecyclerView list of phone brands in which one brand at a time is drawn as selected. The
 * adapter holds the brand list and the current selection. Each holder's bind reads that selection
 * to pick its colors. A click, selectBrand or updateBrands changes the selection, redraws every
 * row with notifyDataSetChanged and, when a listener was given, hands it the new brand.
 * updateBrands refills the list in place and picks the first brand itself.
 */
package sylavo;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtedex.phone.R;
import com.valtedex.phone.databinding.ActivitySylaVoFragmentLeftBrandItemBinding;
import com.valtedex.phone.repository.bean.PhoneBrand;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {

    /**
     * This is the same list object passed to the constructor. updateBrands clears and refills it,
     * so it must be a mutable list, or clear and addAll throw UnsupportedOperationException.
     */
    @NotNull
    public final List<PhoneBrand> brands;

    /**
     * Null until something is selected. It is compared by equals in bind, so every row holding an
     * equal brand is drawn as selected.
     */
    @Nullable
    public PhoneBrand selectedBrand;

    /**
     * May be null, in which case a change of selection only redraws the list.
     */
    @Nullable
    public final Function1<PhoneBrand, Unit> listener;

    @Nullable
    public final PhoneBrand getSelectedBrand() {
        return this.selectedBrand;
    }

    public BrandAdapter(@NotNull List<PhoneBrand> list, @Nullable Function1<? super PhoneBrand, Unit> listener) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.brands = list;
        this.listener = (Function1<PhoneBrand, Unit>) listener;
    }

    // Used when the listener argument is left out.
    public BrandAdapter(List list, Function1 listener, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask marks the listener as omitted: mask 2 gives a null listener, and mask 0
        // keeps the one passed.
        this(list, (mask & 2) != 0 ? null : listener);
    }

    @Override
    @NotNull
    public BrandViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToParent false because RecyclerView adds the row view itself.
        ActivitySylaVoFragmentLeftBrandItemBinding brandItemBinding = ActivitySylaVoFragmentLeftBrandItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(brandItemBinding, "inflate(...)");
        return new BrandViewHolder(brandItemBinding);
    }

    @Override
    public void onBindViewHolder(@NotNull BrandViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only the brand at this position is passed; the holder reads the adapter's current
        // selection on its own.
        holder.bind(this.brands.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.brands.size();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void selectBrand(@NotNull PhoneBrand data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.selectedBrand = data;
        // The whole list is redrawn because the previously selected row's position is not stored;
        // the listener then gets the new brand.
        notifyDataSetChanged();
        if (this.listener != null) {
            PhoneBrand selected = this.selectedBrand;
            // This check cannot fail, since selectedBrand was just set from the non-null argument.
            Intrinsics.checkNotNull(selected);
            this.listener.invoke(selected);
        }
    }

    public final class BrandViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final ActivitySylaVoFragmentLeftBrandItemBinding binding;

        public BrandViewHolder(@NotNull ActivitySylaVoFragmentLeftBrandItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @SuppressLint({"NotifyDataSetChanged"})
        public final void bind(@NotNull PhoneBrand item, int position) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.binding.tvBrand.setText(item.getBrand());
            // A row is selected when its brand equals the adapter's selection; a null selection
            // matches no row.
            if (Intrinsics.areEqual(BrandAdapter.this.selectedBrand, item)) {
                this.binding.itemContainer.setSelected(true);
                // White marks the selected row and transparent the others. Both branches must
                // set every attribute because recycled holders keep the previous item's state.
                this.binding.itemContainer.setBackgroundColor(Color.WHITE);
                this.binding.tvBrand.setTextColor(this.binding.getRoot().getContext().getColor(R.color.d));
            } else {
                this.binding.itemContainer.setSelected(false);
                this.binding.itemContainer.setBackgroundColor(Color.TRANSPARENT);
                this.binding.tvBrand.setTextColor(this.binding.getRoot().getContext().getColor(R.color.n));
            }
            // A new click listener is set on each bind, so the lambda captures this row's current
            // brand rather than one from an earlier binding.
            this.binding.itemContainer.setOnClickListener(view -> onItemClick(BrandAdapter.this, item, view));
        }

        // Click on an item: select it, redraw the list and notify the listener.
        public static final void onItemClick(BrandAdapter adapter, PhoneBrand item, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            // Clicking the brand that is already selected still redraws the list and calls the
            // listener again.
            adapter.selectedBrand = item;
            adapter.notifyDataSetChanged();
            if (adapter.listener != null) {
                adapter.listener.invoke(item);
            }
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void updateBrands(@Nullable List<PhoneBrand> list) {
        // The list is cleared before it is refilled; a null list leaves the adapter empty.
        this.brands.clear();
        if (list != null) {
            this.brands.addAll(list);
        }
        // With an empty result the previous selection is kept and the listener is not called.
        // Example: updateBrands with [A, B] selects A, calls the listener with A, then redraws
        // both rows with A highlighted.
        if (!this.brands.isEmpty()) {
            this.selectedBrand = this.brands.get(0);
            if (this.listener != null) {
                Function1<PhoneBrand, Unit> listener = this.listener;
                PhoneBrand selected = this.selectedBrand;
                Intrinsics.checkNotNull(selected);
                listener.invoke(selected);
            }
        }
        // Here the redraw comes after the listener, unlike selectBrand, which redraws first.
        notifyDataSetChanged();
    }
}

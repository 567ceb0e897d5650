package sylavo;

import android.annotation.SuppressLint;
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

/**
 * Two-state list of brands where exactly one brand, or none, is highlighted. The list passed in is
 * the adapter's backing store and is not copied. updateBrands clears and refills it, so it must be
 * mutable, and the caller sees the same changes.
 */
public final class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {

    @NotNull
    public final List<PhoneBrand> brands;

    @Nullable
    public PhoneBrand selectedBrand;

    @Nullable
    public final Function1<PhoneBrand, Unit> listener;

    @Nullable
    public final PhoneBrand getSelectedBrand() {
        return this.selectedBrand;
    }

    public BrandAdapter(@NotNull List<PhoneBrand> list, @Nullable Function1<? super PhoneBrand, Unit> function1) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.brands = list;
        this.listener = (Function1<PhoneBrand, Unit>) function1;
    }

    // Used when the listener argument is left out.
    public BrandAdapter(List list, Function1 function1, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(list, (i & 2) != 0 ? null : function1);
    }

    @Override
    @NotNull
    public BrandViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ActivitySylaVoFragmentLeftBrandItemBinding brandItemBinding = ActivitySylaVoFragmentLeftBrandItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(brandItemBinding, "inflate(...)");
        return new BrandViewHolder(brandItemBinding);
    }

    @Override
    public void onBindViewHolder(@NotNull BrandViewHolder brandViewHolder, int i) {
        Intrinsics.checkNotNullParameter(brandViewHolder, "holder");
        brandViewHolder.bind(this.brands.get(i), i);
    }

    @Override
    public int getItemCount() {
        return this.brands.size();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void selectBrand(@NotNull PhoneBrand phoneBrand) {
        Intrinsics.checkNotNullParameter(phoneBrand, "data");
        this.selectedBrand = phoneBrand;
        notifyDataSetChanged();
        if (this.listener != null) {
            PhoneBrand phoneBrand2 = this.selectedBrand;
            Intrinsics.checkNotNull(phoneBrand2);
            this.listener.invoke(phoneBrand2);
        }
    }

    public final class BrandViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final ActivitySylaVoFragmentLeftBrandItemBinding binding;

        public BrandViewHolder(@NotNull ActivitySylaVoFragmentLeftBrandItemBinding activitySylaVoFragmentLeftBrandItemBinding) {
            super(activitySylaVoFragmentLeftBrandItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(activitySylaVoFragmentLeftBrandItemBinding, "binding");
            this.binding = activitySylaVoFragmentLeftBrandItemBinding;
        }

        @SuppressLint({"NotifyDataSetChanged"})
        public final void bind(@NotNull PhoneBrand phoneBrand, int i) {
            Intrinsics.checkNotNullParameter(phoneBrand, "item");
            this.binding.tvBrand.setText(phoneBrand.getBrand());
            // The match uses equals, so a null selection matches nothing. Equal duplicates in the
            // list are all highlighted together.
            if (Intrinsics.areEqual(BrandAdapter.this.selectedBrand, phoneBrand)) {
                this.binding.itemContainer.setSelected(true);
                // -1 is opaque white as an ARGB int, and 0 below is fully transparent. Both
                // branches must set every attribute because recycled holders keep the previous
                // item's state.
                this.binding.itemContainer.setBackgroundColor(-1);
                this.binding.tvBrand.setTextColor(this.binding.getRoot().getContext().getColor(R.color.d));
            } else {
                this.binding.itemContainer.setSelected(false);
                this.binding.itemContainer.setBackgroundColor(0);
                this.binding.tvBrand.setTextColor(this.binding.getRoot().getContext().getColor(R.color.n));
            }
            // The click listener is rebound on every bind because a recycled holder may now show a
            // different brand.
            this.binding.itemContainer.setOnClickListener(view -> onItemClick(BrandAdapter.this, phoneBrand, view));
        }

        // Click on an item: select it, redraw the list and notify the listener.
        public static final void onItemClick(BrandAdapter brandAdapter, PhoneBrand phoneBrand, View view) {
            Intrinsics.checkNotNullParameter(brandAdapter, "this$0");
            Intrinsics.checkNotNullParameter(phoneBrand, "$item");
            brandAdapter.selectedBrand = phoneBrand;
            brandAdapter.notifyDataSetChanged();
            if (brandAdapter.listener != null) {
                brandAdapter.listener.invoke(phoneBrand);
            }
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void updateBrands(@Nullable List<PhoneBrand> list) {
        this.brands.clear();
        if (list != null) {
            this.brands.addAll(list);
        }
        if (!this.brands.isEmpty()) {
            this.selectedBrand = this.brands.get(0);
            if (this.listener != null) {
                Function1<PhoneBrand, Unit> function1 = this.listener;
                PhoneBrand phoneBrand = this.selectedBrand;
                Intrinsics.checkNotNull(phoneBrand);
                function1.invoke(phoneBrand);
            }
        }
        notifyDataSetChanged();
    }
}

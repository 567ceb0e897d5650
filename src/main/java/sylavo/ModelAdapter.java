package sylavo;

import android.annotation.SuppressLint;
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

/**
 * Same selection model as BrandAdapter, but for model names. The given list is kept as the backing
 * store and is mutated by updateModels.
 */
public final class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ModelViewHolder> {

    @NotNull
    public final List<String> models;

    @Nullable
    public String selectedModel;

    @Nullable
    public final Function1<String, Unit> listener;

    @Nullable
    public final String getSelectedModel() {
        return this.selectedModel;
    }

    public ModelAdapter(@NotNull List<String> list, @Nullable Function1<? super String, Unit> function1) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.models = list;
        this.listener = (Function1<String, Unit>) function1;
    }

    // Used when the listener argument is left out.
    public ModelAdapter(List list, Function1 function1, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(list, (i & 2) != 0 ? null : function1);
    }

    @Override
    @NotNull
    public ModelViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ActivitySylaVoFragmentRightModelItemBinding modelItemBinding = ActivitySylaVoFragmentRightModelItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(modelItemBinding, "inflate(...)");
        return new ModelViewHolder(modelItemBinding);
    }

    @Override
    public void onBindViewHolder(@NotNull ModelViewHolder modelViewHolder, int i) {
        Intrinsics.checkNotNullParameter(modelViewHolder, "holder");
        modelViewHolder.bind(this.models.get(i), i);
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void selectModel(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "data");
        this.selectedModel = str;
        notifyDataSetChanged();
        if (this.listener != null) {
            String str2 = this.selectedModel;
            Intrinsics.checkNotNull(str2);
            this.listener.invoke(str2);
        }
    }

    public final class ModelViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final ActivitySylaVoFragmentRightModelItemBinding binding;

        public ModelViewHolder(@NotNull ActivitySylaVoFragmentRightModelItemBinding activitySylaVoFragmentRightModelItemBinding) {
            super(activitySylaVoFragmentRightModelItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(activitySylaVoFragmentRightModelItemBinding, "binding");
            this.binding = activitySylaVoFragmentRightModelItemBinding;
        }

        @SuppressLint({"NotifyDataSetChanged"})
        public final void bind(@NotNull String str, int i) {
            Intrinsics.checkNotNullParameter(str, "item");
            this.binding.tvModel.setText(str);
            // Strings are matched by content. If the same model name appears twice, both rows
            // highlight. A null selection matches no row.
            if (Intrinsics.areEqual(ModelAdapter.this.selectedModel, str)) {
                this.binding.itemContainer.setSelected(true);
                // -1 is opaque white and 0 is transparent. Every attribute is reset in both
                // branches so recycled rows do not keep a stale highlight.
                this.binding.itemContainer.setBackgroundColor(-1);
                this.binding.tvModel.setTextColor(this.binding.getRoot().getContext().getColor(R.color.d));
            } else {
                this.binding.itemContainer.setSelected(false);
                this.binding.itemContainer.setBackgroundColor(0);
                this.binding.tvModel.setTextColor(this.binding.getRoot().getContext().getColor(R.color.n));
            }
            // The listener is rebound on each bind because holders are reused for other names.
            this.binding.itemContainer.setOnClickListener(view -> onItemClick(ModelAdapter.this, str, view));
        }

        // Click on an item: select it, redraw the list and notify the listener.
        public static final void onItemClick(ModelAdapter modelAdapter, String str, View view) {
            Intrinsics.checkNotNullParameter(modelAdapter, "this$0");
            Intrinsics.checkNotNullParameter(str, "$item");
            modelAdapter.selectedModel = str;
            modelAdapter.notifyDataSetChanged();
            if (modelAdapter.listener != null) {
                modelAdapter.listener.invoke(str);
            }
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void updateModels(@Nullable List<String> list) {
        this.models.clear();
        if (list != null) {
            this.models.addAll(list);
        }
        if (!this.models.isEmpty()) {
            this.selectedModel = this.models.get(0);
            if (this.listener != null) {
                Function1<String, Unit> function1 = this.listener;
                String str = this.selectedModel;
                Intrinsics.checkNotNull(str);
                function1.invoke(str);
            }
        }
        notifyDataSetChanged();
    }
}

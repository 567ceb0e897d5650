/*
 * Shows a tab that holds a fixed layout instead of a device list. onCreateView fetches
 * SelectDeviceViewModel from a ViewModelProvider scoped to this fragment, hands it to the base
 * class through setBaseViewModel, and then inflates the layout. The binding is held only between
 * onCreateView and onDestroyView, and getBinding throws outside that span. The index given to the
 * constructor is kept only in the field and is not written to the arguments Bundle.
 */
package app.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import cn.torvorio.library_framework_xg.ui.activity.BaseFragment;

import com.valtedex.phone.databinding.ActivitySelectDeviceFragmentNotSupportBinding;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectDeviceNotSupportFragment extends BaseFragment {
    @Nullable
    public ActivitySelectDeviceFragmentNotSupportBinding binding;
    public int index;
    public SelectDeviceViewModel viewModel;

    public SelectDeviceNotSupportFragment() {
    }

    public SelectDeviceNotSupportFragment(int index) {
        this.index = index;
    }

    /**
     * Intrinsics.checkNotNull throws when binding is null, that is, before onCreateView or after
     * onDestroyView.
     */
    public final ActivitySelectDeviceFragmentNotSupportBinding getBinding() {
        ActivitySelectDeviceFragmentNotSupportBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.viewModel = (SelectDeviceViewModel) new ViewModelProvider(this).get(SelectDeviceViewModel.class);
        setBaseViewModel(this.viewModel);
        this.binding = ActivitySelectDeviceFragmentNotSupportBinding.inflate(inflater, viewGroup, false);
        return getBinding().getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}

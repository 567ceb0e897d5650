/*
 * Shows one tab of devices for SelectDeviceActivity, with a DeviceAdapter list and a select-all
 * checkbox. onCreateView reads the tab index, inflates the layout and builds the adapter, whose
 * callback updates the count text and notifies the activity. It then loads this tab's devices and
 * the already-selected devices from the activity. getSelectedDevices lets the activity read the
 * current selection, and binding exists only between onCreateView and onDestroyView.
 */
package app.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import cn.torvorio.library_framework_xg.ui.activity.BaseFragment;

import com.valtedex.lib_telribex_base.DeviceItem;
import com.valtedex.phone.databinding.ActivitySelectDeviceFragmentBinding;
import com.valtedex.phone.ui.activity.select_device.SelectDeviceActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectDeviceFragment extends BaseFragment {

    @Nullable
    public ActivitySelectDeviceFragmentBinding binding;
    public SelectDeviceViewModel viewModel;
    /**
     * Tab position, set by the constructor and restored from the arguments in onCreateView.
     */
    public int index;

    /**
     * Adapter callback that writes the total and selected counts into tvCount and tells the host
     * activity the selection changed. It reads binding directly, so it must only be called between
     * onCreateView and onDestroyView.
     */
    public static final Unit onSelectionChanged$lambda$0(SelectDeviceFragment selectDeviceFragment, int total, List list) {
        Intrinsics.checkNotNullParameter(selectDeviceFragment, "this$0");
        Intrinsics.checkNotNullParameter(list, "selected");
        selectDeviceFragment.binding.tvCount.setText("共 " + total + " 台（已选" + list.size() + "台）");
        SelectDeviceActivity selectDeviceActivity = (SelectDeviceActivity) selectDeviceFragment.getActivity();
        if (selectDeviceActivity != null) {
            selectDeviceActivity.onDeviceSelectionChanged();
        }
        return Unit.INSTANCE;
    }

    public static final void onSelectAllClick$lambda$1(SelectDeviceFragment selectDeviceFragment, View view) {
        Intrinsics.checkNotNullParameter(selectDeviceFragment, "this$0");
        // The checkbox has already toggled when the listener runs, so checked means the user has
        // just ticked select-all. Both branches go through the adapter and so fire the selection
        // callback.
        if (selectDeviceFragment.binding.cbSelect.isChecked()) {
            DeviceAdapter deviceAdapter = selectDeviceFragment.adapter;
            if (deviceAdapter != null) {
                deviceAdapter.selectAll();
                return;
            }
            return;
        }
        DeviceAdapter deviceAdapter = selectDeviceFragment.adapter;
        if (deviceAdapter != null) {
            deviceAdapter.deselectAll();
        }
    }

    /**
     * The system uses this constructor when it recreates the fragment; index then comes from the
     * arguments Bundle.
     */
    public SelectDeviceFragment() {
    }

    public SelectDeviceFragment(int index) {
        this.index = index;
        Bundle arguments = new Bundle();
        // Storing index in the arguments lets it survive recreation through the no-argument
        // constructor.
        arguments.putInt("index", index);
        setArguments(arguments);
    }

    @Nullable
    public DeviceAdapter adapter;

    public final ActivitySelectDeviceFragmentBinding getBinding() {
        // Throws when binding is null, that is, outside the view lifetime.
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    @NotNull
    public final List<DeviceItem> getSelectedDevices() {
        List<DeviceItem> selectedList;
        DeviceAdapter deviceAdapter = this.adapter;
        // Before onCreateView the adapter is null, so callers get an empty list rather than null.
        return (deviceAdapter == null || (selectedList = deviceAdapter.getSelectedList()) == null) ? (List) EmptyList.INSTANCE : selectedList;
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        if (getArguments() != null) {
            // Keeps the field's value when the key is absent.
            this.index = getArguments().getInt("index", this.index);
        }
        this.viewModel = (SelectDeviceViewModel) new ViewModelProvider(this).get(SelectDeviceViewModel.class);
        setBaseViewModel(this.viewModel);

        // binding must be assigned before the adapter is filled below, because retainSelected
        // fires the callback, which writes to binding.tvCount.
        this.binding = ActivitySelectDeviceFragmentBinding.inflate(inflater, container, false);
        this.adapter = new DeviceAdapter(
            new ArrayList(),
            new Function2<Integer, List<DeviceItem>, Unit>() {
                @Override
                public Unit invoke(Integer total, List<DeviceItem> list) {
                    Unit result;
                    result = onSelectionChanged$lambda$0(SelectDeviceFragment.this, total.intValue(), list);
                    return result;
                }
            }
        );
        this.binding.rv.setAdapter(this.adapter);
        this.binding.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SelectDeviceFragment.onSelectAllClick$lambda$1(SelectDeviceFragment.this, view);
            }
        });
        // When another activity hosts the fragment, no data is loaded and the loading view stays
        // visible.
        if (getActivity() instanceof SelectDeviceActivity) {
            SelectDeviceActivity selectDeviceActivity = (SelectDeviceActivity) getActivity();
            if (selectDeviceActivity != null) {
                // first: devices of this tab, second: devices already selected
                Pair tabDevices = selectDeviceActivity.getDevicesForTab(this.index);
                DeviceAdapter itemsAdapter = this.adapter;
                if (itemsAdapter != null) {
                    // replaceItems clears any selection and does not call back. retainSelected
                    // then applies the preselected devices and triggers the first count update.
                    itemsAdapter.replaceItems((List) tabDevices.getFirst());
                }
                DeviceAdapter selectionAdapter = this.adapter;
                if (selectionAdapter != null) {
                    selectionAdapter.retainSelected((List) tabDevices.getSecond());
                }
                this.binding.containerLoading.setVisibility(View.GONE);
                // The empty view stays visible when the tab has no devices.
                if (!((Collection) tabDevices.getFirst()).isEmpty()) {
                    this.binding.containerEmpty.setVisibility(View.GONE);
                }
            }
        }
        return this.binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view is not held; getBinding throws until the
        // next onCreateView.
        this.binding = null;
    }
}

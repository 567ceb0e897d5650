/*
 * Shows one text row per phone type in a centered popup and tracks a single checked index, which
 * is marked by appending a check sign. Row clicks move the index and relabel every row. Confirm
 * and cancel both close the popup first and then report to the callback given in setPhoneTypes.
 */
package projectpopup;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.valtedex.phone.R;
import com.valtedex.phone.databinding.DialogAcquireFreeDeviceBinding;
import com.valtedex.phone.repository.bean.AcquirePhoneDTO;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The free phone types, one row each; a tap checks a row (the first is checked at the start).
 * Confirm reports (true, checked type), cancel (false, null); both close the popup.
 */
public final class PhoneTypeListPopup extends CenterPopupView {
    @NotNull
    private final List<AcquirePhoneDTO> phoneTypes = new ArrayList<>();
    @Nullable
    private Function2<? super Boolean, ? super AcquirePhoneDTO, Unit> callback;
    private int checkedIndex;

    public PhoneTypeListPopup(@NotNull Context context) {
        super(context);
    }

    /**
     * The list is copied and the check is reset to the first row; onCreate builds the rows from
     * the list as it stands then, so a later call does not rebuild them.
     */
    public final void setPhoneTypes(@NotNull List<AcquirePhoneDTO> phoneTypes,
                                    @Nullable Function2<? super Boolean, ? super AcquirePhoneDTO, Unit> callback) {
        this.phoneTypes.clear();
        this.phoneTypes.addAll(phoneTypes);
        this.callback = callback;
        this.checkedIndex = 0;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_acquire_free_device;
    }

    @Override
    protected void onCreate() {
        DialogAcquireFreeDeviceBinding binding = DialogAcquireFreeDeviceBinding.bind(getPopupImplView());
        binding.titleTv.setText("免费试用");
        List<TextView> rows = new ArrayList<>();
        int padding = XPopupUtils.dp2px(getContext(), 12F);
        for (int i = 0; i < phoneTypes.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            // Each listener captures its own final position; by the time of a click the loop has
            // filled rows, so showChecked sees every row.
            row.setOnClickListener(v -> {
                checkedIndex = position;
                showChecked(rows);
            });
            rows.add(row);
            binding.contentContainer.addView(row);
        }
        // Marks the initial check: with types "A" and "B", the rows read "A  ✓" and "B".
        showChecked(rows);
        binding.btnCancel.setText("取消");
        binding.btnCancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.invoke(false, null);
            }
        });
        binding.btnConfirm.setText("确定");
        binding.btnConfirm.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                // An empty list reports (false, null), the same as cancel, so get(checkedIndex) is
                // never called on an empty list.
                callback.invoke(!phoneTypes.isEmpty(), phoneTypes.isEmpty() ? null : phoneTypes.get(checkedIndex));
            }
        });
    }

    private void showChecked(List<TextView> rows) {
        for (int i = 0; i < rows.size(); i++) {
            String name = phoneTypes.get(i).getName();
            rows.get(i).setText(i == checkedIndex ? name + "  ✓" : name);
        }
    }
}

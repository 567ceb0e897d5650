/*
 * Shows a centred popup with an optional title, a description, a "never again" check box and a
 * confirm button. onCreate creates the binding, applies the colours and the check box background,
 * and wires the check box row and the confirm button. On confirm, the check box state is passed to
 * onConfirmListener and the popup is then dismissed. The click handlers go through getBinding,
 * which throws until onCreate has set binding.
 */
package app.dialog;

import kotlin.Unit;

import android.content.Context;
import android.view.View;

import cn.torvorio.library_framework_xg.databinding.DialogNeverAgainBinding;

import app.res.ResourceIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.lxj.xpopup.core.CenterPopupView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NeverAgainDialog extends CenterPopupView {
    @Nullable
    public final String title;
    @NotNull
    public final String description;
    public final int descriptionColor;
    public final int confirmTextColor;
    /**
     * Set as the check box background in onCreate.
     */
    public final int checkBackgroundResId;
    @NotNull
    public final Function1<Boolean, Unit> onConfirmListener;
    /**
     * Set only through setBinding in onCreate; read through getBinding.
     */
    public DialogNeverAgainBinding binding;
    
    public NeverAgainDialog(@NotNull Context context, @Nullable String title, @NotNull String desc, int descriptionColor, int confirmTextColor, int checkBackgroundResId, @NotNull Function1<? super Boolean, Unit> onConfirmListener) {
        super(context);
        this.title = title;
        this.description = desc;
        this.descriptionColor = descriptionColor;
        this.confirmTextColor = confirmTextColor;
        this.checkBackgroundResId = checkBackgroundResId;
        this.onConfirmListener = (Function1)onConfirmListener;

    }

    public static final void onNeverAgainClick(NeverAgainDialog dialog, View view) {
        // Forwards the click to the check box. Tapping btnNeverAgain therefore toggles the same
        // checked state that onConfirmClick later reads.
        dialog.getBinding().cbNeverAgain.performClick();
    }
    /**
     * The listener runs before dismiss(). An exception from dismiss() is ignored, but one from the listener
     * propagates and then dismiss() is skipped.
     */
    public static final void onConfirmClick(NeverAgainDialog dialog, View view) {
        // Read at click time, so it reflects every toggle made before confirm.
        boolean isNeverAgainSelected = dialog.getBinding().cbNeverAgain.isChecked();
        dialog.onConfirmListener.invoke(isNeverAgainSelected);

        try {
            dialog.dismiss();
        } catch (Exception e) {

        }

    }

    @Override
    public void onCreate() {
        // Must come before every getBinding call in this method, because getBinding throws while
        // binding is unset.
        this.setBinding(DialogNeverAgainBinding.bind(this.contentView));
        this.getBinding().cbNeverAgain.setBackgroundResource(this.checkBackgroundResId);
        this.getBinding().btnConfirm.setTextColor(this.confirmTextColor);
        // A null or empty title hides the title view with GONE.
        if (title != null && title.length() != 0) {
            this.getBinding().titleTv.setText(title);
            this.getBinding().titleTv.setVisibility(View.VISIBLE);
        } else {
            this.getBinding().titleTv.setVisibility(View.GONE);
        }

        this.getBinding().descTv.setText(description);
        this.getBinding().descTv.setTextColor(descriptionColor);
        this.getBinding().btnNeverAgain.setOnClickListener(view -> onNeverAgainClick(NeverAgainDialog.this, view));
        this.getBinding().btnConfirm.setOnClickListener(view -> onConfirmClick(NeverAgainDialog.this, view));
    }

    /**
     * Throws the uninitialized-property error when called before onCreate. The null return after it is
     * never reached.
     */
    @NotNull
    public final DialogNeverAgainBinding getBinding() {
        DialogNeverAgainBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
    }

    /**
     * Overwrites any earlier binding without checks.
     */
    public final void setBinding(@NotNull DialogNeverAgainBinding binding) {
        this.binding = binding;
    }

    @Override
    public int getImplLayoutId() {
        return ResourceIds.LayoutIds.dialog_never_again;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getPopupHeight() {
        return 0;
    }

    // Bit 2 of mask marks a title that takes its default value.
    public NeverAgainDialog(Context context, String title, String desc, int descriptionColor, int confirmTextColor, int checkBackgroundResId, Function1 onConfirmListener, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 passes a null title, which onCreate treats like an empty title and hides
        // the title view.
        this(context, (mask & 2) != 0 ? null : title, desc, descriptionColor, confirmTextColor, checkBackgroundResId, onConfirmListener);
    }

}

/*
 * Shows a centred popup with a title, a content text, an optional top image, optional button text
 * colours and an optional confirm-button background, with cancel and confirm buttons. show and
 * showWithDefaults store the callback and an Info holding the values, then call updateView to copy
 * those values onto the bound views. onCreate creates the binding, wires both buttons and calls
 * updateView again, so values given before or after onCreate both reach the views. Each button
 * click dismisses the popup and then passes false for cancel or true for confirm to the stored
 * callback. The popup's height is capped at four fifths of the app height.
 */
package app.dialog;

import kotlin.Unit;

import android.content.Context;
import android.view.View;

import cn.torvorio.library_framework_xg.databinding.DialogEmergencyMessageBinding;

import app.res.ResourceIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.lxj.xpopup.animator.PopupAnimator;

import com.lxj.xpopup.core.CenterPopupView;

import kotlin.jvm.functions.Function1;

import com.lxj.xpopup.util.XPopupUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds its state in three public mutable fields: binding is set by onCreate, while callback and
 * info are set by show.
 */
public final class EmergencyMessageDialog extends CenterPopupView {
    /**
     * Stays null until onCreate binds the popup's implementation view; any getBinding call before
     * then throws, and updateView catches that failure.
     */
    @Nullable
    public DialogEmergencyMessageBinding binding;
    /**
     * Called with false by the cancel button and true by the confirm button. It can be null, and
     * showWithDefaults makes it null when bit 64 of the mask is set.
     */
    @Nullable
    public Function1<? super Boolean, Unit> callback;
    /**
     * Read by updateView on every refresh. This is how values stored by a show that ran before
     * onCreate still reach the views.
     */
    @Nullable
    public Info info;
    
    public EmergencyMessageDialog(@NotNull Context context) {
        super(context);
    }

    /**
     * Calls dismiss() first and then reports false. With no callback the click only calls dismiss().
     */
    public static final void onCancelClick(EmergencyMessageDialog dialog, View view) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.invoke(false);
        }

    }

    /**
     * Mirrors onCancelClick but reports true. dismiss() is called before the callback runs, and a
     * null callback leaves only the dismiss.
     */
    public static final void onConfirmClick(EmergencyMessageDialog dialog, View view) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.invoke(true);
        }

    }


    @Override
    public void onCreate() {
        // Must run before the two listener lines below, because they go through getBinding, which
        // fails while binding is null.
        this.binding = DialogEmergencyMessageBinding.bind(this.getPopupImplView());
        // The lambdas capture this dialog, so each click acts on the instance that ran onCreate.
        this.getBinding().cancelTv.setOnClickListener(view -> onCancelClick(EmergencyMessageDialog.this, view));
        this.getBinding().confirmTv.setOnClickListener(view -> onConfirmClick(EmergencyMessageDialog.this, view));
        // A show before onCreate fails inside updateView and is only printed, so this call is what
        // applies that stored info.
        this.updateView();
    }

    /**
     * Fails through checkNotNull while binding is null, that is, before onCreate has run.
     */
    private final DialogEmergencyMessageBinding getBinding() {
        // Reads the field once into a local, so the null check and the return use the same value.
        DialogEmergencyMessageBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * Replaces any earlier callback and info, then refreshes. Before onCreate the refresh fails and is
     * logged, and onCreate applies the info later.
     */
    public final void show(@NotNull String title, @NotNull String content, @Nullable Integer topImgResId, @Nullable Integer confirmButtonTextColor, @Nullable Integer cancelButtonTextColor, @Nullable Integer confirmButtonBackgroundResId, @Nullable Function1<? super Boolean, Unit> callback) {
        // Both fields are assigned before updateView. If the refresh fails because onCreate has
        // not run, the values are still kept for onCreate to apply.
        this.callback = callback;
        // A fresh Info is built on each call, so info itself keeps nothing from an earlier show.
        // The views can still keep earlier values, because updateView skips nulls.
        this.info = new Info(title, content, topImgResId, confirmButtonTextColor, cancelButtonTextColor, confirmButtonBackgroundResId);
        this.updateView();
    }

    // Bits of mask mark the arguments that take their default value.
    public static void showWithDefaults(EmergencyMessageDialog dialog, String title, String content, Integer topImgResId, Integer confirmButtonTextColor, Integer cancelButtonTextColor, Integer confirmButtonBackgroundResId, Function1 callback, int mask, Object unused) {
        // Bit 2 is never tested, so content always comes from the argument. For example, mask 65
        // (bits 1 and 64) uses the fixed default title and no callback, and passes the other
        // arguments through unchanged.
        if ((mask & 1) != 0) {
            title = "紧急通知";
        }

        if ((mask & 4) != 0) {
            topImgResId = null;
        }

        if ((mask & 8) != 0) {
            confirmButtonTextColor = null;
        }

        if ((mask & 16) != 0) {
            cancelButtonTextColor = null;
        }

        if ((mask & 32) != 0) {
            confirmButtonBackgroundResId = null;
        }

        if ((mask & 64) != 0) {
            callback = null;
        }

        // The trailing Object parameter is not read.
        dialog.show(title, content, topImgResId, confirmButtonTextColor, cancelButtonTextColor, confirmButtonBackgroundResId, callback);
    }

    /**
     * Does nothing while info is null. Any failure, including a null binding before onCreate, is printed
     * and swallowed, so the views can keep stale text. A null optional value never resets a view,
     * so a later show with a null colour keeps the colour from an earlier show.
     */
    public final void updateView() {
        try {
            // Read once into a local, so one refresh uses a single Info even if show replaces the
            // field meanwhile.
            Info info = this.info;
            if (info != null) {
                Integer topImgResId = info.topImgResId;
                if (topImgResId != null) {
                    this.getBinding().containerTopImage.setImageResource(topImgResId.intValue());
                }

                Integer confirmButtonTextColor = info.confirmButtonTextColor;
                if (confirmButtonTextColor != null) {
                    this.getBinding().confirmTv.setTextColor(confirmButtonTextColor.intValue());
                }

                Integer cancelButtonTextColor = info.cancelButtonTextColor;
                if (cancelButtonTextColor != null) {
                    this.getBinding().cancelTv.setTextColor(cancelButtonTextColor.intValue());
                }

                Integer confirmButtonBackgroundResId = info.confirmButtonBackgroundResId;
                if (confirmButtonBackgroundResId != null) {
                    this.getBinding().confirmTv.setBackgroundResource(confirmButtonBackgroundResId.intValue());
                }

                // Title and content are set after the optional setters. An exception in any
                // earlier step jumps to the catch, so in that case these two texts are not updated
                // either.
                this.getBinding().titleTv.setText(info.title);
                this.getBinding().contentTv.setText(info.content);
            }
        } catch (Exception e) {
            // Only prints the stack trace. Nothing is rethrown or reported to the caller, so a
            // failed refresh is invisible except in the log.
            e.printStackTrace();
        }
    }

    @Override
    public int getImplLayoutId() {
        // The layout whose views DialogEmergencyMessageBinding binds in onCreate.
        return ResourceIds.LayoutIds.dialog_emergency_message;
    }

    @Override
    public int getMaxWidth() {
        // Returns the superclass value unchanged.
        return super.getMaxWidth();
    }

    @Override
    public int getMaxHeight() {
        // The division happens before the multiply and rounds down. For an app height of 2341:
        // 2341 / 5 = 468, then 468 * 4 = 1872, which is slightly under 4/5 of 1873.
        return XPopupUtils.getAppHeight(this.getContext()) / 5 * 4;
    }

    @Override
    @Nullable
    public PopupAnimator getPopupAnimator() {
        // Returns the superclass animator unchanged.
        return super.getPopupAnimator();
    }

    @Override
    public int getPopupHeight() {
        // Returns 0; how 0 is treated is decided by the superclass.
        return 0;
    }

    @Override
    public int getPopupWidth() {
        // Returns 0, the same as getPopupHeight.
        return 0;
    }

    /**
     * Value holder for show's arguments. equals and hashCode compare field by field, and every
     * field is public and mutable, so changing an Info kept in a hash-based collection changes its
     * hash.
     */
    public static final class Info {
        @NotNull
        public String title;
        @NotNull
        public String content;
        @Nullable
        public Integer topImgResId;
        @Nullable
        public Integer confirmButtonTextColor;
        @Nullable
        public Integer cancelButtonTextColor;
        @Nullable
        public Integer confirmButtonBackgroundResId;

        /**
         * Stores the six values as given. title and content are marked not-null, and the four
         * Integers may be null.
         */
        public Info(@NotNull String title, @NotNull String content, @Nullable Integer topImgResId, @Nullable Integer confirmButtonTextColor, @Nullable Integer cancelButtonTextColor, @Nullable Integer confirmButtonBackgroundResId) {
            this.title = title;
            this.content = content;
            this.topImgResId = topImgResId;
            this.confirmButtonTextColor = confirmButtonTextColor;
            this.cancelButtonTextColor = cancelButtonTextColor;
            this.confirmButtonBackgroundResId = confirmButtonBackgroundResId;
        }

        // Bits of mask mark the arguments that take their default value.
        public Info(String title, String content, Integer topImgResId, Integer confirmButtonTextColor, Integer cancelButtonTextColor, Integer confirmButtonBackgroundResId, int mask, DefaultConstructorMarker marker) {
            // Tests bits 1, 4, 8, 16 and 32; content is always taken as passed. For example, mask
            // 4 keeps every argument except topImgResId, which becomes null.
            this((mask & 1) != 0 ? "紧急通知" : title, content, (mask & 4) != 0 ? null : topImgResId,
                    (mask & 8) != 0 ? null : confirmButtonTextColor, (mask & 16) != 0 ? null : cancelButtonTextColor,
                    (mask & 32) != 0 ? null : confirmButtonBackgroundResId);
        }

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        public final void setTitle(@NotNull String title) {
            this.title = title;
        }

        @NotNull
        public final String getContent() {
            return this.content;
        }

        public final void setContent(@NotNull String content) {
            this.content = content;
        }

        @Nullable
        public final Integer getTopImgResId() {
            return this.topImgResId;
        }

        public final void setTopImgResId(@Nullable Integer topImgResId) {
            this.topImgResId = topImgResId;
        }

        @Nullable
        public final Integer getConfirmButtonTextColor() {
            return this.confirmButtonTextColor;
        }

        public final void setConfirmButtonTextColor(@Nullable Integer confirmButtonTextColor) {
            this.confirmButtonTextColor = confirmButtonTextColor;
        }

        @Nullable
        public final Integer getCancelButtonTextColor() {
            return this.cancelButtonTextColor;
        }

        public final void setCancelButtonTextColor(@Nullable Integer cancelButtonTextColor) {
            this.cancelButtonTextColor = cancelButtonTextColor;
        }

        @Nullable
        public final Integer getConfirmButtonBackgroundResId() {
            return this.confirmButtonBackgroundResId;
        }

        public final void setConfirmButtonBackgroundResId(@Nullable Integer confirmButtonBackgroundResId) {
            this.confirmButtonBackgroundResId = confirmButtonBackgroundResId;
        }

        /**
         * component1 to component6 return the fields in constructor order, from title first to
         * confirmButtonBackgroundResId sixth.
         */
        @NotNull
        public final String component1() {
            return this.title;
        }

        @NotNull
        public final String component2() {
            return this.content;
        }

        @Nullable
        public final Integer component3() {
            return this.topImgResId;
        }

        @Nullable
        public final Integer component4() {
            return this.confirmButtonTextColor;
        }

        @Nullable
        public final Integer component5() {
            return this.cancelButtonTextColor;
        }

        @Nullable
        public final Integer component6() {
            return this.confirmButtonBackgroundResId;
        }

        @NotNull
        public final Info copy(@NotNull String title, @NotNull String content, @Nullable Integer topImgResId, @Nullable Integer confirmButtonTextColor, @Nullable Integer cancelButtonTextColor, @Nullable Integer confirmButtonBackgroundResId) {
            // Builds a new Info; this instance is not modified.
            return new Info(title, content, topImgResId, confirmButtonTextColor, cancelButtonTextColor, confirmButtonBackgroundResId);
        }

        // Bits of mask mark the arguments that keep the value of info.
        public static Info copyWithDefaults(Info info, String title, String content, Integer topImgResId, Integer confirmButtonTextColor, Integer cancelButtonTextColor, Integer confirmButtonBackgroundResId, int mask, Object unused) {
            // Unlike showWithDefaults, all six bits are tested here. For example, mask 62
            // (2+4+8+16+32) keeps every field but title, so the result differs from info only in
            // title.
            if ((mask & 1) != 0) {
                title = info.title;
            }

            if ((mask & 2) != 0) {
                content = info.content;
            }

            if ((mask & 4) != 0) {
                topImgResId = info.topImgResId;
            }

            if ((mask & 8) != 0) {
                confirmButtonTextColor = info.confirmButtonTextColor;
            }

            if ((mask & 16) != 0) {
                cancelButtonTextColor = info.cancelButtonTextColor;
            }

            if ((mask & 32) != 0) {
                confirmButtonBackgroundResId = info.confirmButtonBackgroundResId;
            }

            return info.copy(title, content, topImgResId, confirmButtonTextColor, cancelButtonTextColor, confirmButtonBackgroundResId);
        }

        @Override
        @NotNull
        public String toString() {
            // Lists all six fields in constructor order; a null Integer is written as null.
            return "Info(title=" + this.title + ", content=" + this.content + ", topImgResId=" + this.topImgResId + ", confirmButtonTextColor=" + this.confirmButtonTextColor + ", cancelButtonTextColor=" + this.cancelButtonTextColor + ", confirmButtonBackgroundResId=" + this.confirmButtonBackgroundResId + ")";
        }

        @Override
        public int hashCode() {
            // Each step adds the next field's hash and multiplies by 31, using 0 for a null
            // Integer; the last field is added without a final multiply. With all four Integers
            // null, the result is (title hash * 31 + content hash) * 31^4, wrapping on int
            // overflow.
            int result = this.title.hashCode() * 31;
            result = (result + this.content.hashCode()) * 31;
            Integer topImgResId = this.topImgResId;
            result = (result + (topImgResId == null ? 0 : topImgResId.hashCode())) * 31;
            Integer confirmButtonTextColor = this.confirmButtonTextColor;
            result = (result + (confirmButtonTextColor == null ? 0 : confirmButtonTextColor.hashCode())) * 31;
            Integer cancelButtonTextColor = this.cancelButtonTextColor;
            result = (result + (cancelButtonTextColor == null ? 0 : cancelButtonTextColor.hashCode())) * 31;
            Integer confirmButtonBackgroundResId = this.confirmButtonBackgroundResId;
            return result + (confirmButtonBackgroundResId != null ? confirmButtonBackgroundResId.hashCode() : 0);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Checks identity first, then the type, then each field with null-aware equality in
            // the same order as hashCode. The first mismatch returns false, so equal objects
            // always get equal hashes.
            if (this == other) {
                return true;
            }
            if (!(other instanceof Info)) {
                return false;
            }
            Info info = (Info) other;
            if (!Intrinsics.areEqual(this.title, info.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.content, info.content)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.topImgResId, info.topImgResId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.confirmButtonTextColor, info.confirmButtonTextColor)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cancelButtonTextColor, info.cancelButtonTextColor)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.confirmButtonBackgroundResId, info.confirmButtonBackgroundResId)) {
                return false;
            }
            return true;
        }

    }
}

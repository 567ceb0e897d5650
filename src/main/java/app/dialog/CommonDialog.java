/*
 * A confirm/cancel popup built on XPopup's ConfirmPopupView that keeps its own copies of the
 * title, content, hint and button labels, along with optional style overrides, and applies them
 * once its views exist. Callers set text through the with... methods or the setters, and set
 * styles through the style setters, before the popup is created. onCreate then looks up the views
 * by id and calls applyStyles. applyStyles first runs bindViews to attach click handlers and fill
 * or hide the text views, then applies each style override that is not null. The plain setters
 * only store fields, so values set after onCreate reach the views only when applyStyles runs
 * again.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util3.ScreenUtils;

import com.lxj.xpopup.impl.ConfirmPopupView;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import com.valtedex.phone.R;

public class CommonDialog extends ConfirmPopupView {

    /**
     * Read by bindViews: a null or empty title hides the title view (GONE); otherwise the title
     * view shows this text.
     */
    @Nullable
    public CharSequence titleText;
    @Nullable
    public CharSequence contentText;
    /**
     * Stored here and passed on to the superclass by withTitleContent; bindViews does not apply
     * it.
     */
    @Nullable
    public CharSequence hintText;
    /**
     * Button labels are written by bindViews only when non-empty, so null or empty keeps whatever
     * label the view already has.
     */
    @Nullable
    public CharSequence cancelText;
    @Nullable
    public CharSequence confirmText;

    /**
     * View references filled by the findViewById lookups in onCreate; they stay null before
     * onCreate or when the layout has no view with that id.
     */
    @Nullable
    public TextView titleTextView;
    @Nullable
    public TextView contentTextView;
    @Nullable
    public EditText inputEditText;
    @Nullable
    public TextView cancelTextView;
    @Nullable
    public TextView confirmTextView;
    @Nullable
    public View divider1View;
    @Nullable
    public View divider2View;

    /**
     * Style overrides: applyStyles applies each one only when it is non-null, and leaves the
     * view's existing value alone when it is null.
     */
    @Nullable
    public Integer titleColor;
    /**
     * Unlike the other overrides, title (16 sp) and content (14 sp) sizes have defaults, so they
     * are applied unless explicitly set to null.
     */
    @Nullable
    public Float titleSizeSp = 16.0F;
    @Nullable
    public Boolean titleBold;
    @Nullable
    public Integer titleIconResId;
    /**
     * Gap between the title text and its icon, in dp; null counts as 0 and the value is converted
     * to pixels in applyStyles.
     */
    @Nullable
    public Integer titleIconPaddingDp;

    @Nullable
    public Integer contentColor;
    @Nullable
    public Float contentSizeSp = 14.0F;
    @Nullable
    public Boolean contentBold;
    /**
     * contentGravity places the text inside the content view, while contentLayoutGravity places
     * the view itself within its LinearLayout parent.
     */
    @Nullable
    public Integer contentGravity;
    @Nullable
    public Integer contentLayoutGravity;

    @Nullable
    public Integer confirmButtonColor;
    @Nullable
    public Float confirmButtonSizeSp;
    @Nullable
    public Boolean confirmButtonBold;

    @Nullable
    public Integer cancelButtonColor;
    @Nullable
    public Float cancelButtonSizeSp;
    @Nullable
    public Boolean cancelButtonBold;

    /**
     * Called by the click handlers that bindViews installs on the confirm and cancel views.
     */
    @Nullable
    public OnConfirmListener confirmListener;
    @Nullable
    public OnCancelListener cancelListener;

    public CommonDialog(@NotNull Context context) {
        super(context, 0);
    }

    /**
     * Click entry points used by the lambdas in bindViews; the view argument is ignored, nothing
     * happens when no listener is set, and the popup is not dismissed here.
     */
    public static final void onConfirmClick(@NotNull CommonDialog dialog, @NotNull View view) {
        OnConfirmListener confirm = dialog.confirmListener;
        if (confirm != null) {
            confirm.onConfirm();
        }
    }

    public static final void onCancelClick(@NotNull CommonDialog dialog, @NotNull View view) {
        OnCancelListener cancel = dialog.cancelListener;
        if (cancel != null) {
            cancel.onCancel();
        }
    }

    @Override
    public void onCreate() {
        // Superclass setup runs first; applyStyles at the end then sets text, visibility and click
        // handlers after it.
        super.onCreate();
        this.titleTextView = this.findViewById(R.id.tv_title);
        this.contentTextView = this.findViewById(R.id.tv_content);
        this.cancelTextView = this.findViewById(R.id.tv_cancel);
        this.confirmTextView = this.findViewById(R.id.tv_confirm);
        TextView contentView = this.contentTextView;
        if (contentView != null) {
            // LinkMovementMethod makes ClickableSpans in the content text respond to taps, so the
            // content can carry tappable links.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        this.inputEditText = this.findViewById(R.id.et_input);
        this.divider1View = this.findViewById(R.id.xpopup_divider1);
        this.divider2View = this.findViewById(R.id.xpopup_divider2);
        // Runs last because it reads every view reference looked up above.
        this.applyStyles();
    }

    /**
     * Stores the label both here, for bindViews, and in the superclass field, then returns this
     * for chaining.
     */
    @Override
    @NotNull
    public ConfirmPopupView withCancelText(@Nullable CharSequence text) {
        this.cancelText = text;
        super.cancelLabel = text;
        return this;
    }

    @Override
    @NotNull
    public ConfirmPopupView withConfirmText(@Nullable CharSequence text) {
        this.confirmText = text;
        super.confirmLabel = text;
        return this;
    }

    /**
     * Listeners go both into this class's fields, read by the bindViews click handlers, and into
     * the superclass fields.
     */
    @Override
    @NotNull
    public ConfirmPopupView withListener(@Nullable OnConfirmListener confirmListener, @Nullable OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        super.onCancelListener = cancelListener;
        super.onConfirmListener = confirmListener;
        return this;
    }

    /**
     * Keeps copies for bindViews and getTitle/getContent/getHint, then delegates to the superclass
     * and returns its result.
     */
    @Override
    @NotNull
    public ConfirmPopupView withTitleContent(@Nullable CharSequence title, @Nullable CharSequence content, @Nullable CharSequence hint) {
        this.titleText = title;
        this.contentText = content;
        this.hintText = hint;
        return super.withTitleContent(title, content, hint);
    }

    /**
     * Order of work: bindViews, then the title, content, confirm-button, cancel-button and
     * title-icon overrides. Each block is skipped when its override is null or its view is
     * missing. For example, with titleColor null and titleSizeSp 16, only the title size changes.
     */
    public final void applyStyles() {
        this.bindViews();
        Integer intValue = this.titleColor;
        if (intValue != null) {
            int it = intValue;
            TextView textView = this.getTitleTextView();
            if (textView != null) {
                textView.setTextColor(it);
            }
        }

        Float floatValue = this.titleSizeSp;
        if (floatValue != null) {
            float it = floatValue.floatValue();
            TextView textView = this.getTitleTextView();
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it);
            }
        }

        Boolean boolValue = this.titleBold;
        if (boolValue != null) {
            boolean bold = boolValue.booleanValue();

            TextView textView = this.getTitleTextView();
            if (textView != null) {
                // true selects DEFAULT_BOLD and false resets to DEFAULT, which replaces any
                // typeface the view had from its layout.
                textView.setTypeface(
                        bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }

        intValue = this.contentColor;
        if (intValue != null) {
            int it = intValue;
            TextView textView = this.getContentTextView();
            if (textView != null) {
                textView.setTextColor(it);
            }
        }

        floatValue = this.contentSizeSp;
        if (floatValue != null) {
            float it = floatValue.floatValue();
            TextView textView = this.getContentTextView();
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it);
            }
        }

        boolValue = this.contentBold;
        if (boolValue != null) {
            boolean bold = boolValue.booleanValue();

            TextView textView = this.getContentTextView();
            if (textView != null) {
                textView.setTypeface(
                        bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }

        intValue = this.contentGravity;
        if (intValue != null) {
            int it = intValue;
            TextView textView = this.getContentTextView();
            if (textView != null) {
                textView.setGravity(it);
            }
        }

        // Writes gravity into the content view's LinearLayout params and switches its width to
        // wrap_content. A view as wide as its parent would have no room for a horizontal gravity
        // to move it.
        if (this.contentLayoutGravity != null) {
            View contentView = this.getContentTextView();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (contentView != null ? contentView.getLayoutParams() : null);
            if (params != null) {
                params.gravity = this.contentLayoutGravity;
            }

            if (params != null) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        intValue = this.confirmButtonColor;
        if (intValue != null) {
            int it = intValue;
            TextView textView = this.getConfirmTextView();
            if (textView != null) {
                textView.setTextColor(it);
            }
        }

        floatValue = this.confirmButtonSizeSp;
        if (floatValue != null) {
            float it = floatValue;
            TextView textView = this.getConfirmTextView();
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it);
            }
        }

        boolValue = this.confirmButtonBold;
        if (boolValue != null) {
            boolean bold = boolValue;

            TextView textView = this.getConfirmTextView();
            if (textView != null) {
                textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }

        intValue = this.cancelButtonColor;
        if (intValue != null) {
            int it = intValue;
            TextView textView = this.getCancelTextView();
            if (textView != null) {
                textView.setTextColor(it);
            }
        }

        floatValue = this.cancelButtonSizeSp;
        if (floatValue != null) {
            float it = floatValue;
            TextView textView = this.getCancelTextView();
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it);
            }
        }

        boolValue = this.cancelButtonBold;
        if (boolValue != null) {
            boolean bold = boolValue;

            TextView textView = this.getCancelTextView();
            if (textView != null) {
                textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }

        intValue = this.titleIconResId;
        if ((intValue != null ? intValue : 0) == 0) {
            TextView textView = this.getTitleTextView();
            if (textView != null) {
                textView.setCompoundDrawables(null, null, null, null);
            }
        } else {
            Context context = this.getContext();
            intValue = this.titleIconResId;
            Drawable icon = ContextCompat.getDrawable(context, intValue);
            if (icon != null) {
                // setCompoundDrawables draws nothing without bounds, so they are set from the
                // drawable's minimum width and height.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                TextView textView = this.getTitleTextView();
                if (textView != null) {
                    Context paddingContext = this.getContext();
                    Integer paddingDp = this.titleIconPaddingDp;
                    // The Integer/float ternary promotes to float, so a null padding becomes 0.0
                    // before the dp-to-pixel conversion.
                    textView.setCompoundDrawablePadding(ScreenUtils.dpToPx(paddingContext, paddingDp != null ? paddingDp : 0.0F));
                }
            }

            TextView textView = this.getTitleTextView();
            if (textView != null) {
                textView.setCompoundDrawables(null, icon, null, null);
            }
        }

    }

    /**
     * Installs the confirm and cancel click handlers, then sets the title and content text. Each
     * is shown when non-empty and hidden (GONE) otherwise, so titleText "" hides the title. Button
     * labels are overwritten only when non-empty. Finally the superclass hideCancel flag shows or
     * hides the cancel view.
     */
    public final void bindViews() {
        View view = this.getConfirmTextView();

        if (view != null) {
            // setOnClickListener replaces any earlier handler on these views, so taps route only
            // to onConfirmClick/onCancelClick.
            view.setOnClickListener((it) -> onConfirmClick(this, it));
        }

        view = this.getCancelTextView();

        if (view != null) {
            view.setOnClickListener((it) -> onCancelClick(this, it));
        }

        if (!TextUtils.isEmpty(titleText)) {
            view = this.titleTextView;
            if (view != null) {
                ((TextView) view).setText(this.titleText);
            }

            view = this.titleTextView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view = this.titleTextView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(this.contentText)) {
            view = this.contentTextView;
            if (view != null) {
                ((TextView) view).setText(this.contentText);
            }

            view = this.contentTextView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view = this.contentTextView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(this.cancelText)) {
            view = this.cancelTextView;
            if (view != null) {
                ((TextView) view).setText(this.cancelText);
            }
        }

        if (!TextUtils.isEmpty(this.confirmText)) {
            view = this.confirmTextView;
            if (view != null) {
                ((TextView) view).setText(this.confirmText);
            }
        }

        // The cancel view and the view with the xpopup_divider2 id are always hidden or shown
        // together.
        if (super.hideCancel) {
            view = this.getCancelTextView();
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            View divider = this.findViewById(R.id.xpopup_divider2);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } else {
            view = this.getCancelTextView();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            View divider = this.findViewById(R.id.xpopup_divider2);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Nullable
    public final CharSequence getTitle() {
        return this.titleText;
    }

    /**
     * Only stores the text; unlike withTitleContent it does not reach the superclass, and views
     * change only when bindViews runs.
     */
    public final void setTitle(@Nullable CharSequence text) {
        this.titleText = text;
    }

    @Nullable
    public final CharSequence getContent() {
        return this.contentText;
    }

    public final void setContent(@Nullable CharSequence text) {
        this.contentText = text;
    }

    @Nullable
    public final CharSequence getHint() {
        return this.hintText;
    }

    public final void setHint(@Nullable CharSequence text) {
        this.hintText = text;
    }

    @Nullable
    public final CharSequence getCancelText() {
        return this.cancelText;
    }

    public final void setCancelText(@Nullable CharSequence text) {
        this.cancelText = text;
    }

    @Nullable
    public final CharSequence getConfirmText() {
        return this.confirmText;
    }

    public final void setConfirmText(@Nullable CharSequence text) {
        this.confirmText = text;
    }

    /**
     * Replacing a view reference here redirects the code that reads the field directly, such as
     * the text updates in bindViews; onCreate overwrites these references with its own lookups.
     */
    @Nullable
    public final TextView getTv_title() {
        return this.titleTextView;
    }

    public final void setTv_title(@Nullable TextView value) {
        this.titleTextView = value;
    }

    @Nullable
    public final TextView getTv_content() {
        return this.contentTextView;
    }

    public final void setTv_content(@Nullable TextView value) {
        this.contentTextView = value;
    }

    @Nullable
    public final EditText getEt_input() {
        return this.inputEditText;
    }

    public final void setEt_input(@Nullable EditText value) {
        this.inputEditText = value;
    }

    @Nullable
    public final TextView getTv_cancel() {
        return this.cancelTextView;
    }

    public final void setTv_cancel(@Nullable TextView value) {
        this.cancelTextView = value;
    }

    @Nullable
    public final TextView getTv_confirm() {
        return this.confirmTextView;
    }

    public final void setTv_confirm(@Nullable TextView value) {
        this.confirmTextView = value;
    }

    @Nullable
    public final View getDivider1() {
        return this.divider1View;
    }

    public final void setDivider1(@Nullable View value) {
        this.divider1View = value;
    }

    @Nullable
    public final View getDivider2() {
        return this.divider2View;
    }

    public final void setDivider2(@Nullable View value) {
        this.divider2View = value;
    }

    @Nullable
    public final Integer getTitleColor() {
        return this.titleColor;
    }

    public final void setTitleColor(@Nullable Integer value) {
        this.titleColor = value;
    }

    @Nullable
    public final Float getTitleSizeSp() {
        return this.titleSizeSp;
    }

    /**
     * Setting null drops the 16 sp default, so the title keeps the size from its layout.
     */
    public final void setTitleSizeSp(@Nullable Float value) {
        this.titleSizeSp = value;
    }

    @Nullable
    public final Boolean getTitleTextBold() {
        return this.titleBold;
    }

    public final void setTitleTextBold(@Nullable Boolean value) {
        this.titleBold = value;
    }

    @Nullable
    public final Integer getTitleIconResId() {
        return this.titleIconResId;
    }

    /**
     * null or 0 means no icon; applyStyles then clears the title's compound drawables.
     */
    public final void setTitleIconResId(@Nullable Integer value) {
        this.titleIconResId = value;
    }

    @Nullable
    public final Integer getTitleIconPaddingDp() {
        return this.titleIconPaddingDp;
    }

    public final void setTitleIconPaddingDp(@Nullable Integer value) {
        this.titleIconPaddingDp = value;
    }

    @Nullable
    public final Integer getContentColor() {
        return this.contentColor;
    }

    public final void setContentColor(@Nullable Integer value) {
        this.contentColor = value;
    }

    @Nullable
    public final Float getContentSizeSp() {
        return this.contentSizeSp;
    }

    public final void setContentSizeSp(@Nullable Float value) {
        this.contentSizeSp = value;
    }

    @Nullable
    public final Boolean getContentTextBold() {
        return this.contentBold;
    }

    public final void setContentTextBold(@Nullable Boolean value) {
        this.contentBold = value;
    }

    @Nullable
    public final Integer getContentGravity() {
        return this.contentGravity;
    }

    public final void setContentGravity(@Nullable Integer value) {
        this.contentGravity = value;
    }

    @Nullable
    public final Integer getContentLayoutGravity() {
        return this.contentLayoutGravity;
    }

    public final void setContentLayoutGravity(@Nullable Integer value) {
        this.contentLayoutGravity = value;
    }

    @Nullable
    public final Integer getConfirmButtonColor() {
        return this.confirmButtonColor;
    }

    public final void setConfirmButtonColor(@Nullable Integer value) {
        this.confirmButtonColor = value;
    }

    @Nullable
    public final Float getConfirmButtonSizeSp() {
        return this.confirmButtonSizeSp;
    }

    public final void setConfirmButtonSizeSp(@Nullable Float value) {
        this.confirmButtonSizeSp = value;
    }

    @Nullable
    public final Boolean getConfirmButtonTextBold() {
        return this.confirmButtonBold;
    }

    public final void setConfirmButtonTextBold(@Nullable Boolean value) {
        this.confirmButtonBold = value;
    }

    @Nullable
    public final Integer getCancelButtonColor() {
        return this.cancelButtonColor;
    }

    public final void setCancelButtonColor(@Nullable Integer value) {
        this.cancelButtonColor = value;
    }

    @Nullable
    public final Float getCancelButtonSizeSp() {
        return this.cancelButtonSizeSp;
    }

    public final void setCancelButtonSizeSp(@Nullable Float value) {
        this.cancelButtonSizeSp = value;
    }

    @Nullable
    public final Boolean getCancelButtonTextBold() {
        return this.cancelButtonBold;
    }

    public final void setCancelButtonTextBold(@Nullable Boolean value) {
        this.cancelButtonBold = value;
    }

    @Nullable
    public final OnConfirmListener getConfirmListener() {
        return this.confirmListener;
    }

    /**
     * Updates only this field, which the bindViews click handlers read; unlike withListener, it
     * leaves the superclass listener unchanged.
     */
    public final void setConfirmListener(@Nullable OnConfirmListener value) {
        this.confirmListener = value;
    }

    @Nullable
    public final OnCancelListener getCancelListener() {
        return this.cancelListener;
    }

    public final void setCancelListener(@Nullable OnCancelListener value) {
        this.cancelListener = value;
    }


}

// Stand-in for XPopup's ConfirmPopupView (library not served here): a centre popup over layout xpopup_confirm with title, content, cancel/confirm labels and listeners and a hidden-cancel switch, under the member names its caller (app.dialog.CommonDialog) uses.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.valtedex.phone.R;

public class ConfirmPopupView extends CenterPopupView {
    private final int bindLayoutId;
    protected CharSequence title;
    protected CharSequence content;
    protected CharSequence hint;
    protected CharSequence cancelLabel;
    protected CharSequence confirmLabel;
    protected OnCancelListener onCancelListener;
    protected OnConfirmListener onConfirmListener;
    public boolean hideCancel;

    /** bindLayoutId replaces layout xpopup_confirm (it must carry the same ids); 0 keeps it. */
    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        // The fallback layout comes from the app's own resources here, while the library falls
        // back to a confirm layout shipped in its own resources.
        return bindLayoutId != 0 ? bindLayoutId : R.layout.xpopup_confirm;
    }

    /**
     * The library names these chained setters setCancelText, setConfirmText, setListener and
     * setTitleContent, so code written against the library will not find them here.
     */
    public ConfirmPopupView withCancelText(CharSequence text) {
        cancelLabel = text;
        return this;
    }

    public ConfirmPopupView withConfirmText(CharSequence text) {
        confirmLabel = text;
        return this;
    }

    public ConfirmPopupView withListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        onConfirmListener = confirmListener;
        onCancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView withTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public TextView getTitleTextView() {
        return findViewById(R.id.tv_title);
    }

    public TextView getContentTextView() {
        return findViewById(R.id.tv_content);
    }

    public TextView getCancelTextView() {
        return findViewById(R.id.tv_cancel);
    }

    public TextView getConfirmTextView() {
        return findViewById(R.id.tv_confirm);
    }

    /** Fills the views; each button calls its listener, then closes the popup. */
    @Override
    protected void onCreate() {
        show(getTitleTextView(), title);
        show(getContentTextView(), content);
        EditText input = findViewById(R.id.et_input);
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }
        if (!TextUtils.isEmpty(cancelLabel)) {
            getCancelTextView().setText(cancelLabel);
        }
        if (!TextUtils.isEmpty(confirmLabel)) {
            getConfirmTextView().setText(confirmLabel);
        }
        if (hideCancel) {
            getCancelTextView().setVisibility(View.GONE);
            findViewById(R.id.xpopup_divider2).setVisibility(View.GONE);
        }
        getCancelTextView().setOnClickListener(v -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            dismiss();
        });
        getConfirmTextView().setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
            dismiss();
        });
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}

/*
 * Shows a centred popup with an optional title, an optional content line, a text field and cancel
 * and confirm buttons, all configured at construction and applied once in onCreate. Both buttons
 * call the same confirmInputListener with a flag that is false for cancel and true for confirm, a
 * text and a callable action. Cancel passes an empty string and a no-op action, while confirm
 * passes the typed text and an action that dismisses this dialog.
 */
package app.dialog;

import kotlin.Unit;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.res.ResourceIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.lxj.xpopup.core.CenterPopupView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The listener's boolean result decides whether a button click goes on to call dismiss().
 */
public final class InputDialog extends CenterPopupView {
    @Nullable
    public final String title;
    @Nullable
    public final String content;
    public final int contentColor;
    /**
     * Used both for the input text and for the confirm button's text colour in onCreate.
     */
    public final int inputTextColor;
    @Nullable
    public final String hint;
    @Nullable
    public final String inputText;
    /**
     * Applied only when greater than 0 and on API level Q or newer. A value of 0 or less keeps the
     * field's default cursor.
     */
    public final int cursorDrawableResId;
    /**
     * Gets the flag, the text and an action, and returns whether the click handler should call
     * dismiss() itself.
     */
    @NotNull
    public final Function3<Boolean, String, Function0<Unit>, Boolean> confirmInputListener;
    
    public InputDialog(@NotNull Context context, @Nullable String title, @Nullable String content, int contentColor, int inputTextColor, @Nullable String hint, @Nullable String inputText, int cursorDrawableResId, @NotNull Function3<? super Boolean, ? super String, ? super Function0<Unit>, Boolean> onConfirmInputListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.contentColor = contentColor;
        this.inputTextColor = inputTextColor;
        this.hint = hint;
        this.inputText = inputText;
        this.cursorDrawableResId = cursorDrawableResId;
        this.confirmInputListener = (Function3<Boolean, String, Function0<Unit>, Boolean>) (Function3) onConfirmInputListener;

    }

    public static Unit unit() {
        return Unit.INSTANCE;
    }

    public static final void onCancelClick(InputDialog dialog, View view) {
        // Cancel always passes an empty string and a UnitCallback, whose invoke only returns Unit.
        // Here the listener's action cannot dismiss, so only a true return closes the popup.
        if (dialog.confirmInputListener.invoke(false, "", new UnitCallback(0)).booleanValue()) {
            dialog.dismiss();
        }

    }

    public static final Unit noAction() {
        return Unit.INSTANCE;
    }

    /**
     * Passes the typed text and an action that calls dismiss() itself, so a listener that returns false
     * can still call dismiss() later. Returning true after calling the action calls dismiss() twice, and
     * exceptions from dismiss() are ignored in both places.
     */
    public static final void onConfirmClick(EditText inputEt, InputDialog dialog, View view) {
        String content = inputEt.getText().toString();
        if (dialog.confirmInputListener.invoke(true, content, () -> {
        return dismissAction(dialog);}
        ).booleanValue()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Any exception from dismiss() is dropped, and Unit is returned in either case.
     */
    public static final Unit dismissAction(InputDialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

        return Unit.INSTANCE;
    }

    @Override
    public void onCreate() {
        ((EditText)this.findViewById(ResourceIds.ViewIds.input_edit)).setTextColor(this.inputTextColor);
        ((TextView)this.findViewById(ResourceIds.ViewIds.input_confirm)).setTextColor(this.inputTextColor);
        // A null or empty title hides the title view with GONE.
        if (title != null && title.length() != 0) {
            ((TextView)this.findViewById(ResourceIds.ViewIds.input_title)).setText(title);
            this.findViewById(ResourceIds.ViewIds.input_title).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(ResourceIds.ViewIds.input_title).setVisibility(View.GONE);
        }

        TextView content = this.findViewById(ResourceIds.ViewIds.input_content);
        content.setText(this.content);
        // Content is made visible only when non-empty. With no else branch, empty or null content
        // keeps the visibility the layout gives it.
        if (this.content != null && this.content.length() != 0) {
            content.setVisibility(View.VISIBLE);
        }

        content.setTextColor(this.contentColor);
        EditText inputEt = this.findViewById(ResourceIds.ViewIds.input_edit);
        inputEt.setHint(this.hint);
        inputEt.setText(this.inputText);
        // Puts the cursor after the prefilled text; for example, inputText "abc" gives position 3,
        // and null gives 0.
        inputEt.setSelection(this.inputText != null ? this.inputText.length() : 0);
        if (this.cursorDrawableResId > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            inputEt.setTextCursorDrawable(this.cursorDrawableResId);
        }

        this.findViewById(ResourceIds.ViewIds.input_cancel).setOnClickListener(view -> onCancelClick(InputDialog.this, view));
        // Captures inputEt, so the confirm click reads the text as it is at click time.
        this.findViewById(ResourceIds.ViewIds.input_confirm).setOnClickListener(view -> onConfirmClick(inputEt, InputDialog.this, view));
    }

    @Override
    public int getImplLayoutId() {
        return ResourceIds.LayoutIds.dialog_input;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getPopupHeight() {
        return 0;
    }

    // Bits of mask mark the arguments that take their default value.
    public InputDialog(Context context, String title, String content, int contentColor, int inputTextColor, String hint, String inputText, int cursorDrawableResId, Function3 onConfirmInputListener, int mask, DefaultConstructorMarker marker) {
        // Bits 2, 4, 32 and 64 set title, content, hint and inputText to null. The colours, the
        // cursor resource and the listener are always passed through.
        this(context, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : content, contentColor, inputTextColor,
                (mask & 32) != 0 ? null : hint, (mask & 64) != 0 ? null : inputText, cursorDrawableResId,
                onConfirmInputListener);
    }
}

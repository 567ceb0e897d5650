package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.res.ResourceIds;

import annotations.NotNull;
import annotations.Nullable;

import rd.f_2;

import app.util3.x_2;

/**
 * Dialog with one close control. With the one-argument constructor, title and content are still
 * null when J shows them.
 */
public final class SimpleMessageDialog extends f_2 {
    @Nullable
    public String title;
    @Nullable
    public String content;
    
    public SimpleMessageDialog(Context context) {
        super(context);
    }

    public static final void onCloseClick(SimpleMessageDialog dialog, View view) {
        dialog.t();
    }

    /**
     * The fields are read only here, so changing them after J does not update the texts.
     */
    @Override
    public void J() {
        this.findViewById(ResourceIds.ViewIds.simple_message_close).setOnClickListener(view -> onCloseClick(SimpleMessageDialog.this, view));
        ((TextView)this.findViewById(ResourceIds.ViewIds.simple_message_title)).setText(title);
        ((TextView)this.findViewById(ResourceIds.ViewIds.simple_message_content)).setText(content);
    }

    @Override
    public int getImplLayoutId() {
        return ResourceIds.LayoutIds.dialog_simple_message;
    }

    @Override
    public int getMaxHeight() {
        // Half of x_2.d(context), rounded down by the integer division. For example, 2341 / 2 =
        // 1170.
        return x_2.d(this.getContext()) / 2;
    }

    public SimpleMessageDialog(@NotNull Context context, @NotNull String title, @NotNull String content) {
        super(context);
        this.title = title;
        this.content = content;
    }
}

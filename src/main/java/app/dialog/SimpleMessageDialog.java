package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.res.ResourceIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.lxj.xpopup.core.CenterPopupView;

import com.lxj.xpopup.util.XPopupUtils;

/**
 * Dialog with one close control. With the one-argument constructor, title and content are still
 * null when onCreate shows them.
 */
public final class SimpleMessageDialog extends CenterPopupView {
    @Nullable
    public String title;
    @Nullable
    public String content;
    
    public SimpleMessageDialog(Context context) {
        super(context);
    }

    public static final void onCloseClick(SimpleMessageDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The fields are read only here, so changing them after onCreate does not update the texts.
     */
    @Override
    public void onCreate() {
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
        // Half of XPopupUtils.getAppHeight(context), rounded down by the integer division. For example, 2341 / 2 =
        // 1170.
        return XPopupUtils.getAppHeight(this.getContext()) / 2;
    }

    public SimpleMessageDialog(@NotNull Context context, @NotNull String title, @NotNull String content) {
        super(context);
        this.title = title;
        this.content = content;
    }
}

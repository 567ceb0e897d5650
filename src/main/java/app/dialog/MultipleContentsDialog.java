package app.dialog;

import kotlin.Pair;
import kotlin.Unit;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvorio.library_framework_xg.databinding.DialogMultipleContentsBinding;

import app.res.ResourceIds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.List;

import com.lxj.xpopup.core.CenterPopupView;

import kotlin.jvm.functions.Function1;

import com.lxj.xpopup.util.XPopupUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Confirm/cancel dialog that shows each pair in contents as a heading over its text.
 */
public final class MultipleContentsDialog extends CenterPopupView {
    @Nullable
    public final String title;
    public final int textColor;
    public final int contentColor;
    @NotNull
    public final List<Pair<String, String>> contents;
    @Nullable
    public final Float minHeight;
    @NotNull
    public final Function1<Boolean, Unit> callback;
    public DialogMultipleContentsBinding binding;
    
    /**
     * Calls dismiss() before reporting the choice. The callback is non-null by contract, so it is not
     * checked.
     */
    public static final void onCancelClick(MultipleContentsDialog dialog, View view) {
        dialog.dismiss();
        dialog.callback.invoke(false);
    }
    public static final void onConfirmClick(MultipleContentsDialog dialog, View view) {
        dialog.dismiss();
        dialog.callback.invoke(true);
    }

    @Override
    public void onCreate() {
        // binding stays null until this line, so the other members must not touch it before onCreate.
        this.binding = DialogMultipleContentsBinding.bind(this.contentView);
        if (title != null && title.length() != 0) {
            this.binding.titleTv.setText(title);
            this.binding.titleTv.setVisibility(View.VISIBLE);
        } else {
            this.binding.titleTv.setVisibility(View.GONE);
        }

        this.binding.btnCancel.setOnClickListener(view -> onCancelClick(MultipleContentsDialog.this, view));
        this.binding.btnConfirm.setOnClickListener(view -> onConfirmClick(MultipleContentsDialog.this, view));
        this.binding.btnConfirm.setTextColor(this.textColor);
        // Clears rows from an earlier run so that a second onCreate does not duplicate them.
        this.binding.contentContainer.removeAllViews();
        Iterator iterator = this.contents.iterator();

        // first is the heading in textColor, and second is the text in contentColor with bottom
        // padding XPopupUtils.dp2px(context, 10.0F). An empty list leaves the container empty.
        while(iterator.hasNext()) {
            Pair pair = (Pair)iterator.next();
            TextView title = new TextView(this.getContext());
            title.setText((CharSequence)pair.getFirst());
            title.setTextColor(this.textColor);
            TextView content = new TextView(this.getContext());
            content.setText((CharSequence)pair.getSecond());
            content.setTextColor(this.contentColor);
            content.setPadding(0, 0, 0, XPopupUtils.dp2px(this.getContext(), 10.0F));
            LinearLayout verticalLayout = new LinearLayout(this.getContext());
            verticalLayout.setOrientation(LinearLayout.VERTICAL);
            verticalLayout.addView(title);
            verticalLayout.addView(content);
            this.binding.contentContainer.addView(verticalLayout);
         }

        // minHeight goes through the same XPopupUtils.dp2px call as the row padding. Null keeps the layout's
        // own minimum.
        if (this.minHeight != null) {
           this.findViewById(ResourceIds.ViewIds.multiple_contents_layout).setMinimumHeight(XPopupUtils.dp2px(this.getContext(), this.minHeight.floatValue()));
        }

    }

    @Override
    public int getImplLayoutId() {
        return ResourceIds.LayoutIds.dialog_multiple_contents;
    }

    @Override
    public int getMaxHeight() {
        return XPopupUtils.getAppHeight(this.getContext()) / 2;
    }

    public MultipleContentsDialog(@NotNull Context context, @Nullable String title, int textColor, int contentColor, @NotNull List<Pair<String, String>> content, @Nullable Float minHeight, @NotNull Function1<? super Boolean, Unit> onActionListener) {
        super(context);
        this.title = title;
        this.textColor = textColor;
        this.contentColor = contentColor;
        this.contents = content;
        this.minHeight = minHeight;
        this.callback = (Function1<Boolean, Unit>) onActionListener;
    }

    // Bits of mask mark the arguments that take their default value.
    public MultipleContentsDialog(Context context, String title, int textColor, int contentColor, List content, Float minHeight, Function1 onActionListener, int mask, DefaultConstructorMarker marker) {
        // Only title (2) and minHeight (32) are nulled. For example, mask 34 clears both.
        this(context, (mask & 2) != 0 ? null : title, textColor, contentColor, content, (mask & 32) != 0 ? null : minHeight, onActionListener);
    }

}

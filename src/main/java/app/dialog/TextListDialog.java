package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import app.res.ResourceIds;

import cn.torvorio.library_framework_xg.databinding.DialogSimpleLeftCloseListBinding;
import cn.torvorio.library_framework_xg.databinding.DialogSimpleLeftCloseListItemBinding;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A title, a close icon and one text row per entry. A non-null radius rounds the dialog's corners
 * (in dp) on a white background.
 */
public final class TextListDialog extends CenterPopupView {
    @NotNull
    private final String title;
    @NotNull
    private final List<String> content;
    @Nullable
    private final Float radius;

    public TextListDialog(@NotNull Context context, @NotNull String title, @NotNull List<String> content, @Nullable Float radius) {
        super(context);
        this.title = title;
        this.content = content;
        this.radius = radius;
    }

    @Override
    public int getImplLayoutId() {
        return ResourceIds.LayoutIds.dialogSimpleLeftCloseList;
    }

    @Override
    public void onCreate() {
        DialogSimpleLeftCloseListBinding binding = DialogSimpleLeftCloseListBinding.bind(getPopupImplView());
        binding.tvTitle.setText(title);
        binding.ivClose.setOnClickListener(view -> dismiss());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String text : content) {
            DialogSimpleLeftCloseListItemBinding item = DialogSimpleLeftCloseListItemBinding.inflate(inflater, binding.listContainer, true);
            item.itemContentTv.setText(text);
        }
        if (radius != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(XPopupUtils.dp2px(getContext(), radius));
            binding.getRoot().setBackground(background);
        }
    }
}

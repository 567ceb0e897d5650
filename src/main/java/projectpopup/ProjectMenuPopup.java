package projectpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.valtedex.phone.R;
import com.valtedex.phone.databinding.DialogDeviceMenuBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * The per-phone menu under the phone's name. A tap on an entry closes the menu and reports the
 * entry's index and title, the title being what the callers switch on; the close icon only closes.
 */
public final class ProjectMenuPopup extends CenterPopupView {
    @NotNull
    private final String currentName;
    @NotNull
    private final Function2<? super Integer, ? super String, Unit> onMenuClicked;

    public ProjectMenuPopup(@NotNull Context context, @NotNull String currentName,
                            @NotNull Function2<? super Integer, ? super String, Unit> onMenuClicked) {
        super(context);
        this.currentName = currentName;
        this.onMenuClicked = onMenuClicked;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_device_menu;
    }

    @Override
    protected void onCreate() {
        DialogDeviceMenuBinding binding = DialogDeviceMenuBinding.bind(getPopupImplView());
        binding.tvName.setText(currentName);
        binding.btnClose.setOnClickListener(v -> dismiss());
        View[] entries = {binding.menuBtnReboot, binding.icRenamePhone, binding.menuBtnModification,
                binding.menuBtnReset, binding.menuBtnReplace, binding.menuBtnInfo, binding.menuBtnEnterDevice};
        String[] titles = {"重启", "修改名称", "机型修改", "一键重置", "一键换机", "查看信息", "进入设备"};
        for (int i = 0; i < entries.length; i++) {
            final int index = i;
            entries[i].setOnClickListener(v -> {
                dismiss();
                onMenuClicked.invoke(index, titles[index]);
            });
        }
    }
}

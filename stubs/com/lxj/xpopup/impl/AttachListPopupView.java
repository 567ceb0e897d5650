// Stand-in for XPopup's AttachListPopupView (library not served here): a list of texts (optional icons) shown under PopupInfo.atView; a tap closes it and reports the item.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = XPopupUtils.dp2px(getContext(), 12F);
        addItems(this, list, data, iconIds, -1, padding, selectListener);
        contentView = list;
        addView(list);
    }

    /**
     * One tappable row per item (the checked one marked): a tap closes the popup and reports the
     * item. Shared with CenterListPopupView.
     */
    static void addItems(BasePopupView popup, LinearLayout list, String[] data, int[] iconIds, int checkedPosition,
                         int padding, OnSelectListener selectListener) {
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = new TextView(popup.getContext());
            item.setText(i == checkedPosition ? data[i] + "  ✓" : data[i]);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            if (iconIds != null && i < iconIds.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                item.setCompoundDrawablePadding(padding);
            }
            item.setOnClickListener(v -> {
                popup.dismiss();
                if (selectListener != null) {
                    // The library's OnSelectListener names this callback onSelect; the stub's
                    // interface names it onItemChosen.
                    selectListener.onItemChosen(position, data[position]);
                }
            });
            list.addView(item);
        }
    }

    @Override
    protected void placeWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View anchor = popupInfo.atView;
        if (anchor == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = location[0];
        // The list always opens just below the anchor, even when too little room is left under it,
        // where the library's attach popup opens above the anchor in that case.
        params.y = location[1] + anchor.getHeight();
        window.setAttributes(params);
    }
}

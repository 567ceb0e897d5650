// Stand-in for XPopup's CenterListPopupView (library not served here): a titled list in the middle of the screen with one item checked; a tap closes it and reports the item.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

public class CenterListPopupView extends CenterPopupView {
    private final CharSequence title;
    private final String[] data;
    private final int[] iconIds;
    private final int checkedPosition;
    private final OnSelectListener selectListener;

    /** checkedPosition -1 checks no item. */
    public CenterListPopupView(Context context, CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                               OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        this.checkedPosition = checkedPosition;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = XPopupUtils.dp2px(getContext(), 12F);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setPadding(padding * 2, padding, padding * 2, padding);
            list.addView(titleView);
        }
        // The checked item gets a mark appended to its label text, where the library draws a
        // separate check view beside that item.
        AttachListPopupView.addItems(this, list, data, iconIds, checkedPosition, padding, selectListener);
        contentView = list;
        addView(list);
    }
}

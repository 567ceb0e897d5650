// Stand-in for XPopup's CenterPopupView (library not served here): a BasePopupView shown in the middle of the screen, at most 80% of its width.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8F);
    }
}

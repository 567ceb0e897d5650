// Stand-in for XPopup's OnConfirmListener (library not served here): the confirm-click callback of ConfirmPopupView.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}

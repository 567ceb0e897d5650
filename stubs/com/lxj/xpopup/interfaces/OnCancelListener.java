// Stand-in for XPopup's OnCancelListener (library not served here): the cancel-click callback of ConfirmPopupView.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}

// Stand-in for XPopup's PopupInfo (library not served here): the options XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

public final class PopupInfo {
    /** A tap outside the popup closes it. */
    public Boolean isDismissOnTouchOutside = true;
    /** The back key closes the popup. */
    public Boolean isDismissOnBackPressed = true;
    /** The view an attached popup is shown under; null for the others. */
    public View atView;
}

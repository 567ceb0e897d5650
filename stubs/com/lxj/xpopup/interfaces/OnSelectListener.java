// Stand-in for XPopup's OnSelectListener (library not served here): the item callback of the attach list, with the item's position and text.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onItemChosen(int position, String text);
}

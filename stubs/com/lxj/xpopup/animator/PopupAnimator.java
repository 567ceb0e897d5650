// Stand-in for XPopup's PopupAnimator (library not served here): only the type that getPopupAnimator() returns; popups here show without animation.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}

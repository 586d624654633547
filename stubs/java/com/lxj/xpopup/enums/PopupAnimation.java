/* Stand-in for XPopup's PopupAnimation (not served by any registry): the animation names; the stand-in popup does not animate. */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    TranslateFromTop,
    TranslateFromBottom,
    ScaleAlphaFromCenter
}

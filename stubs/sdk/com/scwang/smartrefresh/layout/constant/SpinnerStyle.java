// Part of the small replacement for SmartRefreshLayout 1.x (not served by any registry): how the
// header moves; only Translate (the header slides down above the content) is supported.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * The library also offers Scale, FixedBehind, FixedFront and MatchLayout.
     */
    Translate
}

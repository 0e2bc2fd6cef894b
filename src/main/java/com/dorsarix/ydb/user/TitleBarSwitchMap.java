/*
 * Lookup table indexed by DTTitleBar.ButtonPosition ordinal, in which LEFT_FIRST maps to 1 and
 * every other position stays 0; a NoSuchFieldError when that constant is missing at run time is
 * caught and ignored.
 */
package com.dorsarix.ydb.user;

import com.brarario.android.core.DTTitleBar;

class TitleBarSwitchMap {
    static final int[] $SwitchMap$com$brarario$android$vl$DTTitleBar$ButtonPosition =
            new int[DTTitleBar.ButtonPosition.values().length];

    static {
        try {
            $SwitchMap$com$brarario$android$vl$DTTitleBar$ButtonPosition[DTTitleBar.ButtonPosition.LEFT_FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * Input filter that accepts an insertion only when every inserted character passes
 * IncomeTaxView.isChineseChar; one failing character drops the whole insertion by returning "",
 * and returning null keeps it unchanged.
 */
package com.dorsarix.ydb.user;

import android.text.InputFilter;
import android.text.Spanned;

class AllowedCharsFilter implements InputFilter {
    final IncomeTaxView inputField;

    AllowedCharsFilter(IncomeTaxView owner) {
        inputField = owner;
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        for (int index = start; index < end; ++index) {
            if (!IncomeTaxView.isChineseChar(src.charAt(index))) {
                return "";
            }
        }
        return null;
    }
}

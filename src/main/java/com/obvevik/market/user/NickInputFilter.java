package com.obvevik.market.user;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

/**
 * Keeps the nickname within 15 GBK bytes by cutting each insertion from its end. Saving still
 * asks for at least 2 bytes (MModifyUserActivity).
 */
class NickInputFilter implements InputFilter {
    private static final int MAX_GBK_BYTES = 15;

    final MModifyUserActivity activity;

    NickInputFilter(MModifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            int keep = end;
            // With 14 bytes present, inserting "ab" (1 byte each in GBK) would give 16 bytes, so
            // only "a" is kept; a CJK character (2 bytes) would not fit at all.
            while (keep > start && gbkLength(dest, dstart, dend, source.subSequence(start, keep)) > MAX_GBK_BYTES) {
                keep--;
            }
            // null keeps the insertion as typed.
            return keep == end ? null : source.subSequence(start, keep);
        } catch (UnsupportedEncodingException e) {
            // GBK is always present on Android; without it the text is left unchecked.
            return null;
        }
    }

    private static int gbkLength(Spanned dest, int dstart, int dend, CharSequence insert) throws UnsupportedEncodingException {
        return new SpannableStringBuilder(dest).replace(dstart, dend, insert).toString().getBytes("GBK").length;
    }
}

/*
 * Input filter for ModifyUserActivity's user name that allows any characters but shortens an
 * insertion until the whole field fits in 15 GBK bytes.
 */
package com.dorsarix.ydb.user;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

class UserNameLengthFilter implements InputFilter {
    final ModifyUserActivity activity;

    UserNameLengthFilter(ModifyUserActivity owner) {
        activity = owner;
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        CharSequence res = src;
        try {
            boolean is_match;
            // 按 GBK 字节数截断，最多 15 个字节
            do {
                // Each pass drops the last inserted character. Seven Chinese characters take 14
                // bytes, so an eighth (16 bytes) is cut while one ASCII letter (15 bytes) fits.
                String dest = new SpannableStringBuilder(dst).replace(dstart, dend, res.subSequence(start, end)).toString();
                byte[] strByte = dest.getBytes("GBK");
                is_match = strByte.length > 15;
                if (is_match) {
                    end--;
                    res = res.subSequence(start, end);
                }
            } while (is_match);

        } catch (UnsupportedEncodingException e) {
            res = "Exception";
        }
        return res;
    }
}

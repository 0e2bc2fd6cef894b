/*
 * Nickname filter that drops an insertion containing any listed punctuation or any character
 * failing IncomeTaxView.isChineseChar. It then shortens what remains until the whole field fits in
 * 10 GBK bytes.
 */
package com.dorsarix.ydb.user;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NicknameLengthFilter extends InputFilter.LengthFilter {
    final IncomeTaxView inputField;

    NicknameLengthFilter(IncomeTaxView owner, int limit) {
        super(limit);
        inputField = owner;
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        CharSequence res = src;
        try {
            boolean is_match;

            // The whole source text is tested, not just start to end, and a single match rejects
            // the insertion.
            Matcher m = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(src.toString());
            if (m.find()) {
                res = "";
            } else {
                for (int index = start; index < end; ++index) {
                    if (!IncomeTaxView.isChineseChar(src.charAt(index))) {
                        return "";
                    }
                }

                // 按 GBK 字节数截断，最多 10 个字节
                do {
                    // Each pass rebuilds the field as it would look after the edit and drops the
                    // last inserted character while the field is over the limit. With 4 Chinese
                    // characters present (8 bytes), inserting 2 more gives 12 bytes, so one is
                    // dropped and one is kept.
                    String dest = new SpannableStringBuilder(dst).replace(dstart, dend, res.subSequence(start, end)).toString();
                    byte[] strByte = dest.getBytes("GBK");
                    is_match = strByte.length > 10;
                    if (is_match) {
                        end--;
                        res = res.subSequence(start, end);
                    }
                } while (is_match);

            }
        } catch (UnsupportedEncodingException e) {
            // If GBK is unavailable, the literal text "Exception" replaces the insertion.
            res = "Exception";
        }
        return res;
    }
}

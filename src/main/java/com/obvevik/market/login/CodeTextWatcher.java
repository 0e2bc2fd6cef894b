/*
 * Mirrors the code field into six digit boxes after every edit, and makes the submit button
 * clickable only when six characters are present. The activity's codeBuilder records what the
 * boxes show. Comparing its length with the new text separates a deletion from an addition: a
 * deletion clears one box and truncates codeBuilder, while an addition writes the newest character
 * into its box and appends it. The box after the last filled one gets the edit_focus background as
 * the next to fill, and the others get edit_default. Addition branches also move the cursor to the
 * end so characters always arrive at the tail.
 */
package com.obvevik.market.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.brarario.android.core.Logger;
import com.dorsarix.shop.R;

class CodeTextWatcher implements TextWatcher {

    final MSmsVerificateActivity activity;

    CodeTextWatcher(MSmsVerificateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.log("code length:" + s.length());
        // Exactly six characters makes submit clickable with the pressed background; any other
        // length, including more than six, disables it.
        if (s.toString().length() == 6) {
            activity.submitButton.setBackgroundResource(R.drawable.login_bg_pressed);
            activity.submitButton.setClickable(true);
            Logger.log("code complete");
        } else {
            activity.submitButton.setBackgroundResource(R.drawable.login_bg_default);
            activity.submitButton.setClickable(false);
        }
        // The field went from some digits to empty in one edit, for example by select-all and
        // delete, so every box is blanked and the first is highlighted. The deletion branch below
        // still runs and empties codeBuilder.
        if (activity.codeBuilder.length() > 0 && s.length() == 0) {
            activity.digit1.setText("");
            activity.digit1.setBackgroundResource(R.drawable.edit_focus);
            activity.digit2.setText("");
            activity.digit3.setText("");
            activity.digit4.setText("");
            activity.digit5.setText("");
            activity.digit6.setText("");
            activity.digit6.setBackgroundResource(R.drawable.edit_default);
        }
        // Deletion happens when codeBuilder is longer than the new text. The branch is chosen by
        // the old length: its box is blanked, codeBuilder is cut to the new length, and the method
        // returns before any addition handling.
        if (activity.codeBuilder.length() > s.length()) {
            // Example: codeBuilder is '123456' and the text becomes '12345'. digit6 is blanked and
            // highlighted as the box to refill, digit5 loses the highlight, and codeBuilder
            // becomes '12345'.
            if (activity.codeBuilder.length() == 6) {
                activity.digit6.setText("");
                // This is true only when the whole code vanished in one edit. The boxes were
                // already reset above, and digit6 must not keep a highlight that now belongs on
                // digit1.
                if (activity.codeBuilder.length() == 6 && s.length() == 0) {
                    activity.digit6.setBackgroundResource(R.drawable.edit_default);
                } else {
                    activity.digit6.setBackgroundResource(R.drawable.edit_focus);
                }
                activity.digit5.setBackgroundResource(R.drawable.edit_default);
                activity.codeBuilder = new StringBuilder(activity.codeBuilder.substring(0, s.length()));
                return;
            }
            if (activity.codeBuilder.length() == 5) {
                activity.digit5.setText("");
                if (activity.codeBuilder.length() == 5 && s.length() == 0) {
                    activity.digit5.setBackgroundResource(R.drawable.edit_default);
                } else {
                    activity.digit5.setBackgroundResource(R.drawable.edit_focus);
                }
                activity.digit6.setBackgroundResource(R.drawable.edit_default);
                // Both neighbours are reset because digit6 carried the highlight while five boxes
                // were filled.
                activity.digit4.setBackgroundResource(R.drawable.edit_default);
                activity.codeBuilder = new StringBuilder(activity.codeBuilder.substring(0, s.length()));
                return;
            }
            if (activity.codeBuilder.length() == 4) {
                activity.digit4.setText("");
                if (activity.codeBuilder.length() == 4 && s.length() == 0) {
                    activity.digit4.setBackgroundResource(R.drawable.edit_default);
                } else {
                    activity.digit4.setBackgroundResource(R.drawable.edit_focus);
                }
                activity.digit5.setBackgroundResource(R.drawable.edit_default);
                activity.codeBuilder = new StringBuilder(activity.codeBuilder.substring(0, s.length()));
                return;
            }
            if (activity.codeBuilder.length() == 3) {
                activity.digit3.setText("");
                if (activity.codeBuilder.length() == 3 && s.length() == 0) {
                    activity.digit3.setBackgroundResource(R.drawable.edit_default);
                } else {
                    activity.digit3.setBackgroundResource(R.drawable.edit_focus);
                }
                activity.digit4.setBackgroundResource(R.drawable.edit_default);
                activity.codeBuilder = new StringBuilder(activity.codeBuilder.substring(0, s.length()));
                return;
            }
            if (activity.codeBuilder.length() == 2) {
                activity.digit2.setText("");
                if (activity.codeBuilder.length() == 2 && s.length() == 0) {
                    activity.digit2.setBackgroundResource(R.drawable.edit_default);
                } else {
                    activity.digit2.setBackgroundResource(R.drawable.edit_focus);
                }
                activity.digit3.setBackgroundResource(R.drawable.edit_default);
                activity.codeBuilder = new StringBuilder(activity.codeBuilder.substring(0, s.length()));
                return;
            }
            // The new text must be empty here, so the reset block at the top has already run; no
            // length-zero check is needed.
            if (activity.codeBuilder.length() == 1) {
                activity.digit1.setText("");
                activity.digit1.setBackgroundResource(R.drawable.edit_focus);
                activity.digit2.setBackgroundResource(R.drawable.edit_default);
                activity.codeBuilder = new StringBuilder(activity.codeBuilder.substring(0, s.length()));
                return;
            }
        }
        // Several characters may arrive in one edit (paste or autofill); the boxes before the
        // newest one are filled here and the branches below handle the newest character.
        if (s.length() <= 6 && s.length() > activity.codeBuilder.length() + 1) {
            // Example: pasting '123456' into an empty field fills digit1 to digit5 here and sets
            // codeBuilder to '12345'; the length-6 branch below then writes '6' into digit6 and
            // appends it. Text longer than six characters skips this block and every branch below.
            String text = s.toString();
            activity.digit1.setText(text.substring(0, 1));
            // Each guard fills a box only if a later character exists, leaving the last
            // character's box to the branches below. For example, five characters fill digit1 to
            // digit4 here.
            if (text.length() > 2) activity.digit2.setText(text.substring(1, 2));
            if (text.length() > 3) activity.digit3.setText(text.substring(2, 3));
            if (text.length() > 4) activity.digit4.setText(text.substring(3, 4));
            if (text.length() > 5) activity.digit5.setText(text.substring(4, 5));
            // Everything except the newest character is stored, so the matching branch below can
            // append that character without doubling it.
            activity.codeBuilder = new StringBuilder(text.substring(0, text.length() - 1));
        }
        // One character added: the last character goes into the box at the new length and is
        // appended, so codeBuilder matches the text again. For example, '12' after '1' puts '2' in
        // digit2 and highlights digit3.
        if (s.length() == 1) {
            activity.digit1.setText(s.toString());
            activity.codeBuilder.append(s.toString());
            activity.digit1.setBackgroundResource(R.drawable.edit_default);
            activity.digit2.setBackgroundResource(R.drawable.edit_focus);
            activity.digit3.setBackgroundResource(R.drawable.edit_default);
            activity.digit4.setBackgroundResource(R.drawable.edit_default);
            activity.digit5.setBackgroundResource(R.drawable.edit_default);
            activity.digit6.setBackgroundResource(R.drawable.edit_default);
            // Keeping the cursor at the end means the next keystroke is appended rather than
            // inserted mid-code.
            activity.codeInput.setSelection(s.toString().length());
        } else if (s.length() == 2) {
            activity.digit2.setText(s.toString().substring(1, s.toString().length()));
            activity.codeBuilder.append(s.toString().substring(1, s.toString().length()));
            activity.digit2.setBackgroundResource(R.drawable.edit_default);
            activity.digit3.setBackgroundResource(R.drawable.edit_focus);
            activity.digit1.setBackgroundResource(R.drawable.edit_default);
            activity.digit4.setBackgroundResource(R.drawable.edit_default);
            activity.digit5.setBackgroundResource(R.drawable.edit_default);
            activity.digit6.setBackgroundResource(R.drawable.edit_default);
            activity.codeInput.setSelection(s.toString().length());
        } else if (s.length() == 3) {
            activity.digit3.setText(s.toString().substring(2, s.toString().length()));
            activity.codeBuilder.append(s.toString().substring(2, s.toString().length()));
            activity.digit3.setBackgroundResource(R.drawable.edit_default);
            activity.digit4.setBackgroundResource(R.drawable.edit_focus);
            activity.digit1.setBackgroundResource(R.drawable.edit_default);
            activity.digit2.setBackgroundResource(R.drawable.edit_default);
            activity.digit5.setBackgroundResource(R.drawable.edit_default);
            activity.digit6.setBackgroundResource(R.drawable.edit_default);
            activity.codeInput.setSelection(s.toString().length());
        } else if (s.length() == 4) {
            activity.digit4.setText(s.toString().substring(3, s.toString().length()));
            activity.codeBuilder.append(s.toString().substring(3, s.toString().length()));
            activity.digit4.setBackgroundResource(R.drawable.edit_default);
            activity.digit5.setBackgroundResource(R.drawable.edit_focus);
            activity.digit1.setBackgroundResource(R.drawable.edit_default);
            activity.digit2.setBackgroundResource(R.drawable.edit_default);
            activity.digit3.setBackgroundResource(R.drawable.edit_default);
            activity.digit6.setBackgroundResource(R.drawable.edit_default);
            activity.codeInput.setSelection(s.toString().length());
        } else if (s.length() == 5) {
            activity.digit5.setText(s.toString().substring(4, s.toString().length()));
            activity.codeBuilder.append(s.toString().substring(4, s.toString().length()));
            activity.digit5.setBackgroundResource(R.drawable.edit_default);
            activity.digit6.setBackgroundResource(R.drawable.edit_focus);
            activity.digit1.setBackgroundResource(R.drawable.edit_default);
            activity.digit2.setBackgroundResource(R.drawable.edit_default);
            activity.digit3.setBackgroundResource(R.drawable.edit_default);
            activity.digit4.setBackgroundResource(R.drawable.edit_default);
            activity.codeInput.setSelection(s.toString().length());
        } else if (s.length() == 6) {
            activity.digit6.setText(s.toString().substring(5, s.toString().length()));
            activity.codeBuilder.append(s.toString().substring(5, s.toString().length()));
            activity.digit6.setBackgroundResource(R.drawable.edit_default);
            activity.digit5.setBackgroundResource(R.drawable.edit_default);
            activity.digit1.setBackgroundResource(R.drawable.edit_default);
            activity.digit2.setBackgroundResource(R.drawable.edit_default);
            activity.digit3.setBackgroundResource(R.drawable.edit_default);
            activity.digit4.setBackgroundResource(R.drawable.edit_default);
            activity.codeInput.setSelection(s.toString().length());
        }
    }

}

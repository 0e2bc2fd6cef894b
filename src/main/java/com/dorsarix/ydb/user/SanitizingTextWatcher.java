/*
 * Text watcher that rewrites the ID number field through IncomeTaxView.normalizeIdNumber whenever
 * its text changes, and puts the cursor at the end after a rewrite.
 */
package com.dorsarix.ydb.user;

import android.text.Editable;
import android.text.TextWatcher;

class SanitizingTextWatcher implements TextWatcher {
    final IncomeTaxView inputField;

    SanitizingTextWatcher(IncomeTaxView owner) {
        inputField = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String source = inputField.idEdit.getText().toString();
        String sanitized = IncomeTaxView.normalizeIdNumber(source.toString());
        // setText fires this watcher again; this comparison ends that loop once the text no longer
        // changes under normalization.
        if (!source.equals(sanitized)) {
            inputField.idEdit.setText(sanitized);
            inputField.idEdit.setSelection(sanitized.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}

/*
 * Receives a picker selection and stores the chosen text in the form's selectedArea field,
 * replacing any earlier choice.
 */
package com.dorsarix.ydb.address;

import com.dorsarix.ydb.view.DBPickerView;

class AddressPickerListener implements DBPickerView.OnSelectListener {

    final AddressPickerView form;

    AddressPickerListener(AddressPickerView form) {
        this.form = form;
    }

    @Override
    public void onSelect(String text) {
        form.selectedArea = text;
    }
}

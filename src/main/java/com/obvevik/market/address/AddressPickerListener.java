/*
 * Picker callback that writes each selected string straight into the form view's selectedArea
 * field, replacing any earlier choice.
 */
package com.obvevik.market.address;

import com.dorsarix.ydb.view.DBPickerView;

class AddressPickerListener implements DBPickerView.OnSelectListener {
    final AddressPickerView formData;

    AddressPickerListener(AddressPickerView formData) {
        this.formData = formData;
    }

    @Override
    public void onSelect(String data) {
        formData.selectedArea=data;
    }
}

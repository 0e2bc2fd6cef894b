/*
 * Receives the picker's chosen province, city and area and writes them straight into the form's
 * fields, so save validation sees the new province.
 */
package com.dorsarix.ydb.address;

class RegionSelectListener implements AddressPickerView.AddressPickListener {

    final AddressFormView addressView;

    RegionSelectListener(AddressFormView addressView) {
        this.addressView = addressView;
    }

    @Override
    public void onSelected(String province, String city, String area) {
        addressView.province = province;
        addressView.city = city;
        addressView.area = area;
        // Uses the same placeholder rule as the form. For example, a null city shows the province,
        // the city placeholder, then the area.
        addressView.regionText.setText((addressView.province == null ? "省、" : addressView.province + "、") +
                (addressView.city == null ? "市、" : addressView.city + "、") +
                (addressView.area == null ? "区" : addressView.area));
    }

}

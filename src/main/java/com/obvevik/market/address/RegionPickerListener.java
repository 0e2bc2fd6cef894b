/*
 * Takes the region chosen in AddressPickerView, stores it in the edit view's fields that the save
 * check reads, and rebuilds the region line in the edit view's format, with placeholders for any
 * null part.
 */
package com.obvevik.market.address;

class RegionPickerListener implements AddressPickerView.OnAddressPickedListener
{
    final AddressEditView owner;
    RegionPickerListener(AddressEditView owner)
    {
        this.owner = owner;
    }
    @Override
    public void onAddressPicked(String province, String city, String area)
    {
        owner.province = province;
        owner.city = city;
        owner.area = area;
        owner.regionText.setText((owner.province == null? "省、" : owner.province + "、") +
                (owner.city == null ? "市、" : owner.city + "、") +
                (owner.area == null ? "区" : owner.area));
    }
}

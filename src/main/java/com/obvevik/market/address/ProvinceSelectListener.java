/*
 * Picker listener for the province column. It records the chosen province, rebuilds the city
 * column from that province's cities and the area column from its first city's areas, and resets
 * the city and area selections to their first entries.
 */
package com.obvevik.market.address;

import com.dorsarix.ydb.view.DBPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * province select listener
 */


class ProvinceSelectListener implements DBPickerView.OnSelectListener {
    final ArrayList cityList;

    final DBPickerView cityPicker;

    final DBPickerView areaPicker;

    final AddressPickerView outer;

    ProvinceSelectListener(AddressPickerView addressPickerView, ArrayList arraylist, DBPickerView cityPickerView, DBPickerView dbPickerView) {
        super();
        this.outer = addressPickerView;
        this.cityList = arraylist;
        this.cityPicker = cityPickerView;
        this.areaPicker = dbPickerView;
    }

    @Override
    public void onSelect(String s) {
        outer.selectedProvince = s;
        for (int i = 0; i < outer.provinces.size(); i++) {
            if (outer.provinces.get(i).name.equals(s)) {
                // cityList is the same list that initPickers built and gave to the city picker, so
                // it is cleared and refilled in place before being set again.
                cityList.clear();
                for (int j = 0; j < outer.provinces.get(i).city.size(); j++) {
                    cityList.add(outer.provinces.get(i).city.get(j).name);
                }
                cityPicker.setData(cityList);
                cityPicker.setSelected(0);
                outer.selectedCity = outer.provinces.get(i).city.get(0).name;
                List<String> areaNames = new ArrayList<String>();
                areaNames.addAll(outer.provinces.get(i).city.get(0).area);
                areaPicker.setData(areaNames);
                areaPicker.setSelected(0);
                // The chosen province needs at least one city, and its first city needs at least
                // one area. The loop stops at the first name match, and with no match only
                // selectedProvince changes.
                outer.selectedArea = outer.provinces.get(i).city.get(0).area.get(0);
                break;
            }
        }
    }
}

/*
 * Picker listener for the city column. It records the chosen city, looks that city up within the
 * currently selected province, and reloads the area column with the city's areas, selecting the
 * first one.
 */
package com.obvevik.market.address;

import com.dorsarix.ydb.view.DBPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * city select listener
 */


class CitySelectListener implements DBPickerView.OnSelectListener {

    final DBPickerView areaPicker;

    final AddressPickerView outer;

    CitySelectListener(AddressPickerView addressPickerView, DBPickerView dbPickerView) {
        super();
        this.outer = addressPickerView;
        this.areaPicker = dbPickerView;
    }

    @Override
    public void onSelect(String s) {
        outer.selectedCity = s;
        // The search relies on selectedProvince naming the province being shown; initPickers and
        // the province listener keep it in step. If no province or city matches, the area column
        // and selectedArea keep their old values.
        for (int i = 0; i < outer.provinces.size(); i++) {
            if (outer.provinces.get(i).name.equals(outer.selectedProvince)) {
                for (int j = 0; j < outer.provinces.get(i).city.size(); j++) {
                    if (outer.provinces.get(i).city.get(j).name.equals(s)) {
                        List<String> areaNames = new ArrayList<String>();
                        areaNames.addAll(outer.provinces.get(i).city.get(j).area);
                        areaPicker.setData(areaNames);
                        areaPicker.setSelected(0);
                        outer.selectedArea = outer.provinces.get(i).city.get(j).area.get(0);
                        return;
                    }
                }

            }
        }
    }
}

/*
 * Cascades a province choice down the pickers: it records the province, rebuilds the city names
 * into the shared list, resets the city and area pickers to their first entries and stores those
 * names as the current selection.
 */
package com.dorsarix.ydb.address;

import com.dorsarix.ydb.view.DBPickerView;

import java.util.ArrayList;
import java.util.List;

class ProvinceSelectListener implements DBPickerView.OnSelectListener {

	final AddressPickerView owner;
	final ArrayList cityList;
	final DBPickerView cityPicker;
	final DBPickerView areaPicker;

	ProvinceSelectListener(AddressPickerView host, ArrayList cityList2,
			DBPickerView cityPicker, DBPickerView areaPicker) {
		super();
		this.owner = host;
		this.cityList = cityList2;
		this.cityPicker = cityPicker;
		this.areaPicker = areaPicker;
	}

	@Override
	public void onSelect(String text) {
		owner.selectedProvince = text;
		int size = owner.provinces.size();
		for (int j = 0; j < size; ++j) {
			//找到选中的省，记录并设置该省的市数据
			if (owner.provinces.get(j).name.equals(text)) {
				// cityList is the same list buildPickers first gave to the city picker, so it is
				// cleared and refilled in place rather than replaced.
				cityList.clear();
				for (int k = 0; k < owner.provinces.get(j).city.size(); k++) {
					cityList.add(owner.provinces.get(j).city.get(k).name);
				}
				cityPicker.setData(cityList);
				cityPicker.setSelected(0);
				owner.selectedCity = owner.provinces.get(j).city.get(0).name;
				//默认右边设置为市的第0个位置的区域
				List<String> area = new ArrayList<>();
				area.addAll(owner.provinces.get(j).city.get(0).area);
				areaPicker.setData(area);
				areaPicker.setSelected(0);
				owner.selectedArea = owner.provinces.get(j).city.get(0).area.get(0);
				break;
			}
		}
	}
}

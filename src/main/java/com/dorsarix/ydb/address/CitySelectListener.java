/*
 * Updates the third picker when a city is chosen: it records the city on the owning picker view,
 * finds that city under the currently selected province, loads the city's areas into the area
 * picker and selects the first one.
 */
package com.dorsarix.ydb.address;

import com.dorsarix.ydb.view.DBPickerView;

import java.util.ArrayList;
import java.util.List;

class CitySelectListener implements DBPickerView.OnSelectListener {

	final AddressPickerView owner;

	final DBPickerView areaPicker;

	CitySelectListener(AddressPickerView host, DBPickerView areaPicker) {
		super();
		this.owner = host;

		this.areaPicker = areaPicker;
	}

	@Override
	public void onSelect(String text) {
		owner.selectedCity = text;
		// 所有的省当中，找到当前选择的那个省
		int sizeOfProvince = owner.provinces.size();
		for (int i = 0; i < sizeOfProvince; ++i) {
			//找到当前选择的省的下标i
			if (owner.provinces.get(i).name.equals(owner.selectedProvince)) {
				int sizeOfCity = owner.provinces.get(i).city.size();
				//在i这个省下找到当前选择的这个市的下标j
				for (int j = 0; j < sizeOfCity; ++j) {
					if (owner.provinces.get(i).city.get(j).name.equals(text)) {
						//把当前市的区域名字设置到第三级显示
						List<String> area = new ArrayList<>();
						area.addAll(owner.provinces.get(i).city.get(j).area);
						areaPicker.setData(area);
						areaPicker.setSelected(0);
						owner.selectedArea = owner.provinces.get(i).city.get(j).area
								.get(0);
						return;
					}
				}
			}
		}
	}
   
}

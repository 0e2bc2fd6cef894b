/*
 * Builds a full-screen translucent overlay with a bottom panel of three side-by-side pickers for
 * province, city and area, filled from the addresses.json asset parsed into DBProvice objects. The
 * pickers start on the first entry of each level. ProvinceSelectListener and CitySelectListener
 * cascade later choices downward and keep the selected names on this view, and
 * AddressPickerListener is attached to the area picker. Tapping the done button reports the three
 * names to the listener and hides the overlay; tapping outside the panel only hides it.
 */
package com.dorsarix.ydb.address;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.ydb.bean.DBProvice;
import com.dorsarix.ydb.view.DBPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址一级至三级联动列表
 *
 */
public class AddressPickerView  extends RelativeLayout implements View.OnClickListener {

	/**
	 * Fixed ids let onClick tell the done button from the overlay, and doneButtonId is also the
	 * anchor that the divider and the pickers are placed below.
	 */
	private final int doneButtonId = 0x000f0001;//完成按钮id
	private final int rootId = 0x000f0002;//整个view的id
	private RelativeLayout pickerPanel;
	//完成按钮点击之后调用得监听接口
	private  com.dorsarix.ydb.address.AddressPickerView.AddressPickListener listener;

	public AddressPickerView(Context context,com.dorsarix.ydb.address.AddressPickerView.AddressPickListener listener) {
		super(context);
		this.listener = listener;
		this.setId(rootId);
		this.setOnClickListener(this);
		try {
			//读出json文件并使用fastjson库将其解析为DBProvice列表
			provinces = JSON.parseArray(DisplayUtil.readString(getContext().getAssets().open("addresses.json")),DBProvice.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Alpha 0xC8 over black dims the screen behind the panel.
		this.setBackgroundColor(0xC8000000);
		initPanel();

	}

	/**
	 * 初始化地址列表容器
	 * */
	public void initPanel(){
		pickerPanel = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The panel is pinned to the bottom edge and sized to its content.
		params.addRule(ALIGN_PARENT_BOTTOM);
		this.addView(pickerPanel, params);
		pickerPanel.setBackgroundColor(Color.WHITE);
		// The panel's own listener consumes taps on it; with no id set it matches no case in
		// onClick, so tapping the panel does not hide the overlay.
		pickerPanel.setOnClickListener(this);
		//初始化Panel
		buildToolbar();
		buildPickers();
	}

	/**
	 * 地址列表工具条，里面只有完成按钮
	 * */
	public void buildToolbar(){
		TextView done = new TextView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(40));
		params.addRule(ALIGN_PARENT_RIGHT);
		pickerPanel.addView(done, params);
		done.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		done.setText("完成");
		done.setTextColor(Color.BLUE);
		done.setPadding(0, 0, DisplayUtil.dpToPx(10), 0);
		done.setId(doneButtonId);
		done.setOnClickListener(this);
		
		TextView line = new TextView(getContext());
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
		lParams.addRule(BELOW, doneButtonId);
		line.setBackgroundColor(0xFFF4F4F4);
		pickerPanel.addView(line,lParams);
	}

	//三级联动的数据
	List<DBProvice> provinces;
	//选取出来的省市区的名字
	String selectedProvince,selectedCity,selectedArea;
	/**
	 * 三级联动，联动是靠三个变量进行保存，当选择省的时候，更新City数据
	 * 再选择City的时候更新Area数据
	 * */
	public void buildPickers(){
		LinearLayout linearLayout = new LinearLayout(getContext());
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT,DisplayUtil.dpToPx(200));
		lParams.addRule(BELOW,doneButtonId);
		// The half-dp top margin leaves the divider line under the done button uncovered.
		lParams.topMargin = DisplayUtil.dpToPx(0.5f);
		pickerPanel.addView(linearLayout, lParams);
		//左边的视图
		DBPickerView provincePicker = new DBPickerView(getContext());
		// Zero width with equal weights splits the row into three equal columns.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
		params.weight = 1;
		linearLayout.addView(provincePicker,params);
		//中间的视图
		DBPickerView cityPicker = new DBPickerView(getContext());
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
		params1.weight = 1;
		linearLayout.addView(cityPicker,params1);
		//右边的视图
		DBPickerView areaPicker = new DBPickerView(getContext());
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
		params2.weight = 1;
		linearLayout.addView(areaPicker,params2);

		List<String> provinceName = new ArrayList<String>();
		for(int i =0;i<provinces.size();i++){
			provinceName.add(i, provinces.get(i).name);
		}
		//左边滑动视图设置数据
		provincePicker.setData(provinceName);
		//设置默认选择
		provincePicker.setSelected(0);
		//记录默认选择的省
		selectedProvince = provinces.get(0).name;
		// This list is handed to ProvinceSelectListener, which refills it on each province change.
		ArrayList<String> cities = new ArrayList<String>();
		for(int i = 0;i<provinces.get(0).city.size();i++){
			cities.add(provinces.get(0).city.get(i).name);
		}
		//给中间滚动视图设置数据
		cityPicker.setData(cities);
		cityPicker.setSelected(0);
		//给选择了的中间的设置数据
		selectedCity = cities.get(0);
		//给右边滚动视图设置数据
		ArrayList<String> areas = new ArrayList<String>();
		// The first-entry lookups here require at least one province, a city in it and an area in
		// that city.
		areas.addAll(provinces.get(0).city.get(0).area);
		//给右边滚动视图设置数据
		areaPicker.setData(areas);
		areaPicker.setSelected(0);
		//给选择了的右边设置数据
		selectedArea =  provinces.get(0).city.get(0).area.get(0);
//		实现滑动监听
		provincePicker.setOnSelectListener(new ProvinceSelectListener(this,cities,cityPicker,areaPicker));
		cityPicker.setOnSelectListener(new CitySelectListener(this,areaPicker));
		areaPicker.setOnSelectListener(new AddressPickerListener(this));

	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
			// After reporting the selection, execution falls into the rootId case, so the done
			// button also hides the overlay.
			case doneButtonId:
				listener.onSelected(selectedProvince, selectedCity, selectedArea);
			case rootId:
				setVisibility(INVISIBLE);
				break;
		}
		
	} 
	//接口方法
	interface AddressPickListener{

		void onSelected(String province,String city,String area);
	}
}

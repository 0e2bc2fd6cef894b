/*
 * Overlay that lets the user pick a province, city and area from three linked picker columns
 * filled from the bundled addresses.json asset. The parsed province tree is kept in provinces, and
 * the current choice is kept in selectedProvince, selectedCity and selectedArea. The select
 * listeners update these fields as the columns change: a province change resets city and area, and
 * a city change resets area. Tapping done reports the three strings to the OnAddressPickedListener
 * and hides the overlay, while tapping the backdrop only hides it.
 */
package com.obvevik.market.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.ydb.bean.DBProvice;
import com.dorsarix.ydb.view.DBPickerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * address picker view
 */
public class AddressPickerView extends RelativeLayout implements View.OnClickListener {

    interface OnAddressPickedListener {
        void onAddressPicked(String province, String city, String area);
    }

    /**
     * doneButtonId and rootId tell the done button and the root apart in onClick; doneButtonId
     * also anchors the divider and the picker row below it.
     */
    private final int doneButtonId = 983041, rootId = 983042;

    private OnAddressPickedListener listener;

    String selectedProvince;

    String selectedCity;

    String selectedArea;

    /**
     * Province tree parsed from the asset; it stays null if the asset cannot be read.
     */
    List<DBProvice> provinces;

    private RelativeLayout contentPanel;

    public AddressPickerView(Context context, OnAddressPickedListener onAddressPickedListener) {
        super(context);
        listener = onAddressPickedListener;
        setId(rootId);
        // The root's own click handler is what hides the overlay on a tap outside the content
        // panel.
        setOnClickListener(this);
        InputStream inputStream;
        try {
            inputStream = getContext().getAssets().open("addresses.json");
            // The stream is read into a string, and fastjson maps the JSON array onto a list of
            // DBProvice.
            provinces = JSON.parseArray(DisplayUtil.readString(inputStream), DBProvice.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        setBackgroundColor(-939524096);
        buildLayout();
    }

    public void buildLayout() {
        contentPanel = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchoring to the bottom with wrap_content height makes the panel sit at the bottom edge
        // and leaves the rest of the root uncovered.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(contentPanel, layoutParams);

        contentPanel.setBackgroundColor(-1);
        // The panel has no id, so its clicks reach the default case. Handling them here stops a
        // tap inside the panel from reaching the root and hiding the overlay.
        contentPanel.setOnClickListener(this);

        initTopBar();
        initPickers();
    }

    public void initTopBar() {
        TextView view = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(40.0F));
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        contentPanel.addView(view, layoutParams);
        // Gravity 21 is right plus vertical center, which keeps the text at the right edge of its
        // 40dp bar.
        view.setGravity(21);
        view.setText("完成");
        view.setTextColor(-16776961);
        view.setPadding(0, 0, DisplayUtil.dpToPx(10.0F), 0);
        view.setId(doneButtonId);
        view.setOnClickListener(this);
        view = new TextView(getContext());
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        layoutParams.addRule(RelativeLayout.BELOW, doneButtonId);
        view.setBackgroundColor(-723724);
        contentPanel.addView(view, layoutParams);
    }

    public void initPickers() {
        LinearLayout layout = new LinearLayout(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(200.0F));
        layoutParams.addRule(RelativeLayout.BELOW, doneButtonId);
        // The 0.5dp top margin skips over the divider line, so the picker row starts just below
        // it.
        layoutParams.topMargin = DisplayUtil.dpToPx(0.5f);
        contentPanel.addView(layout, layoutParams);

        DBPickerView provicePicker = new DBPickerView(getContext());
        // Zero width with weight 1 on each column splits the row into three equal thirds.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.weight = 1;
        layout.addView(provicePicker, layoutParams2);

        DBPickerView cityPicker = new DBPickerView(getContext());
        layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.weight = 1;
        layout.addView(cityPicker, layoutParams2);

        DBPickerView areaPicker = new DBPickerView(getContext());
        layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.weight = 1;
        layout.addView(areaPicker, layoutParams2);

        // The first province, its first city and that city's first area are selected at start.
        // Each of these lists must therefore be non-empty, because the get(0) calls below rely on
        // it.
        List<String> provinceNameList = new ArrayList<String>();
        for (int i = 0; i < provinces.size(); i++) {
            provinceNameList.add(i, provinces.get(i).name);
        }
        provicePicker.setData(provinceNameList);
        provicePicker.setSelected(0);
        selectedProvince = provinces.get(0).name;

        ArrayList<String> cityNames = new ArrayList<String>();
        for (int i = 0; i < provinces.get(0).city.size(); i++) {
            cityNames.add(provinces.get(0).city.get(i).name);
        }
        cityPicker.setData(cityNames);
        cityPicker.setSelected(0);
        selectedCity = cityNames.get(0);

        ArrayList<String> areaNames = new ArrayList<String>();
        areaNames.addAll(provinces.get(0).city.get(0).area);
        areaPicker.setData(areaNames);
        areaPicker.setSelected(0);
        selectedArea = provinces.get(0).city.get(0).area.get(0);

        // cityNames is handed to ProvinceSelectListener, which refills this same list instance
        // when the province changes.
        provicePicker.setOnSelectListener(new ProvinceSelectListener(this, cityNames, cityPicker, areaPicker));
        cityPicker.setOnSelectListener(new CitySelectListener(this, areaPicker));
        areaPicker.setOnSelectListener(new AddressPickerListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case doneButtonId:
                listener.onAddressPicked(selectedProvince, selectedCity, selectedArea);
                // hide the picker after reporting the selection
            case rootId:
                setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
    }
}

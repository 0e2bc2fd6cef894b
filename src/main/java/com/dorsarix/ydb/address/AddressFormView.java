/*
 * Builds, in code, a full-screen form for creating or editing one delivery address: name, phone,
 * region, detail text and a default-address toggle, stacked in a RelativeLayout by fixed view ids,
 * with a save bar pinned to the bottom. Given an existing DBAddress, the form is prefilled and
 * titled as an edit; otherwise it starts empty. The region comes from an AddressPickerView, whose
 * RegionSelectListener writes province, city and area back into this view's package-visible
 * fields. Save validates the inputs in order, then passes them to AddressManager with a
 * SaveAddressCallback, which clears the saving flag and decides what happens next.
 */
package com.dorsarix.ydb.address;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarario.android.core.DTApplication;
import com.brarario.android.core.DTTitleBar;
import com.brarario.android.core.ToastUtil;
import com.brarario.android.core.DisplayUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBAddr;
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.view.DBTitleBar;

/**
 * 地址表单
 */
public class AddressFormView extends RelativeLayout implements View.OnClickListener {

    /**
     * Address being edited. It stays null with the second constructor, which gives the new-address
     * title and saves with id 0.
     */
    private DBAddress address;
    private AddressManager addressService;
    private DBTitleBar titleBar;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;
    private RelativeLayout regionRow;
    /**
     * Package-visible so RegionSelectListener can refresh the summary after a pick.
     */
    TextView regionText;
    private ImageView defaultSwitch;
    private AddressPickerView regionPicker;

    /**
     * Ids used as RelativeLayout.BELOW anchors, so each row stacks under the id of the row above.
     * regionRowId, submitId and switchId must stay final constants because onClick uses them as
     * switch case labels.
     */
    private int titleId = 1;
    private int nameInputId = 2;
    private int phoneInputId = 3;
    private final int regionRowId = 4;
    private int addressInputId = 5;
    private final int submitId = 6;
    private final int switchId = 7;
    /**
     * Region parts, set from the edited address or by RegionSelectListener. Save is refused while
     * province is empty.
     */
    String province;
    String city;
    String area;
    /**
     * Local toggle state sent with the save. onClick keeps the switch image in step with it.
     */
    private boolean isDefault = false;
    /**
     * Blocks a second save while one is in flight. SaveAddressCallback resets it on either
     * outcome.
     */
    boolean saving = false;

    private DTTitleBar.OnTitleBarClickListener titleListener;
    /**
     * When nonzero, the button reads as save-and-use and SaveAddressCallback passes this value to
     * ShopApi.bindAddress after saving. When zero, the form only saves.
     */
    int saveAndUse;
    /**
     * Read by SaveAddressCallback only on the plain-save path, where true posts event 4085 with
     * the saved address.
     */
    public boolean notifyOnSave = false;

    /**
     * initViews must run before fillFromAddress, because filling writes into the input views that
     * initViews creates.
     */
    public AddressFormView(Context context, DBAddress address, int saveAndUse, DTTitleBar.OnTitleBarClickListener titleListener) {
        super(context);
        this.address = address;
        this.titleListener = titleListener;
        this.saveAndUse = saveAndUse;
        addressService = YApplication.getInstance().getComponent(AddressManager.class);
        setBackgroundColor(0xfff4f4f4);
        initViews();
        fillFromAddress();
    }

    /**
     * No address is taken, so address stays null: the form opens empty and saves with id 0 as a
     * new record.
     */
    public AddressFormView(Context context, int saveAndUse, boolean notifyOnSave, DTTitleBar.OnTitleBarClickListener titleListener) {
        super(context);
        this.titleListener = titleListener;
        this.saveAndUse = saveAndUse;
        this.notifyOnSave = notifyOnSave;
        addressService = DTApplication.getInstance().getComponent(AddressManager.class);
        setBackgroundColor(0xfff4f4f4);
        initViews();
    }

    /**
     * Copies the address into the inputs and region fields. address.addr is dereferenced
     * unchecked, so a non-null address must carry one. The switch image changes only for a default
     * address, since initDefaultRow already shows it off.
     */
    private void fillFromAddress() {
        if (address != null) {
            nameInput.setText(address.name);
            phoneInput.setText(address.mobile);
            addressInput.setText(address.addr.detail);
            province = address.addr.province;
            city = address.addr.city;
            area = address.addr.area;
            isDefault = address.is_default_addr;
            // A null part falls back to its placeholder. For example, a province with city and
            // area null shows the province, then the city and area placeholders.
            regionText.setText((province == null ? "省、" : province + "、") + (city == null ? "市、" : city + "、") + (area == null ? "区" : area));
            if (isDefault) {
                defaultSwitch.setImageResource(R.mipmap.r_android_setting_switch_on);
            }
        }
    }

    /**
     * Builds the rows top to bottom, each laid out BELOW the id of the row above. The save bar is
     * anchored to the parent bottom instead of joining that chain.
     */
    private void initViews() {
        initTitleBar();
        initNameInput();
        initPhoneInput();
        initRegionRow();
        initDetailInput();
        initDefaultRow();
        initSaveButton();
    }

    /**
     * Creates a fresh picker on each tap and adds it as the last child, so it draws over the form.
     * Its listener holds this view, so the pick lands in province, city and area.
     */
    private void showRegionPicker() {
        regionPicker = null;
        regionPicker = new AddressPickerView(getContext(), new RegionSelectListener(this));
        addView(regionPicker);
    }


    private void initTitleBar() {
        titleBar = new DBTitleBar(getContext(), titleListener);
        titleBar.setId(titleId);
        titleBar.showBackButton();
        // Title text depends on address, so address must be assigned before initViews runs.
        titleBar.setTitle(address == null ? "新建收货地址" : "修改地址", 0xff000000, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(titleBar);
    }


    /**
     * Name row sits below the title and is capped at 10 characters by a LengthFilter, with a 0.5dp
     * divider laid below it.
     */
    private void initNameInput() {
        nameInput = new EditText(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(43));
        lp.addRule(RelativeLayout.BELOW, titleId);
        nameInput.setBackgroundDrawable(null);
        nameInput.setBackgroundColor(0xffffffff);
        addView(nameInput, lp);
        nameInput.setHint("收货人姓名");
        nameInput.setPadding(DisplayUtil.dpToPx(10), 0, 0, 0);
        nameInput.setSingleLine();
        nameInput.setId(nameInputId);
        nameInput.setHintTextColor(0xffcccccc);
        nameInput.setTextSize(13f);
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // The divider shares its BELOW anchor with the next row. That row's 0.5dp top margin
        // leaves the divider visible between them.
        TextView divider = new TextView(getContext());
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        lp.addRule(RelativeLayout.BELOW, nameInputId);
        addView(divider, lp);
        divider.setBackgroundColor(0xffe5e5e5);

    }

    /**
     * Phone row uses a numeric keyboard and an 11-character cap, matching the 11 characters the
     * save-time pattern requires.
     */
    private void initPhoneInput() {
        phoneInput = new EditText(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40));
        lp.addRule(RelativeLayout.BELOW, nameInputId);
        lp.topMargin = DisplayUtil.dpToPx(0.5f);
        phoneInput.setBackgroundDrawable(null);
        phoneInput.setBackgroundColor(0xffffffff);
        addView(phoneInput, lp);
        phoneInput.setHint("手机号码");
        phoneInput.setPadding(DisplayUtil.dpToPx(10), 0, 0, 0);
        phoneInput.setSingleLine();
        phoneInput.setId(phoneInputId);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneInput.setHintTextColor(0xffcccccc);
        phoneInput.setTextSize(13f);

        TextView divider = new TextView(getContext());
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        lp.addRule(RelativeLayout.BELOW, phoneInputId);
        addView(divider, lp);
        divider.setBackgroundColor(0xffe5e5e5);
    }

    /**
     * Clickable row showing the region summary, with an arrow image at the right. Taps reach
     * onClick under regionRowId.
     */
    private void initRegionRow() {
        regionRow = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40));
        lp.addRule(RelativeLayout.BELOW, phoneInputId);
        lp.topMargin = DisplayUtil.dpToPx(0.5f);

        regionRow.setBackgroundColor(0xffffffff);
        addView(regionRow, lp);
        regionRow.setPadding(DisplayUtil.dpToPx(10), 0, DisplayUtil.dpToPx(10), 0);
        regionRow.setGravity(Gravity.CENTER_VERTICAL);
        regionText = new TextView(getContext());
        // Set before any address is copied, so it first shows the three placeholders.
        // fillFromAddress or RegionSelectListener overwrites it later.
        regionText.setText((province == null ? "省、" : province + "、") + (city == null ? "市、" : city + "、") + (area == null ? "区" : area));
        regionText.setTextColor(0xff333333);
        regionText.setTextSize(13f);
        regionText.setGravity(Gravity.CENTER_VERTICAL);
        regionRow.addView(regionText, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        regionRow.setId(regionRowId);
        regionRow.setOnClickListener(this);

        ImageView rowTail = new ImageView(getContext());
        RelativeLayout.LayoutParams tailLp = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(9), DisplayUtil.dpToPx(14));
        tailLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tailLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rowTail.setImageResource(R.mipmap.r_android_product_jump);
        regionRow.addView(rowTail, tailLp);

        TextView divider = new TextView(getContext());
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        lp.addRule(RelativeLayout.BELOW, regionRowId);
        addView(divider, lp);
        divider.setBackgroundColor(0xffe5e5e5);
    }

    /**
     * A 130dp multi-line box with text anchored top-left. Unlike the name and phone rows, it has
     * no length filter.
     */
    private void initDetailInput() {
        addressInput = new EditText(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(130));
        lp.addRule(RelativeLayout.BELOW, regionRowId);
        lp.topMargin = DisplayUtil.dpToPx(0.5f);
        addressInput.setBackgroundDrawable(null);
        addressInput.setBackgroundColor(0xffffffff);
        addView(addressInput, lp);
        addressInput.setHint("详细地址");
        addressInput.setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10));
        addressInput.setId(addressInputId);
        addressInput.setGravity(Gravity.LEFT | Gravity.TOP);
        addressInput.setHintTextColor(0xffcccccc);
        addressInput.setTextSize(13f);

        TextView divider = new TextView(getContext());
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        lp.addRule(RelativeLayout.BELOW, addressInputId);
        addView(divider, lp);
        divider.setBackgroundColor(0xffe5e5e5);
    }

    /**
     * Labels on the left and an image acting as a switch on the right. The image starts in the off
     * state, and onClick swaps it together with isDefault.
     */
    public void initDefaultRow() {
        RelativeLayout defaultRow = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams defLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        defLp.addRule(RelativeLayout.BELOW, addressInputId);
        defLp.topMargin = DisplayUtil.dpToPx(0.5f);
        defaultRow.setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10));
        defaultRow.setGravity(Gravity.CENTER_VERTICAL);
        defaultRow.setBackgroundColor(0xffffffff);
        addView(defaultRow, defLp);

        LinearLayout leftPart = new LinearLayout(getContext());
        leftPart.setOrientation(LinearLayout.VERTICAL);
        defaultRow.addView(leftPart);

        TextView desText = new TextView(getContext());
        desText.setText("设为默认地址");
        desText.setTextColor(0xff333333);
        desText.setTextSize(13f);
        leftPart.addView(desText);

        TextView desText1 = new TextView(getContext());
        desText1.setText("注：每次下单时会使用该地址");
        desText1.setTextColor(0xff999999);
        desText1.setTextSize(10f);
        leftPart.addView(desText1);

        defaultSwitch = new ImageView(getContext());
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(36), DisplayUtil.dpToPx(24));
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        p.rightMargin = DisplayUtil.dpToPx(5);

        defaultRow.addView(defaultSwitch, p);
        defaultSwitch.setImageResource(R.mipmap.r_android_setting_switch_off);
        defaultSwitch.setId(switchId);
        defaultSwitch.setOnClickListener(this);
    }

    /**
     * Save bar pinned to the bottom. Its label depends on saveAndUse, so saveAndUse must be set
     * before initViews runs.
     */
    private void initSaveButton() {
        submitButton = new TextView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(50));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(submitButton, lp);
        submitButton.setId(submitId);
        submitButton.setBackgroundColor(0xfff61c4c);
        submitButton.setTextColor(0xffffffff);
        submitButton.setText(saveAndUse != 0 ? "保存并使用" : "保存");
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setOnClickListener(this);
    }

    private TextView submitButton;

    /**
     * Dispatches by view id; only the region row, save bar and switch register this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case regionRowId:
                showRegionPicker();
                // Opening the picker also hides the keyboard for each of the three inputs, since
                // any of them may hold focus.
                hideKeyboard(nameInput);
                hideKeyboard(phoneInput);
                hideKeyboard(addressInput);
                break;
            case submitId:
                // Checks run in order and stop at the first failure with a single toast: name,
                // phone present, phone pattern, detail, then province. Name and phone are trimmed
                // only for the emptiness checks; the raw text is what gets matched and saved.
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    ToastUtil.makeText(getContext(), "请输入收货人姓名", 1).show();
                } else if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    ToastUtil.makeText(getContext(), "请输入手机号码", 1).show();
                } else if (!phoneInput.getText().toString().matches("^[1][3,4,5,6,7,8,9][0-9]{9}$")) {
                    ToastUtil.makeText(getContext(), "请输入正确的手机号", 1).show();
                } else if (TextUtils.isEmpty(addressInput.getText().toString())) {
                    ToastUtil.makeText(getContext(), "请输入详细地址", 1).show();
                } else if (TextUtils.isEmpty(province)) {
                    ToastUtil.makeText(getContext(), "请选择收货城市", 1).show();
                } else {
                    // A fresh DBAddr is built from the current fields rather than changing
                    // address.addr in place.
                    DBAddr addr = new DBAddr();
                    addr.detail = addressInput.getText().toString();
                    addr.province = province;
                    addr.city = city;
                    addr.area = area;
                    saveAddress(addr, nameInput.getText().toString(), phoneInput.getText().toString());
                }
                break;
            // Flips local state only; nothing is sent until save.
            case switchId:
                if (isDefault) {
                    isDefault = false;
                    defaultSwitch.setImageResource(R.mipmap.r_android_setting_switch_off);
                } else {
                    isDefault = true;
                    defaultSwitch.setImageResource(R.mipmap.r_android_setting_switch_on);
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard using the given view's window token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Taps during a save only show a toast. The flag is set before the call, so later taps wait
     * until SaveAddressCallback clears it. The id is 0 for a new address, otherwise the edited
     * address's addr_id.
     */
    private void saveAddress(DBAddr addr, String name, String mobile) {
        if (saving) {
            ToastUtil.makeText(getContext(), "正在保存，请稍后", 1).show();
            return;
        }
        saving = true;
        SaveAddressCallback saveCallback = new SaveAddressCallback(AddressFormView.this, getContext(), 0);
        addressService.saveAddress(address == null ? 0 : address.addr_id, addr, name,
                mobile, isDefault, saveCallback);
    }
}

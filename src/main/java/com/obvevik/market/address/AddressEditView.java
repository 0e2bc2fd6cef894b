/*
 * Builds, in code, a form for creating or editing one delivery address: name, phone, a region row
 * that opens a picker, a detail box, a default-address toggle and a save button pinned to the
 * bottom. The first constructor receives an existing address and fills the form in once the views
 * exist. The second starts with an empty form. Region values come back through
 * RegionPickerListener, which writes province, city and area into this view. Save checks the
 * inputs in a fixed order, then hands a DBAddr to the address controller together with an
 * AddressSaveCallback, which clears the saving flag and then either binds the address or closes
 * the screen.
 */
package com.obvevik.market.address;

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
import com.brarario.android.core.DisplayUtil;
import com.brarario.android.core.ToastUtil;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBAddr;
import com.dorsarix.ydb.bean.DBAddress;
import com.dorsarix.ydb.view.DBTitleBar;

public class AddressEditView extends RelativeLayout implements View.OnClickListener
{

    private DTTitleBar.OnTitleBarClickListener titleBarListener;
    private  DBTitleBar titleBar;
    private  EditText nameInput;
    private  EditText phoneInput;
    private RelativeLayout regionRow;
    private  EditText detailInput;
    private ImageView defaultSwitch;
    private TextView saveButton;
    private AddressPickerView regionPicker;
    /**
     * Package-private so RegionPickerListener can rewrite the region line after a pick.
     */
    TextView regionText;

    /**
     * Ids 1 to 7 are all distinct within this layout; they feed the BELOW rules, and the final
     * ones also serve as case labels in onClick.
     */
    private  final int nameInputId = 2;
    private  final int phoneInputId = 3;
    private final int regionRowId = 4;
    /**
     * Region parts chosen in the picker or copied from the edited address; save requires a
     * non-empty province, while city and area may stay null.
     */
    String  province;    //省
    String city;    //市
    String area;    //区

    private int detailInputId = 5;
    private final int saveButtonId = 6;
    private final int defaultSwitchId = 7;
    /**
     * Null when creating a new address; when set, its addr_id is passed on save, otherwise 0 is
     * passed.
     */
    private DBAddress editingAddress;
    private AddressController addressService;
    private boolean isDefault = false;
    /**
     * True from the moment a save request is sent until AddressSaveCallback reports back; while
     * set, further save taps are refused.
     */
    boolean saving = false;
    /**
     * When set, and no record id is given, a successful save broadcasts message 4085 with the
     * saved address before the screen closes.
     */
    public boolean refreshListOnSave = false;
    private int titleBarId = 1;
    /**
     * Nonzero changes the save button text, and makes a successful save bind the new address to
     * this record id instead of closing at once.
     */
    int recordId;

    /**
     * Edit mode: fillForm must run after initViews because it writes into the input views and the
     * switch, which are null until then.
     */
    public AddressEditView(Context context, DBAddress address, int recordId, DTTitleBar.OnTitleBarClickListener titleBarListener)
    {
        super(context);
        editingAddress = address;
        this.titleBarListener = titleBarListener;
        this.recordId = recordId;
        addressService = YApplication.getInstance().getComponent(AddressController.class);
        setBackgroundColor(0xfff4f4f4);
        initViews();
        fillForm();
    }

    /**
     * Create mode: editingAddress stays null, so the title reads as a new address and save passes
     * 0 as the address id.
     */
    public AddressEditView(Context context, int recordId, boolean refreshListOnSave, DTTitleBar.OnTitleBarClickListener titleBarListener)
    {
        super(context);
        this.titleBarListener = titleBarListener;
        this.recordId = recordId;
        this.refreshListOnSave = refreshListOnSave;
        addressService = DTApplication.getInstance().getComponent(AddressController.class);
        setBackgroundColor(0xfff4f4f4);
        initViews();
    }

    /**
     * The region line built in initRegionRow showed only placeholders, because the fields were
     * still null at that point, so it is rebuilt here. For example, a province set with city and
     * area null gives the province followed by the city and area placeholders. The switch image
     * only needs changing when isDefault is true, since initDefaultRow already shows the off
     * image.
     */
    private void fillForm()
    {
        if(editingAddress != null)
        {
            nameInput.setText(editingAddress.name );
            phoneInput.setText(editingAddress.mobile);
            detailInput.setText(editingAddress.addr.detail);
            province = editingAddress.addr.province;
            city = editingAddress.addr.city;
            area = editingAddress.addr.area;
            isDefault = editingAddress.is_default_addr;
            regionText.setText((province == null? "省、" : province + "、") +
                    (city == null ? "市、" : city + "、") +
                    (area == null ? "区" : area));
            if(isDefault)
                defaultSwitch.setImageResource(R.mipmap.r_android_dianshang_kaixxhpdi);
        }
    }

    /**
     * Rows chain by id: name below the title bar, phone below name, region below phone, detail
     * below region, default row below detail; the save button is pinned to the bottom on its own.
     */
    private void initViews()
    {
        initTitleBar();
        initNameInput();
        initPhoneInput();
        initRegionRow();
        initDetailInput();
        initDefaultRow();
        initSaveButton();
    }

    /**
     * Runs on each tap of the region row and adds the picker as the last child, so it draws above
     * the form; the chosen values return through RegionPickerListener.
     */
    private void initRegionPicker()
    {
        regionPicker = null;
        regionPicker = new AddressPickerView(getContext(), new RegionPickerListener(this));
        addView(regionPicker);
    }

    private void initTitleBar()
    {
        titleBar = new DBTitleBar(getContext(), titleBarListener);
        titleBar.setId(titleBarId);
        titleBar.showBackButton();
        // The title depends on editingAddress, so this must run after the constructor has assigned
        // it.
        titleBar.setTitle(editingAddress == null? "新建收货地址" : "修改地址", 0xFF000000, Gravity.CENTER);
        addView(titleBar);
    }

    private void initNameInput()
    {
        nameInput = new EditText(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(43));
        layoutParams.addRule(RelativeLayout.BELOW, titleBarId);
        nameInput.setBackgroundDrawable(null);
        nameInput.setBackgroundColor(0xffffffff);
        addView(nameInput, layoutParams);
        nameInput.setHint("收货人姓名");
        nameInput.setPadding(DisplayUtil.dpToPx(10), 0, 0, 0);
        nameInput.setSingleLine();
        nameInput.setId(nameInputId);
        nameInput.setHintTextColor(0xffcccccc);
        nameInput.setTextSize(13);
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        // A 0.5dp grey line placed below the name field. The phone field is also below the name
        // but has a 0.5dp top margin, so this line fills that gap as a divider; the same pattern
        // repeats under each later row.
        TextView textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        params.addRule(RelativeLayout.BELOW, nameInputId);
        addView(textView, params);
        textView.setBackgroundColor(0xffe5e5e5);
    }

    private void initPhoneInput()
    {
        phoneInput = new EditText(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40));
        layoutParams.addRule(RelativeLayout.BELOW, nameInputId);
        layoutParams.topMargin = DisplayUtil.dpToPx(0.5f);
        phoneInput.setBackgroundDrawable(null);
        phoneInput.setBackgroundColor(0xffffffff);
        addView(phoneInput, layoutParams);
        phoneInput.setHint("手机号码");
        phoneInput.setPadding(DisplayUtil.dpToPx(10), 0, 0, 0);
        phoneInput.setSingleLine();
        phoneInput.setId(phoneInputId);
        // The numeric keyboard and the 11-character limit line up with the phone pattern checked
        // on save.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneInput.setHintTextColor(0xffcccccc);
        phoneInput.setTextSize(13);

        TextView textView1 = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        params.addRule(RelativeLayout.BELOW, phoneInputId);
        addView(textView1, params);
        textView1.setBackgroundColor(0xffe5e5e5);
    }

    private void initRegionRow()
    {
        regionRow = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(40));
        layoutParams.addRule(RelativeLayout.BELOW, phoneInputId);
        layoutParams.topMargin = DisplayUtil.dpToPx(0.5f);
        regionRow.setBackgroundColor(0xffffffff);
        addView(regionRow, layoutParams);
        regionRow.setPadding(DisplayUtil.dpToPx(10), 0, DisplayUtil.dpToPx(10), 0);
        regionRow.setGravity(Gravity.CENTER_VERTICAL);

        regionText = new TextView(getContext());
        // When called from the constructor the region fields are still null, so the placeholders
        // show until fillForm or a pick replaces the text.
        regionText.setText((province == null? "省、" : province + "、") +
                (city == null ? "市、" : city + "、") +
                (area == null ? "区" : area));
        regionText.setTextColor(0xff333333);
        regionText.setTextSize(13);
        regionText.setGravity(Gravity.CENTER_VERTICAL);
        regionRow.addView(regionText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        regionRow.setId(regionRowId);
        // The whole row, not just the text, is clickable and opens the picker through onClick.
        regionRow.setOnClickListener(this);

        ImageView imageView = new ImageView(getContext());
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(9), DisplayUtil.dpToPx(14));
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setImageResource(R.mipmap.r_android_product_jump);
        regionRow.addView(imageView, params1);

        TextView textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        params.addRule(RelativeLayout.BELOW, regionRowId);
        addView(textView, params);
        textView.setBackgroundColor(0xffe5e5e5);
    }

    private void initDetailInput()
    {
        detailInput = new EditText(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(130));
        layoutParams.addRule(RelativeLayout.BELOW, regionRowId);
        layoutParams.topMargin = DisplayUtil.dpToPx(0.5f);
        detailInput.setBackgroundDrawable(null);
        detailInput.setBackgroundColor(0xffffffff);
        addView(detailInput, layoutParams);
        detailInput.setHint("详细地址");
        detailInput.setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10));
        detailInput.setId(detailInputId);
        detailInput.setGravity(Gravity.TOP | Gravity.LEFT);
        detailInput.setHintTextColor(0xffcccccc);
        detailInput.setTextSize(13);

        TextView textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(0.5f));
        params.addRule(RelativeLayout.BELOW, detailInputId);
        addView(textView, params);
        textView.setBackgroundColor(0xffe5e5e5);
    }

    /**
     * Builds the default-address row: a two-line label on the left and an image acting as a switch
     * on the right. The state lives in isDefault, and onClick swaps the image to match it.
     */
    public void initDefaultRow()
    {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, detailInputId);
        layoutParams.topMargin = DisplayUtil.dpToPx(0.5f);
        relativeLayout.setPadding(DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10), DisplayUtil.dpToPx(10));
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout.setBackgroundColor(0xffffffff);
        addView(relativeLayout, layoutParams);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.addView(linearLayout);

        TextView textView = new TextView(getContext());
        textView.setText("设为默认地址");
        textView.setTextColor(0xff333333);
        textView.setTextSize(13);
        linearLayout.addView(textView);

        TextView textView1 = new TextView(getContext());
        textView1.setText("注：每次下单时会使用该地址");
        textView1.setTextColor(0xff999999);
        textView1.setTextSize(10);
        linearLayout.addView(textView1);

        defaultSwitch = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(36), DisplayUtil.dpToPx(24));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = DisplayUtil.dpToPx(5);
        relativeLayout.addView(defaultSwitch, params);
        defaultSwitch.setImageResource(R.mipmap.r_android_setting_switch_off);
        defaultSwitch.setId(defaultSwitchId);
        defaultSwitch.setOnClickListener(this);
    }

    private void initSaveButton()
    {
        saveButton = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(50));
        // Pinned to the bottom and 50dp high; no other row in the form is placed relative to it.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(saveButton, layoutParams);
        saveButton.setId(saveButtonId);
        saveButton.setBackgroundColor(0xffff7c00);
        saveButton.setTextColor(0xffffffff);
        saveButton.setText(recordId != 0? "保存并使用" : "保存");
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on the ids set in the init methods; only the region row, the save button and
        // the default switch register this listener.
        switch(v.getId())
        {
            case regionRowId:
                initRegionPicker();
                hideKeyboard(nameInput);
                hideKeyboard(phoneInput);
                hideKeyboard(detailInput);
                break;
            case saveButtonId:
                // Checks run in order and stop at the first failure with a single toast: name,
                // phone present, phone pattern, detail, province. Name and phone are trimmed only
                // for the empty checks; the pattern and the saved values use the raw text.
                if(TextUtils.isEmpty(nameInput.getText().toString().trim()))
                {
                    ToastUtil.makeText(getContext(), "请输入收货人姓名", 1).show() ;
                }
                else
                    if(TextUtils.isEmpty(phoneInput.getText().toString().trim()))
                    {
                        ToastUtil.makeText(getContext(), "请输入手机号码", 1).show() ;
                    }
                        else
                            if(!phoneInput.getText().toString().matches("^[1][3,4,5,6,7,8,9][0-9]{9}$"))
                            {
                                ToastUtil.makeText(getContext(), "请输入正确的手机号", 1).show();
                            }
                            else
                                if(TextUtils.isEmpty(detailInput.getText().toString()))
                                {
                                    ToastUtil.makeText(getContext(), "请输入详细地址", 1).show() ;
                                }
                                else
                                    if(TextUtils.isEmpty(province))
                                    {
                                        ToastUtil.makeText(getContext(), "请选择收货城市", 1).show() ;
                                    }
                                    else
                                    {
                                        DBAddr addr = new DBAddr();
                                        addr.detail = detailInput.getText().toString();
                                        addr.province = province;
                                        addr.city = city;
                                        addr.area = area;
                                        saveAddress(addr, nameInput.getText().toString(), phoneInput.getText().toString());
                                    }
                break;
            // Flips isDefault and the switch image together; saveAddress reads the flag when it
            // sends the request.
            case defaultSwitchId:
                if(isDefault)
                {
                    isDefault = false;
                    defaultSwitch.setImageResource(R.mipmap.r_android_setting_switch_off);
                }
                else
                {
                    isDefault = true;
                    defaultSwitch.setImageResource(R.mipmap.r_android_dianshang_kaixxhpdi);
                }
                break;

        }
    }

    /**
     * Hides the soft keyboard for the window that holds v, found through v's window token.
     */
    public void hideKeyboard(View v) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE) ;
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);


    }



    /**
     * Allows one request at a time: a tap while saving only shows a wait toast.
     * AddressSaveCallback clears the flag on success and on failure, so a failed save can be
     * retried. An existing address passes its addr_id; a new one passes 0.
     */
    private void saveAddress(DBAddr addr, String name, String mobile)
    {
        if(saving)
        {
            ToastUtil.makeText(getContext(), "正在保存，请稍后", 1).show();
            return ;
        }
        saving = true;
        addressService.saveAddress(editingAddress != null ? editingAddress.addr_id : 0, addr, name, mobile, isDefault, new AddressSaveCallback(this, getContext(), 0));

    }
}

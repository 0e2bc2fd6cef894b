/*
 * Lets the signed-in user edit the nickname and avatar. Fields are filled from UserManager,
 * tapping the head area opens an image picker, and the title bar's right-hand "完成" (done) view
 * validates and submits. Only changed fields are put in the request, each flagged in an
 * update_fields bit mask, and UserUpdateCallback handles the response.
 */
package com.dorsarix.ydb.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brarario.android.core.DTActivity;
import com.brarario.android.core.DTImageView;
import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.R;
import com.dorsarix.shop.ShopApi;
import com.dorsarix.shop.YApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ModifyUserActivity extends DTActivity implements
		View.OnClickListener, DTTitleBar.OnTitleBarClickListener {

	private DTTitleBar titleBar;
	private RelativeLayout headView;
	private EditText nicknameEdit;
	private TextView idText;
	UserManager userManager;
	DTImageView headImage;
	/**
	 * Storage key of a new avatar; the avatar is added to the update only when this is non-empty.
	 */
	String avatarKey;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user);
		userManager = YApplication.instance.getComponent(UserManager.class);
		initViews();
		fillUserInfo();
	}
	
	/**
	 * Attached to the nickname box in initViews to limit what can be typed.
	 */
	private InputFilter nicknameFilter = new UserNameLengthFilter(
			ModifyUserActivity.this);
	private void initViews(){
		titleBar = (DTTitleBar) findViewById(R.id.title_modify);
		titleBar.setOnTitleBarClick(this);
		titleBar.showBackButton();
		titleBar.setTitle("编辑资料",
				Color.BLACK, Gravity.CENTER);
		
		TextView rightTv = new TextView(this);
		rightTv.setText("完成");
		rightTv.setTextSize(14);
		rightTv.setTextColor(0xff323232);
		rightTv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		rightTv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		titleBar.addRightView(30, rightTv);
		
		headView = (RelativeLayout) findViewById(R.id.head_view_modify);
		headView.setOnClickListener(this);
		
		nicknameEdit = (EditText) findViewById(R.id.nick_edit_modify);
		nicknameEdit.setFilters(new InputFilter[] { nicknameFilter });
		idText = (TextView) findViewById(R.id.id_text_modify);
		headImage = (DTImageView) findViewById(R.id.head_img_modify);
		headImage.setCircle(true);
	}
	
	private void fillUserInfo() {
		// Leaves the fields blank when there is no manager or no signed-in user.
		if (userManager != null && userManager.getUser() != null) {
			nicknameEdit.setText(userManager.getUser().getNickname());
			idText.setText(userManager.getUser().getUid() + "");
			headImage.setURL(userManager.getUser().getAvatar());
			// Puts the cursor at the end of the prefilled nickname.
			nicknameEdit.setSelection(nicknameEdit.getText().length());
		}
	}
	
	
	@Override
	public void onTitleBarClick(DTTitleBar.ButtonPosition titleBarAction) {
		switch(titleBarAction){
		case LEFT_FIRST:
			finish();
			return;
		case RIGHT_FIRST:
			HashMap<String, Object> params = new HashMap<String, Object>();
			int updateFields = 0;
			// Checks run in order: a nickname that is blank after trimming, then one shorter than
			// 2 bytes in GBK, where an ASCII letter is 1 byte and a Chinese character is 2. So "a"
			// fails and a single Chinese character passes; the byte check uses the untrimmed text.
			if (TextUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
				showToast("昵称不能为空");
				return;
			} else {
				try {
					if (nicknameEdit.getText().toString().getBytes("GBK").length < 2) {
						showToast("不能小于2个字节");
						return;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Compares the trimmed text with the stored nickname, so only a real change is
				// sent; getUser() must not be null here.
				if (!nicknameEdit.getText().toString().trim()
						.equals(userManager.getUser().getNickname())){
					params.put("nickname", nicknameEdit.getText().toString().trim());
					// Value 2 flags the nickname and value 1 flags the avatar, e.g. changing both
					// gives 3.
					updateFields |= 2;
				}
			}
			if(!TextUtils.isEmpty(avatarKey)){
				JSONObject rawData = new JSONObject();
				rawData.put("cdn_supplier", 0);
				rawData.put("avatar_key", avatarKey);
				params.put("avatar", rawData);
				updateFields |= 1;
			}
			// finish() does not return here, so the request below is still built and submitted
			// with update_fields 0.
			if(updateFields == 0){
				finish();
			}
			params.put("update_fields", updateFields);
			submitUpdate(params);
			return;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_view_modify:
			// ImageUploadListener receives this activity and handles whatever the picker returns.
			ImagePicker.getInstance().showChooser(this,
					new ImageUploadListener(this));
			return;
		}
	}
	
	public void submitUpdate(HashMap<String, Object> params ){
		// Sends the collected fields through the app's ShopApi component; UserUpdateCallback
		// receives the result.
		getComponent(ShopApi.class).updateUserInfo(params, new UserUpdateCallback(this, this, 0));
	}
}

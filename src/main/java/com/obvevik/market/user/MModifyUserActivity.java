/*
 * Screen for editing the signed-in user's nickname and avatar. onCreate loads the layout, wires up
 * the title bar, avatar row and nickname filter, then fills the fields from the user manager.
 * Tapping the avatar row opens the image picker, and the upload callback stores the returned key
 * in avatarKey and previews the local file. The title bar's submit button checks the nickname,
 * gathers only the changed fields under a bit mask, and sends them through updateUser. The update
 * callback closes the screen on success.
 */
package com.obvevik.market.user;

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
import com.dorsarix.ydb.user.ImagePicker;
import com.dorsarix.ydb.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MModifyUserActivity extends DTActivity implements View.OnClickListener, DTTitleBar.OnTitleBarClickListener {

    private           DTTitleBar    titleBar;
    private           RelativeLayout headView;
    private           EditText      nickEdit;
    private           TextView      idText;
                      /**
                       * headImage, userManager and avatarKey are package-private so the upload and
                       * update callbacks in this package can read and set them.
                       */
                      DTImageView   headImage;
                      UserManager   userManager;
    private           InputFilter   nickFilter     = new NickInputFilter(this);
                      //修改的头像信息
                      String        avatarKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user);
        userManager = YApplication.instance.getComponent(UserManager.class);
        initViews();
        initData();
    }

    private void initViews() {

        titleBar = (DTTitleBar) this.findViewById(R.id.title_modify);
        titleBar.setOnTitleBarClick(this);
        titleBar.showBackButton();
        titleBar.setTitle("编辑资料", Color.BLACK, Gravity.CENTER);
        TextView rightTextView = new TextView(this);
        rightTextView.setText("完成");
        rightTextView.setTextSize(14);
        rightTextView.setTextColor(0xff323232);
        rightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // A width and height of -1 is MATCH_PARENT, so the "Done" label fills its slot and its
        // text sits right-aligned.
        rightTextView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        titleBar.addRightView(30, rightTextView);

        headView = (RelativeLayout) this.findViewById(R.id.head_view_modify);
        headView.setOnClickListener(this);
        nickEdit = (EditText) this.findViewById(R.id.nick_edit_modify);
        nickEdit.setFilters(new InputFilter[]{nickFilter});
        idText = (TextView) this.findViewById(R.id.id_text_modify);

        headImage = (DTImageView) this.findViewById(R.id.head_img_modify);
        headImage.setCircle(true);
    }

    private void initData() {

        // Without a user, the fields keep whatever the layout defines.
        if (userManager == null || userManager.getUser() == null) {
            return;
        }
        nickEdit.setText(userManager.getUser().getNickname());
        idText.setText(userManager.getUser().getUid() + "");
        headImage.setURL(userManager.getUser().getAvatar());
        // Places the cursor after the loaded nickname.
        nickEdit.setSelection(nickEdit.getText()
                                      .length());
    }

    @Override
    public void onTitleBarClick(DTTitleBar.ButtonPosition action) {

        switch (action) {
            case LEFT_FIRST:// 返回
                finish();
                break;
            case RIGHT_FIRST:// 提交
                HashMap<String, Object> param = new HashMap<String, Object>();
                if (TextUtils.isEmpty(nickEdit.getText()
                                              .toString()
                                              .trim())) {
                    this.showToast("昵称不能为空");
                    return;
                }
                try {
                    // Counts bytes in GBK, where an ASCII letter is one byte and a Chinese
                    // character two. So "a" is rejected, while a single Chinese character passes.
                    // If GBK is unsupported, the exception is only printed and submission goes on.
                    if (nickEdit.getText()
                                .toString()
                                .getBytes("GBK").length < 2) {
                        this.showToast("不能小于2个字节");
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // update_fields bit mask: 1 means avatar and 2 (1 << 1) means nickname, so
                // changing both gives 3. Zero means there is nothing to send.
                int flag = 0;
                // With no user loaded, the nickname is always treated as changed and sent.
                if (userManager == null || userManager.getUser() == null || !nickEdit.getText()
                             .toString()
                             .trim()
                             .equals(userManager.getUser()
                                                .getNickname())) {
                    param.put("nickname", nickEdit.getText()
                                                  .toString()
                                                  .trim());
                    flag |= 1 << 1;
                }
                if (!TextUtils.isEmpty(avatarKey)) {
                    JSONObject object = new JSONObject();
                    // The avatar is sent as an object holding the uploaded key, with cdn_supplier
                    // fixed at 0.
                    object.put("cdn_supplier", 0);
                    object.put("avatar_key", avatarKey);
                    param.put("avatar", object);
                    flag |= 1;
                }
                // Nothing changed, so the screen closes without a request.
                if (flag == 0) {
                    finish();
                    return;
                }
                param.put("update_fields", flag);
                updateUser(param);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.head_view_modify:
                ImagePicker.getInstance()
                        .showChooser(this, new AvatarPickListener(this));
                break;
        }
    }

    public void updateUser(HashMap<String, Object> param) {

        // The callback gets this activity both as its activity reference and as its user tag, and
        // its onComplete reports the outcome.
        getComponent(ShopApi.class).updateUserInfo(param, new UpdateUserCallback(MModifyUserActivity.this, MModifyUserActivity.this, 0));
    }
}

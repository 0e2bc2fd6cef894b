/*
 * Tests the profile screen, opened from the home screen's rl_user after signing in, under
 * Robolectric with one ShopServer started in s() for the class. The nickname test checks the
 * masked default, the cut of long input, the toasts for short and blank names, and that saving an
 * unchanged name closes the screen without sending UpdateUserInfo. The avatar test hands a
 * temporary file to AvatarPickListener and compares it with what the server stored.
 */
package com.obvevik.market.user;

import android.widget.EditText;

import com.brarario.android.core.DTTitleBar;
import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.ydb.bean.DBUserBean;
import com.obvevik.market.Market;
import com.obvevik.market.index.MIndexActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import shopserver.ShopServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile screen from "my": the nickname's limits and checks, the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class MModifyUserActivityTest {

    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /**
     * Each test signs in with its own number first, so neither test edits the profile the other
     * one uses.
     */
    private static MModifyUserActivity open(String mobile) throws Exception {
        AppRunner.signIn(server, mobile);
        MIndexActivity home = (MIndexActivity) new AppRunner(1).launch();
        home.findViewById(R.id.rl_user).performClick();
        return Market.follow(home, MModifyUserActivity.class);
    }

    @Test
    public void nicknameIsCutAtFifteenBytesAndMustHaveTwoAndAnUnchangedOneSendsNothing() throws Exception {
        MModifyUserActivity profile = open("13900010012");
        EditText nick = profile.findViewById(R.id.nick_edit_modify);
        String own = nick.getText().toString();
        assertEquals("139****0012", own);

        nick.setText("一二三四五六七八九十");
        // Ten characters become seven: at two bytes each, seven take 14 of the 15 bytes and an
        // eighth would need 16.
        assertEquals("一二三四五六七", nick.getText().toString());
        nick.setText("a");
        profile.onTitleBarClick(DTTitleBar.ButtonPosition.RIGHT_FIRST);
        assertEquals("不能小于2个字节", Market.lastToast());
        // Two spaces already make two bytes, so this toast comes from the blank-name check, not
        // the length check.
        nick.setText("  ");
        profile.onTitleBarClick(DTTitleBar.ButtonPosition.RIGHT_FIRST);
        assertEquals("昵称不能为空", Market.lastToast());
        assertFalse(profile.isFinishing());

        nick.setText(own);
        // Only commands after this mark are checked, which leaves out those sent while the screen
        // was opening.
        int before = server.receivedCommands().size();
        profile.onTitleBarClick(DTTitleBar.ButtonPosition.RIGHT_FIRST);
        assertTrue(profile.isFinishing());
        assertFalse(server.receivedCommands().subList(before, server.receivedCommands().size()).contains("UpdateUserInfo"));
    }

    @Test
    public void aPickedAvatarIsUploadedAndShown() throws Exception {
        MModifyUserActivity profile = open("13900010013");
        File image = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 9, 8, 7};
        Files.write(image.toPath(), bytes);

        new AvatarPickListener(profile).onImageSelected(image.getAbsolutePath());
        // The upload finishes off the test thread; a non-null avatarKey within 20000 ms is the
        // sign that it is done.
        assertTrue(AppRunner.waitFor(() -> profile.avatarKey != null, 20000));
        assertArrayEquals(bytes, server.file(profile.avatarKey));
        assertTrue(Market.texts(profile).toString(), Market.texts(profile).contains("[image file://" + image.getAbsolutePath() + "]"));
    }
}

package com.dorsarix.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brarario.android.core.AsyncResult;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import shopserver.ShopServer;

/** An image upload through ImageUploader: a token from the server, then the upload library's form post. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    private static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRunner.startServer();
    }

    static class Result<T> extends AsyncResult<T> {
        Boolean success;
        String message;

        Result() {
            super(null, 0);
        }

        @Override
        protected void onComplete(boolean ok) {
            success = ok;
            message = getErrorMessage();
        }
    }

    /** Signs in the way the login screen does: a code by SMS, then the login with it. */
    static DBUserBean signIn(ShopServer server, String mobile) {
        ShopApi api = YApplication.getInstance().getComponent(ShopApi.class);
        Result<Integer> sent = new Result<>();
        api.requestSmsCode(mobile, sent);
        assertTrue(AppRunner.waitFor(() -> sent.success != null, 10000));
        Result<DBUserBean> login = new Result<>();
        api.loginByMobile(mobile, server.smsCode(mobile), login);
        assertTrue(AppRunner.waitFor(() -> login.success != null, 10000));
        assertTrue(login.message, login.success);
        YApplication.getInstance().getComponent(UserManager.class).setUser(login.getResult());
        return login.getResult();
    }

    @Test
    public void anUploadedImageIsStoredUnderTheKeyTheUploaderReturns() throws Exception {
        signIn(server, "13800138000");
        File image = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5, 6, 7, 8};
        Files.write(image.toPath(), bytes);

        Result<String> upload = new Result<>();
        YApplication.getInstance().getComponent(ImageUploader.class).uploadImage(image.getAbsolutePath(), upload);
        assertTrue(AppRunner.waitFor(() -> upload.success != null, 20000));
        assertTrue(upload.message, upload.success);
        assertNotNull(upload.getResult());
        assertArrayEquals(bytes, server.file(upload.getResult()));
    }

    @Test
    public void anUploadWithoutAFileFailsAtOnce() {
        Result<String> upload = new Result<>();
        YApplication.getInstance().getComponent(ImageUploader.class).uploadImage("", upload);
        assertTrue(AppRunner.waitFor(() -> upload.success != null, 2000));
        assertEquals(Boolean.FALSE, upload.success);
    }
}

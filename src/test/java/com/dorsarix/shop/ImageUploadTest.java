/*
 * Checks ImageUploader end to end against the server that AppRunner starts. A signed-in user's
 * small file must come back byte for byte under the key the uploader reports, and an empty path
 * must fail quickly. Result.success stays null until the callback answers, and both tests poll for
 * that.
 */
package com.dorsarix.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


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

    @Test
    public void anUploadedImageIsStoredUnderTheKeyTheUploaderReturns() throws Exception {
        AppRunner.signIn(server, "13800138000");
        File image = File.createTempFile("avatar", ".png");
        // Begins with the first four bytes of the PNG signature; the rest is filler so the stored
        // copy can be compared exactly.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5, 6, 7, 8};
        Files.write(image.toPath(), bytes);

        AppRunner.Result<String> upload = new AppRunner.Result<>();
        YApplication.getInstance().getComponent(ImageUploader.class).uploadImage(image.getAbsolutePath(), upload);
        assertTrue(AppRunner.waitFor(() -> upload.success != null, 20000));
        assertTrue(upload.message, upload.success);
        assertNotNull(upload.getResult());
        // The result is the storage key, and server.file returns what was stored under it.
        assertArrayEquals(bytes, server.file(upload.getResult()));
    }

    @Test
    public void anUploadWithoutAFileFailsAtOnce() {
        AppRunner.Result<String> upload = new AppRunner.Result<>();
        YApplication.getInstance().getComponent(ImageUploader.class).uploadImage("", upload);
        assertTrue(AppRunner.waitFor(() -> upload.success != null, 2000));
        assertEquals(Boolean.FALSE, upload.success);
    }
}

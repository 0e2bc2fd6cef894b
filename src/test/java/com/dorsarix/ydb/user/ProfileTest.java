/*
 * Robolectric tests for editing the signed-in user's profile and for the real-name form, run
 * against a shop server started once for the class. Changing the avatar goes through screens
 * started for a result: the chooser, then the gallery or camera, then the crop screen.
 * pickFromGallery replays each step by building the started activity or faking its answer, then
 * passes the result back to the host with receiveResult. A local content provider answers the
 * gallery's query with a PNG written at run time. The share-writing test also calls
 * pickFromGallery, and each test here signs in with its own account.
 */
package com.dorsarix.ydb.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBUserBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import shopserver.ShopServer;

/** The profile screen (nickname, avatar through the picker and the crop screen) and the real-name form. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Shared by every test in the class and set once in s().
     */
    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /**
     * Runs before each test so no FileProvider roots kept by AppRunner from an earlier test carry
     * into the camera and gallery flows.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        AppRunner.forgetFileProviderRoots();
    }

    /**
     * The user manager the app registers as a component; the tests read the current user through
     * it.
     */
    private static UserManager users() {
        return YApplication.getInstance().getComponent(UserManager.class);
    }

    /**
     * Like a plain started-activity wait, but for activities started for a result, which carry the
     * request intent the result must be paired with; fails with the message if nothing starts
     * within ms.
     */
    private static ShadowActivity.IntentForResult nextForResult(Activity host, long ms) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        AppRunner.waitFor(() -> (next[0] = Shadows.shadowOf(host).getNextStartedActivityForResult()) != null, ms);
        assertNotNull("nothing was started for a result", next[0]);
        return next[0];
    }

    /** The gallery's content provider: one picture, its file path in the _data column. */
    public static class Gallery extends ContentProvider {
        /**
         * Must be set before the provider is registered, because query reads it on every call.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Whatever the uri, projection or selection, the cursor has one row with just the
            // _data column, the path that the crop screen is later asserted to receive.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The gallery is read-only: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * After the host opened the image chooser: picks "相册", lets the gallery answer with a
     * picture of its own, crops it on the crop screen and hands the crop screen's answer back to
     * the host.
     */
    public static void pickFromGallery(Activity host) throws Exception {
        pickFromGallery(host, false);
    }

    /** As above; when the crop fails the crop screen answers RESULT_OK with an empty "image". */
    static void pickFromGallery(Activity host, boolean cropFails) throws Exception {
        // Step one: the host started ChooseActivity for a result, and the chooser is built from
        // that very intent so its extras match.
        ShadowActivity.IntentForResult choose = nextForResult(host, 2000);
        assertEquals(ChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, choose.intent).setup().get();
        LinearLayout menu = chooser.findViewById(R.id.menu_list);
        View album = null;
        // The menu's children are TextViews, and the last one reading 相册 is kept; album stays null
        // if none matches, and the click then fails.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("相册".equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                album = menu.getChildAt(i);
            }
        }
        album.performClick();
        // Robolectric does not pass a finished activity's result back by itself, so the chooser's
        // result code and intent go to the host by hand.
        Shadows.shadowOf(host).receiveResult(choose.intent, Shadows.shadowOf(chooser).getResultCode(),
                Shadows.shadowOf(chooser).getResultIntent());

        ShadowActivity.IntentForResult gallery = nextForResult(host, 2000);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // A 1200 by 900 PNG in a temp file, written before the provider is registered under the
        // test.gallery authority so the first query finds it.
        Gallery.picture = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", Gallery.picture);
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        // The gallery's answer is a content uri under that authority, which the host resolves
        // through the provider to the file's path.
        Shadows.shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/images/1")));

        ShadowActivity.IntentForResult edit = nextForResult(host, 2000);
        // The crop screen gets the resolved file path, not the uri.
        assertEquals(Gallery.picture.getAbsolutePath(), edit.intent.getStringExtra("path"));
        // With cropFails the crop screen is never built; its failure reply, RESULT_OK with an
        // empty image extra, goes straight to the host.
        if (cropFails) {
            Shadows.shadowOf(host).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("image", ""));
            return;
        }
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, edit.intent).setup().get();
        // The condition never holds, so this only waits, giving the editor time to load the
        // picture before submit is tapped.
        AppRunner.waitFor(() -> false, 1000);
        editor.findViewById(R.id.photo_edit_submit_btn).performClick();
        // The crop runs in the background; the editor finishes with RESULT_OK and an intent that
        // is then handed to the host like the earlier answers.
        assertTrue(AppRunner.waitFor(editor::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        Shadows.shadowOf(host).receiveResult(edit.intent, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());
    }

    /**
     * The done action is found by its text inside the given title bar, and the assert fails if no
     * view there reads 完成.
     */
    private static void tapDone(Activity activity, int titleId) {
        ViewGroup title = activity.findViewById(titleId);
        assertTrue(AppRunner.clickText(title, "完成"));
    }

    @Test
    public void aNewNicknameAndAvatarAreSaved() throws Exception {
        DBUserBean user = AppRunner.signIn(server, "13900005030");
        ModifyUserActivity modify = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
        // The id field shows the signed-in user's uid as text.
        assertEquals(String.valueOf(user.uid), ((TextView) modify.findViewById(R.id.id_text_modify)).getText().toString());

        modify.findViewById(R.id.head_view_modify).performClick();
        pickFromGallery(modify);
        // avatarKey is set once the cropped picture has been uploaded, and the server must then
        // hold a file under that key.
        assertTrue(AppRunner.waitFor(() -> modify.avatarKey != null, 20000));
        assertNotNull(server.file(modify.avatarKey));

        ((EditText) modify.findViewById(R.id.nick_edit_modify)).setText("新昵称五零三零");
        tapDone(modify, R.id.title_modify);
        assertTrue(AppRunner.waitFor(modify::isFinishing, 10000));
        // The success toast is checked only after the screen has finished.
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // The refreshed user carries what the server stored.
        assertTrue(AppRunner.waitFor(() -> "新昵称五零三零".equals(users().getUser().nickname), 10000));
        // The stored avatar is a url ending in the server's files path plus the upload key.
        assertTrue(users().getUser().avatar.endsWith("/files/" + modify.avatarKey));
    }

    @Test
    public void aPhotoTakenWithTheCameraGoesToTheCropScreen() throws Exception {
        AppRunner.signIn(server, "13900005040");
        ModifyUserActivity modify = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
        modify.findViewById(R.id.head_view_modify).performClick();
        ShadowActivity.IntentForResult choose = nextForResult(modify, 2000);
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, choose.intent).setup().get();
        LinearLayout menu = chooser.findViewById(R.id.menu_list);
        // 拍照 is picked the same way pickFromGallery picks 相册.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("拍照".equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        Shadows.shadowOf(modify).receiveResult(choose.intent, Shadows.shadowOf(chooser).getResultCode(),
                Shadows.shadowOf(chooser).getResultIntent());

        // The camera is handed a link it may write to, for the file the editor then opens.
        ShadowActivity.IntentForResult camera = nextForResult(modify, 5000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Without the write-grant flag on the intent, the camera could not write through the
        // content link.
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The camera's write is simulated by a PNG at the fixed path, and the result has a null
        // intent; the crop screen is then asserted to receive that path.
        String photo = com.AppConstants.CHAT_TAKE_IMG + "usertake.png";
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", new File(photo));
        Shadows.shadowOf(modify).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult edit = nextForResult(modify, 2000);
        assertEquals(PhotoEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(photo, edit.intent.getStringExtra("path"));
    }

    @Test
    public void aFailedCropUploadsNothing() throws Exception {
        AppRunner.signIn(server, "13900005033");
        ModifyUserActivity modify = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
        modify.findViewById(R.id.head_view_modify).performClick();
        // Commands are counted from here, so only those caused by this test are checked.
        int before = server.receivedCommands().size();
        pickFromGallery(modify, true);
        // A short wait lets an upload that would have started reach the server before the log is
        // read.
        AppRunner.waitFor(() -> false, 500);
        assertFalse(server.receivedCommands().subList(before, server.receivedCommands().size()).contains("GetUploadToken"));
        assertEquals(null, modify.avatarKey);
        // Nothing was handed to the uploader, so it had no failure to report either.
        assertNotEquals("图片上传失败了，请重新选择", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrTakenNicknameIsRefused() {
        AppRunner.signIn(server, "13900005031");
        ModifyUserActivity modify = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();
        EditText nickname = modify.findViewById(R.id.nick_edit_modify);
        // Whitespace alone counts as empty, and a one-letter name gets the minimum-length toast;
        // both checks run on the client.
        nickname.setText("   ");
        tapDone(modify, R.id.title_modify);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        nickname.setText("a");
        tapDone(modify, R.id.title_modify);
        assertEquals("不能小于2个字节", ShadowToast.getTextOfLatestToast());

        // A seed user's nickname.
        nickname.setText("幸运星");
        // Reset so the wait below sees only the toast from the server's answer, not the earlier
        // client-side one.
        ShadowToast.reset();
        tapDone(modify, R.id.title_modify);
        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("昵称已被占用", ShadowToast.getTextOfLatestToast());
        // The screen stays open when the server refuses the name.
        assertFalse(modify.isFinishing());
    }

    @Test
    public void theRealNameFormChecksItsFieldsAndSubmits() {
        DBUserBean user = AppRunner.signIn(server, "13900005032");
        // This account starts without a verified identity.
        assertFalse(user.has_identity);
        Intent intent = new Intent(YApplication.getInstance(), DBPersonalIncomeTaxActivity.class);
        intent.putExtra("type", 2);
        DBPersonalIncomeTaxActivity form = Robolectric.buildActivity(DBPersonalIncomeTaxActivity.class, intent).setup().get();
        // The form is a custom view found by type in the window's view tree, and its first
        // EditText is the name field.
        IncomeTaxView view = findView(form.getWindow().getDecorView(), IncomeTaxView.class);
        EditText name = findView(view, EditText.class);

        // The name field takes Chinese characters only.
        name.setText("Tom");
        AppRunner.clickText(view, "确认提交");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        // The two id numbers differ only in their last character: this one is refused and the
        // X-ending one below is accepted.
        view.idEdit.setText("110105194912310021");
        AppRunner.clickText(view, "确认提交");
        assertEquals("请输入正确身份证号码", ShadowToast.getTextOfLatestToast());

        int before = server.receivedCommands().size();
        view.idEdit.setText("11010519491231002X");
        AppRunner.clickText(view, "确认提交");
        assertTrue(AppRunner.waitFor(form::isFinishing, 10000));
        // Acceptance is shown by an UpdateIdentity command in the log after the recorded position.
        assertTrue(server.receivedCommands().subList(before, server.receivedCommands().size()).contains("UpdateIdentity"));
        // The refreshed user carries the new flag.
        assertTrue(AppRunner.waitFor(() -> users().getUser().has_identity, 10000));
    }

    /**
     * Depth-first, children in order, returning the first view of the type with the root itself
     * included; null when there is none.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

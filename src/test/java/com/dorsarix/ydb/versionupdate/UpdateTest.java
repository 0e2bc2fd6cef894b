/*
 * Drives the app's update flow under Robolectric against a local ShopServer whose latest-version
 * answer the class sets before any test and resets at the end. Each test launches the home screen,
 * waits for it to start UpdateActivity, and builds that screen from the captured intent. The tests
 * then act on the dialog and check the result: the downloaded APK and the content URI handed to
 * the installer, the retry state after failed downloads, a dismissed version staying unoffered on
 * the next fetch, and a forced update that ignores outside taps and back. The server and the
 * UpdateLoader component are shared by all tests, so the forced-update test restores the optional
 * answer in a finally block.
 */
package com.dorsarix.ydb.versionupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.index.MainActivity;
import com.dorsarix.ydb.view.DBProgress;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import shopserver.ShopServer;

/** The version check at start, the update dialog (optional and forced), the APK download and the install intent. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Shared by every test in the class; started once in s and given back its up-to-date answer in
     * restore.
     */
    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        // The version is set before any test launches the app, so the version check run at each
        // launch finds an update.
        server = AppRunner.startServer();
        // A newer version than the app's 1.0.0, which still serves 1.0.0: an optional update.
        server.setLatestVersion("1.1.0", "1.0.0");
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Runs before each test, ahead of any launch, so whatever
        // AppRunner.forgetFileProviderRoots clears does not carry over from an earlier test's
        // download and install intent.
        AppRunner.forgetFileProviderRoots();
    }

    @AfterClass
    public static void restore() {
        // Both values go back to 1.0.0, so later use of the server finds the app up to date.
        server.setLatestVersion("1.0.0", "1.0.0");
    }

    private static UpdateLoader loader() {
        // The tests read and reset this component's version field and call fetchVersion on it
        // directly.
        return YApplication.getInstance().getComponent(UpdateLoader.class);
    }

    /** The intent of the update screen the home screen opens once the version check has found a new version. */
    private static Intent updateIntent(Activity home) {
        // A one-element array lets the lambda pass the captured intent out, since a local used
        // inside a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // Polls for up to 10 s, and each poll takes one started intent off the queue, so intents
        // for other screens that the home screen starts first are skipped until one names
        // UpdateActivity.
        assertTrue(AppRunner.waitFor(() -> (next[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(UpdateActivity.class.getName()), 10000));
        return next[0];
    }

    private static UpdateActivity updateScreen(Activity home) {
        // setup takes the activity through create, start and resume, so its views exist when the
        // test clicks them.
        return Robolectric.buildActivity(UpdateActivity.class, updateIntent(home)).setup().get();
    }

    @Test
    public void aNewVersionFoundAtStartIsOfferedAndItsApkDownloadedAndHandedToTheInstaller() throws Exception {
        // Bytes are i cast to byte, so they run 0..127, then -128..-1, and repeat; a truncated or
        // reordered download fails the byte-for-byte comparison below.
        byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // The failure test points at this same file name on a port with nothing listening.
        server.putFile("shop-latest.apk", apk, "application/vnd.android.package-archive");
        Activity home = new AppRunner(0).launch();
        UpdateActivity update = updateScreen(home);
        // The dialog shows the description text of the update that was found.
        assertEquals("修复已知问题，提升稳定性", ((TextView) update.findViewById(R.id.content_update)).getText().toString());

        update.findViewById(R.id.download_btn).performClick();
        // The progress view appears right on the click, before any byte has arrived.
        assertEquals(View.VISIBLE, update.findViewById(R.id.downloading_view).getVisibility());
        Intent[] install = new Intent[1];
        // The install intent is started from the update screen once the download completes, so the
        // wait allows up to 10 s.
        assertTrue(AppRunner.waitFor(() -> (install[0] = Shadows.shadowOf(update).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is written to the app's download dir as the app name plus .apk; the file is then
        // checked against all 20000 served bytes.
        File file = new File(YApplication.getInstance().getDownloadDir(), YApplication.getInstance().getAppName() + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // A content: link the installer may read (a file: link is refused from Android 7 on).
        assertEquals("content", install[0].getData().getScheme());
        // The read grant lets the installer open the content URI, which it could not do otherwise.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI through the app's own resolver checks that the provider reports the
        // file's name and its exact size of 20000 bytes.
        try (Cursor cursor = update.getContentResolver().query(install[0].getData(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(file.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertTrue(AppRunner.waitFor(() -> ((DBProgress) update.findViewById(R.id.down_progress)).getProgress() == 100, 2000));
        // The update screen closes itself after handing the APK to the installer.
        assertTrue(update.isFinishing());
    }

    @Test
    public void aFailedDownloadInstallsNothingAndOffersTheDownloadAgain() throws Exception {
        Activity home = new AppRunner(0).launch();
        UpdateActivity update = updateScreen(home);
        File file = new File(YApplication.getInstance().getDownloadDir(), YApplication.getInstance().getAppName() + ".apk");
        // Removes an APK left by the download test, so the exists check below reflects only this
        // test's attempts.
        file.delete();
        int closedPort;
        // Binding port 0 gets a free port from the OS; the socket is closed right away, so the
        // link built on that port meets a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // First no connection, then a link the server has no file for.
        for (String link : new String[]{"http://127.0.0.1:" + closedPort + "/files/shop-latest.apk", server.baseUrl() + "/files/none.apk"}) {
            // Cleared on each pass, so the toast check sees only this attempt's toast.
            ShadowToast.reset();
            // The screen downloads from its version object's link, so overwriting it here chooses
            // which failure happens on the click.
            update.version.setDownload_url(link);
            update.findViewById(R.id.download_btn).performClick();
            assertTrue(link, AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
            assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            // After a failure the dialog is back and the progress view hidden, so the download
            // button can be pressed again, as the second pass does.
            assertEquals(View.VISIBLE, update.findViewById(R.id.dialog_view).getVisibility());
            assertEquals(View.INVISIBLE, update.findViewById(R.id.downloading_view).getVisibility());
            // No install intent is started, and the file check below shows no partial file is
            // left.
            assertNull(Shadows.shadowOf(update).getNextStartedActivity());
            assertFalse(file.exists());
        }
    }

    @Test
    public void aDismissedVersionIsNotOfferedAgain() throws Exception {
        Activity home = new AppRunner(0).launch();
        UpdateActivity update = updateScreen(home);
        // A tap on the screen's root view, outside the dialog, dismisses an optional update.
        update.findViewById(R.id.activity_update).performClick();
        assertTrue(update.isFinishing());

        // The next check (as at the next start) finds the same version and leaves it be.
        loader().version = null;
        // Counts the LatestVersion commands already received, so the wait below only passes on a
        // new request.
        long before = server.receivedCommands().stream().filter("LatestVersion"::equals).count();
        loader().fetchVersion();
        assertTrue(AppRunner.waitFor(() -> server.receivedCommands().stream().filter("LatestVersion"::equals).count() > before, 5000));
        // A condition that never holds makes waitFor simply spend 300 ms, giving the loader time
        // to handle the answer before the check.
        AppRunner.waitFor(() -> false, 300);
        // The answer still names the dismissed 1.1.0, so the loader keeps no version to offer.
        assertNull(loader().getVersion());
    }

    @Test
    public void aForcedUpdateFoundAfterTheHomeScreenOpenedIsOfferedAndCannotBeDismissed() throws Exception {
        // The app is launched first so it is running; the home screen under test is built
        // afterwards, once the version has been cleared.
        new AppRunner(0).launch();
        // A home screen made before any version is known waits for the check's message (65303).
        loader().version = null;
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the served version equal to the latest, the app's 1.0.0 is no longer served and the
        // update becomes forced.
        server.setLatestVersion("1.1.0", "1.1.0");
        try {
            loader().fetchVersion();
            // fetchVersion answers asynchronously, so this waits until the loader holds the forced
            // version.
            assertTrue(AppRunner.waitFor(() -> loader().getVersion() != null, 5000));
        } finally {
            // Restored even if the wait fails, so the other tests still get the optional update.
            server.setLatestVersion("1.1.0", "1.0.0");
        }
        UpdateActivity update = updateScreen(home);
        assertEquals(1, update.version.getNeed_update());
        // Neither the outside tap nor back closes a forced update, and the download button stays
        // in place.
        update.findViewById(R.id.activity_update).performClick();
        update.onBackPressed();
        assertFalse(update.isFinishing());
        assertNotNull(update.findViewById(R.id.download_btn));
    }
}

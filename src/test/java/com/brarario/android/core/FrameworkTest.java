/*
 * Robolectric tests of the shared framework: MessageCenter delivery and unregistering, the flag
 * TaskExecutor passes to completions, one-time AsyncResult completion and tag cancelling,
 * HttpClient failure reporting, and how DTListView drops its empty view. Work started here
 * finishes on other threads or through the main looper. So each test polls with AppRunner.waitFor,
 * which idles the main looper in 20 ms steps, before it asserts. The HTTP test also needs the
 * server that AppRunner starts.
 */
package com.brarario.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The framework rules the screens rest on: the one message bus, executor completion, HTTP failures. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /**
     * Records each delivered id together with whether it arrived on the main looper, so that order
     * and thread can both be checked afterwards.
     */
    static class Recorder implements MessageCenter.Listener {
        final List<Integer> ids = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();

        @Override
        public void onMessage(int id, Object data) {
            ids.add(id);
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
        }
    }

    @Test
    public void busDeliversWhatAComponentSendsOnTheMainThreadUntilUnregistered() throws Exception {
        // The condition never holds, so waitFor just runs the main looper and background work for
        // the full 200 ms before the listener registers.
        AppRunner.waitFor(() -> false, 200);
        MessageCenter bus = YApplication.getInstance().getMessageCenter();
        Recorder recorder = new Recorder();
        // One recorder is registered for two ids. The single unregister call later stops both, as
        // the unchanged count shows.
        bus.register(recorder, 65299);
        bus.register(recorder, 65297);

        // UserManager announces a new user through ComponentBase.sendMessage.
        DBUserBean user = new DBUserBean();
        user.uid = 10001;
        YApplication.getInstance().getComponent(UserManager.class).setUser(user);
        AppRunner.waitFor(() -> recorder.ids.size() >= 2, 2000);
        // Registration was 65299 then 65297, but the expected order is 65297 then 65299, so order
        // comes from setUser's sends and not from registration.
        assertEquals(java.util.Arrays.asList(65297, 65299), recorder.ids);

        // Sent from a background thread, it is still heard on the main thread.
        Thread sender = new Thread(() -> YApplication.getInstance().sendMessage(65299, null, null));
        // Joining only proves the send call returned. Delivery happens when waitFor idles the main
        // looper, where onMain records true.
        sender.start();
        sender.join();
        AppRunner.waitFor(() -> recorder.ids.size() >= 3, 2000);
        assertEquals(3, recorder.ids.size());
        assertFalse(recorder.onMain.contains(false));

        bus.unregister(recorder);
        // After unregistering, a fixed 100 ms wait stands in for "nothing arrives", so the count
        // must stay at 3.
        bus.sendMessage(65299, null, null);
        AppRunner.waitFor(() -> false, 100);
        assertEquals(3, recorder.ids.size());
    }

    @Test
    public void executorCompletesANormalRunWithFalseAndAFailedOneWithTrue() throws Exception {
        List<Boolean> results = new ArrayList<>();
        // The latch counts one down per recorded completion, so both tasks must complete before
        // the await passes.
        CountDownLatch done = new CountDownLatch(2);
        TaskExecutor.instance.schedule(0, 2, new TracedCallback() {
            @Override
            protected void onComplete(boolean willError) {
                results.add(willError);
                done.countDown();
            }
        });
        // This callback throws on its first completion, which has false. The executor must then
        // call onComplete again with true, so results ends as [false, true].
        TaskExecutor.instance.schedule(0, 2, new TracedCallback() {
            @Override
            protected void onComplete(boolean willError) {
                if (!willError) {
                    throw new IllegalStateException("task failed");
                }
                results.add(true);
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(java.util.Arrays.asList(false, true), results);
    }

    @Test
    public void asyncResultCompletesOnceAndACancelledTagNeverSucceeds() {
        List<String> seen = new ArrayList<>();
        AsyncResult<String> first = new AsyncResult<String>(null, 0) {
            @Override
            protected void onComplete(boolean success) {
                seen.add(success + ":" + getResult());
            }
        };
        first.succeed("a");
        // This fail comes after succeed and must be ignored, so seen keeps only "true:a" for this
        // result.
        first.fail(AsyncResult.ResultStatus.DTAsyncResFailed, "late");
        Object tag = new Object();
        AsyncResult<String> tagged = new AsyncResult<String>(tag, 0) {
            @Override
            protected void onComplete(boolean success) {
                seen.add(success + ":" + getStatus());
            }
        };
        // Cancelling by the tag before succeed turns the later succeed into a completion with
        // success false and status DTAsyncResCanceled.
        AsyncResult.cancelByTag(tag);
        tagged.succeed("b");
        AppRunner.waitFor(() -> seen.size() >= 2, 2000);
        // After both entries arrive, another 100 ms shows that no third entry, such as the late
        // fail, shows up.
        AppRunner.waitFor(() -> false, 100);
        assertEquals(java.util.Arrays.asList("true:a", "false:DTAsyncResCanceled"), seen);
    }

    /**
     * success stays null until onComplete runs, which is what the waits poll for. Each completion
     * overwrites both fields.
     */
    static class Capture extends AsyncResult<byte[]> {
        Boolean success;
        String message;

        Capture() {
            super(null, 0);
        }

        @Override
        protected void onComplete(boolean ok) {
            success = ok;
            message = getErrorMessage();
        }
    }

    @Test
    public void httpFailuresReachTheResultWithTheirText() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket right away leaves a local port
        // with nothing listening, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Capture refused = new Capture();
        RequestParams params = new RequestParams();
        params.put("cmd", "AppType");
        new HttpClient().request("http://127.0.0.1:" + closedPort + "/api", params, refused);
        assertTrue(AppRunner.waitFor(() -> refused.success != null, 10000));
        assertFalse(refused.success);
        assertNotNull(refused.message);
        // A refused connection must complete as a failure with a non-null message and status
        // DTAsyncResFailed.
        assertSame(AsyncResult.ResultStatus.DTAsyncResFailed, refused.getStatus());

        // A reply that is not 2xx hands its body on as the message (the login-expired path reads it).
        AppRunner runner = new AppRunner(0);
        {
            Capture rejected = new Capture();
            RequestParams bad = new RequestParams();
            bad.put("cmd", "UserInfo");
            bad.put("partner", "x");
            bad.put("params", "not-encrypted");
            // partner "x" and a params value that is not encrypted are expected to be rejected by
            // the server from AppRunner(0). The failure message must then contain "status".
            new HttpClient().request(runner.server.apiUrl(), bad, rejected);
            assertTrue(AppRunner.waitFor(() -> rejected.success != null, 10000));
            assertFalse(rejected.success);
            assertTrue(rejected.message, rejected.message.contains("status"));
        }
    }

    @Test
    public void aListFilledOffTheMainThreadHidesItsEmptyViewOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        DTListView list = new DTListView(activity);
        // The list sits in a RelativeLayout set as the activity's content, and setEmptyView is
        // expected to place the empty view in that same parent, which the assertSame checks.
        parent.addView(list);
        activity.setContentView(parent);
        List<Boolean> removedOnMain = new ArrayList<>();
        View empty = new View(activity) {
            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                // Records, at the moment it is detached, whether the empty view was removed on the
                // main thread.
                removedOnMain.add(DisplayUtil.isMainThread());
            }
        };
        list.setEmptyView(empty);
        assertSame(parent, empty.getParent());

        // setStringItems(3) runs on a worker thread. The removal must still happen exactly once,
        // on the main thread, giving [true].
        Thread worker = new Thread(() -> list.setStringItems(3));
        worker.start();
        worker.join();
        assertTrue(AppRunner.waitFor(() -> empty.getParent() == null, 2000));
        assertEquals(java.util.Arrays.asList(true), removedOnMain);
    }
}

/*
 * Checks the message centre of a running app against a local ShopServer that the class starts once
 * and all its tests share. The first two tests sign a user in, wait until the MessageManager's
 * poll has filled its list, and then check the home badge, the list rows and what each row opens.
 * The second test also lets the list screen go through its full lifecycle to see messages marked
 * read on both sides and a refetch. The last test launches with no user and checks that no request
 * goes out. Because earlier apps keep polling, each test uses its own user or counts only unsigned
 * requests.
 */
package com.dorsarix.ydb.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorsarix.shop.AppRunner;
import com.dorsarix.shop.R;
import com.dorsarix.shop.YApplication;
import com.dorsarix.ydb.ProductGroupDetail.DBProductGroupDetailActivity;
import com.dorsarix.ydb.bean.DBMessage;
import com.dorsarix.ydb.bean.DBUserBean;
import com.dorsarix.ydb.webview.DBWebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import shopserver.ShopServer;
import com.dorsarix.shop.AppRunner.Result;

/** The message centre: the poll while a user is signed in, the home badge, the list, links and marking read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Shared by every test in the class; s() sets it before any test runs, and nothing here stops
     * it.
     */
    private static ShopServer server;

    @BeforeClass
    public static void s() throws Exception {
        server = AppRunner.startServer();
    }

    /**
     * Looked up from the application component on each call, so it returns the manager of
     * whichever app the current test launched.
     */
    private static MessageManager manager() {
        return YApplication.getInstance().getComponent(MessageManager.class);
    }

    /**
     * Clicks the home message icon and checks that the intent it started targets MessageActivity.
     * It then builds that activity from the same intent so any extras reach it, and setup() takes
     * it through create, start and resume.
     */
    private static Activity openMessages(Activity home) {
        home.findViewById(R.id.messgae_icon).performClick();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    /**
     * Lays the list out at a fixed 480x800 so it has a size, then skips past its header views by
     * adding getHeaderViewsCount() to the position. The row comes from the adapter's getView with
     * no view to reuse, so the test clicks a freshly built view and not one that is on screen.
     */
    private static View row(Activity list, int position) {
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.list_messgae)).getRefreshableView();
        view.layout(0, 0, 480, 800);
        int first = view.getHeaderViewsCount();
        return view.getAdapter().getView(first + position, null, view);
    }

    @Test
    public void aSignedInUserGetsTheMessagesOnHomeBadgeAndListWhoseRowsOpenTheirLinks() throws Exception {
        // The app launches before sign-in, and the wait of up to 10 s covers the poll that the
        // sign-in starts; the badge then gets up to 5 s more.
        Activity home = new AppRunner(0).launch();
        AppRunner.signIn(server, "13900009001");
        assertTrue(AppRunner.waitFor(() -> manager().getMessages().size() >= 2, 10000));
        assertTrue(AppRunner.waitFor(() -> home.findViewById(R.id.message_new_icon).getVisibility() == View.VISIBLE, 5000));

        Activity list = openMessages(home);
        List<String> texts = AppRunner.texts(list, false);
        assertTrue(texts.toString(), texts.contains("无线蓝牙耳机 新一期已开始"));
        assertTrue(texts.toString(), texts.contains("新用户注册即送优惠券，快去看看吧"));
        // Unread rows show the dot.
        View row = row(list, indexOf("无线蓝牙耳机 新一期已开始"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_message).getVisibility());

        // The server links this message to a product group, and the row passes its ids on as the
        // extras productId 102 and groupId 1004.
        row.performClick();
        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(DBProductGroupDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(102, opened.getIntExtra("productId", 0));
        assertEquals(1004, opened.getIntExtra("groupId", 0));

        // This message's link is a page path, which the row opens in the web view as the server's
        // base URL plus that path.
        row(list, indexOf("新用户注册即送优惠券，快去看看吧")).performClick();
        opened = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(DBWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/page/welfare.html", opened.getStringExtra("url"));
    }

    /**
     * Finds the exact content by a linear search and fails the test with the missing text instead
     * of returning -1.
     */
    private static int indexOf(String content) {
        List<DBMessage> messages = manager().getMessages();
        for (int i = 0; i < messages.size(); i++) {
            if (content.equals(messages.get(i).content)) {
                return i;
            }
        }
        throw new AssertionError("no message " + content);
    }

    @Test
    public void leavingTheListMarksAllReadHereAndOnTheServerAndFetchesOnlyNewerMessages() throws Exception {
        Activity home = new AppRunner(0).launch();
        DBUserBean user = AppRunner.signIn(server, "13900009002");
        assertTrue(AppRunner.waitFor(() -> manager().getMessages().size() >= 2, 10000));
        // Element 0 is the newest, which the later checks also rely on: the message added below is
        // expected at index 0.
        int newest = manager().getMessages().get(0).id;

        // A controller is kept so the test can drive the lifecycle itself. The message is added
        // while the list is open, so it is not yet in the local list when pause, stop and destroy
        // run.
        ActivityController<MessageActivity> list = Robolectric.buildActivity(MessageActivity.class, new Intent(home, MessageActivity.class)).setup();
        int added = server.addMessage("新消息", "/page/help.html");
        list.pause().stop().destroy();

        assertTrue(AppRunner.waitFor(() -> manager().getMessages().size() > 0 && manager().getMessages().get(0).id == added, 10000));
        // The server records as last read the newest id fetched before leaving, not the id added
        // while the list was open.
        assertEquals(newest, server.lastReadMessageId(user.uid));
        List<DBMessage> messages = manager().getMessages();
        assertEquals(1, messages.get(0).isRead);
        for (int i = 1; i < messages.size(); i++) {
            assertEquals(messages.get(i).content, 0, messages.get(i).isRead);
        }
        // Each id once: the server sent only the message above the newest one stored.
        assertEquals(messages.stream().map(m -> m.id).distinct().count(), messages.size());
        // After the refetch the badge shows again for the newly fetched message.
        assertTrue(AppRunner.waitFor(() -> home.findViewById(R.id.message_new_icon).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void withoutAUserNothingIsPolled() throws Exception {
        // No signIn here, so the app has no user.
        new AppRunner(0).launch();
        // Earlier tests' apps keep polling for their users; only unsigned requests are this app's.
        long before = server.receivedUnsignedCommands().stream().filter("MsgRecord"::equals).count();
        // Asks for a load directly; waitFor(() -> false, 1000) never succeeds and so acts as a
        // fixed one-second pause for any request to arrive.
        manager().loadMessages(0, true);
        AppRunner.waitFor(() -> false, 1000);
        assertEquals(before, server.receivedUnsignedCommands().stream().filter("MsgRecord"::equals).count());
        // No user also means the manager never opened its database.
        assertNull(manager().database);
    }
}

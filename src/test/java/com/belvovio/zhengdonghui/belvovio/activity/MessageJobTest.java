package com.belvovio.zhengdonghui.belvovio.activity;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvovio.zhengdonghui.belvovio.R;
import com.belvovio.zhengdonghui.belvovio.RecordsTestSupport;
import com.belvovio.zhengdonghui.belvovio.TestSupport;
import com.belvovio.zhengdonghui.belvovio.api.AppPrefs;
import com.belvovio.zhengdonghui.belvovio.lib.XListView;
import com.belvovio.zhengdonghui.belvovio.stubs.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J88 my messages, J89 notices, J90 announcements. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** Text of a view in row i (data index) of a list with XListView's header. */
    private static View row(ListView list, int i) {
        ListAdapter a = list.getAdapter();
        return a.getView(i + 1, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** J88: the home message icon opens the list with the "user" extra; unread first, tap shows the text, filters. */
    @Test
    public void messagesUnreadReadAndDetail() {
        String name = MessagesTestSupport.login();
        PlatformServer.withState(st -> {
            st.message(st.userByName(name), "回款通知", "您的投资已回款100.00元。");
            return null;
        });
        Intent it = new Intent().putExtra("user", AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()));
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, it).setup().get();
        ListView list = a.findViewById(R.id.message_listview);
        TestSupport.waitFor(() -> a.messages != null && a.messages.size() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("未读消息", ((TextView) a.findViewById(R.id.message_selecttxt)).getText().toString());
        View first = row(list, 0);
        assertEquals("回款通知", text(first, R.id.message_list_item_txt1));

        list.performItemClick(first, 1, 1);
        TextView detail = first.findViewById(R.id.message_list_item_txt3);
        TestSupport.waitFor(() -> detail.getText().length() > 0);
        assertEquals("您的投资已回款100.00元。", detail.getText().toString());

        // Filter "已读消息": the server now lists only the message just read.
        a.findViewById(R.id.message_btn1).performClick();
        ListView filters = a.popupWin.getContentView().findViewById(R.id.list_view);
        filters.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> "1".equals(a.lastStatus) && a.messages != null && a.messages.size() == 1);
        assertEquals("回款通知", text(row(list, 0), R.id.message_list_item_txt1));

        // A next page that fails ends the footer's loading and tells the user.
        XListView more = (XListView) list;
        TestSupport.cutOff(a, "message/list");
        RecordsTestSupport.loadMore(more);
        RecordsTestSupport.idleFor(1000);
        TestSupport.waitFor(() -> !more.isLoadingMore() && a.getString(R.string.no_internet).equals(MessagesTestSupport.dialogText()));
    }

    /** J88 error path: a session the server has ended answers 440; the screen asks to log in again. */
    @Test
    public void messagesExpiredSessionAsksToLogIn() {
        MessagesTestSupport.login();
        Intent it = new Intent().putExtra("user", AppPrefs.getSavedUser(RuntimeEnvironment.getApplication()));
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, it).setup().get();
        TestSupport.waitFor(() -> a.messages != null);
        PlatformServer.expireTokens();
        a.findViewById(R.id.message_btn1).performClick();
        ((ListView) a.popupWin.getContentView().findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        TestSupport.waitFor(() -> "登录信息失效，请重新登录！".equals(MessagesTestSupport.dialogText()));
        assertEquals(View.GONE, a.listView.getVisibility());
    }

    /** J89: the More menu's notices list the server's notices; a tap opens the web page with title, url, contents. */
    @Test
    public void noticesListAndOpenWebPage() {
        MessagesTestSupport.device();
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class, new Intent()).setup().get();
        ListView list = a.findViewById(R.id.listview);
        TestSupport.waitFor(() -> a.notices != null);
        assertEquals(4, a.notices.size());
        View first = row(list, 0);
        assertEquals("平台上线公告", text(first, R.id.txt1));
        list.performItemClick(first, 1, 1);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("平台上线公告", web.getStringExtra("title"));
        assertEquals(a.notices.get(0).getUrl(), web.getStringExtra("url"));
        assertTrue(web.getStringExtra("url").startsWith(TestSupport.server()));
        assertEquals("平台上线公告：详情请见平台公告。", web.getStringExtra("contents"));
    }

    /** J89 without a network: the notices' loading screen closes and the error shows. */
    @Test
    public void noticesOfflineCloseTheLoadingScreen() {
        MessagesTestSupport.device();
        TestSupport.offline(() -> {
            Robolectric.buildActivity(NoticeActivity.class, new Intent()).setup();
            TestSupport.waitFor(() -> MessagesTestSupport.dialogText() != null && !TestSupport.loadingShown());
        });
    }

    /** J90: announcements list title and first line; a tap opens the row, a second tap closes it. */
    @Test
    public void announcementsExpandAndCollapse() {
        MessagesTestSupport.device();
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, new Intent()).setup().get();
        ListView list = a.findViewById(R.id.listview);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 2);
        View first = row(list, 0);
        assertEquals("什么是活期理财", text(first, R.id.txt1));
        assertEquals("什么是活期理财：本文介绍相关规则与常见问题。", text(first, R.id.txt2));
        TextView content = first.findViewById(R.id.txt2);
        list.performItemClick(first, 1, 1);
        assertEquals(199, content.getMaxLines());
        list.performItemClick(first, 1, 1);
        assertEquals(1, content.getMaxLines());
    }
}

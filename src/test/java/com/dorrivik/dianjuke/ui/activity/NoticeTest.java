/*
 * Checks the notice list and its detail screens under Robolectric. Each test seeds notices
 * straight into the TestServer state through message(), logs in, opens NoticeActivity and waits on
 * adapter counts, because loading is asynchronous. Results are read back from the views, from the
 * seeded objects' readFlag, or from a direct ApiHelperImp call. dots() and text() bind fresh view
 * holders through the adapter, so rows off screen count too. row(), click() and dragUp() go
 * through real layout and the main looper, and paging is driven by dragUp() after the list is
 * scrolled to its last row.
 */
package com.dorrivik.dianjuke.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.dorrivik.dianjuke.ui.order.OrderDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The message centre: the user's notices, paged, with unread dots; "全部已读"; each kind opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Each test starts from a fresh server state, and message() derives its ids from that state's
     * message count.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void noticesArePagedWithUnreadDotsUntilAllRead() {
        String user = server.login();
        // Twelve notices fill the first page of ten and leave two for the second.
        for (int i = 1; i <= 12; i++) message(user, "n" + i, 0, null);
        // This notice belongs to another user and stays unread after read-all, so read-all changes
        // only the logged-in user's notices.
        ShopServer.Msg other = message("u9", "x1", 0, null);

        MassageActivity centre = Robolectric.buildActivity(MassageActivity.class).setup().get();
        centre.findViewById(R.id.tv_notice).performClick();
        // The click only records the start request; its intent then builds NoticeActivity, so the
        // screen receives the same extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NoticeActivity> controller = Robolectric.buildActivity(NoticeActivity.class, intent).setup();
        NoticeActivity notice = controller.get();
        RecyclerView list = notice.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        // The list is newest first, so n12, the last seeded notice, heads it.
        assertEquals("n12", text(list, 0, R.id.tv_goods_name));
        assertEquals(10, dots(list));

        // Scrolling to the tenth row puts the list at its end, which the upward drag needs before
        // it loads more.
        list.scrollToPosition(9);
        dragUp(notice.findViewById(R.id.refreshLayout));
        // Page two appends the remaining two notices, so the oldest, n1, ends at position 11.
        TestServer.await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("n1", text(list, 11, R.id.tv_goods_name));
        assertEquals(12, dots(list));

        click(notice.findViewById(R.id.ll_have_read));
        TestServer.await(() -> dots(list) == 0);
        // Read-all clears the dots and also sets the server's unread count to zero.
        assertEquals(0, new ApiHelperImp().getMsgState(user).blockingFirst().getCount());
        assertEquals(0, other.readFlag);

        // back on the screen: page 1 again, read
        controller.pause().resume();
        // Resuming reloads from page one, so the count falls back from 12 to 10 and every row
        // stays read.
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(0, dots(list));
    }

    @Test
    public void aSystemMessageOpensItsTextAndAnOrderMessageItsOrder() {
        String user = server.login();
        ShopServer.Msg system = message(user, "欢迎光临", 0, null);
        message(user, "订单已发货", 1, "D100");
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = notice.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);

        // Row 0 is the order notice because it was seeded last; the system notice is row 1.
        click(row(list, 0));
        Intent order = shadowOf(notice).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("D100", order.getStringExtra("orderNo"));
        assertTrue(order.getBooleanExtra("notice", false));
        // messages.get(1) is the second notice seeded, the order one, whose id is "t1".
        assertEquals(server.state().messages.get(1).messageId, order.getStringExtra("msgId"));

        click(row(list, 1));
        Intent text = shadowOf(notice).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(system.messageId, text.getStringExtra("msgId"));

        // reading it marks it read on the server, and the list shows that on return
        TextActivity page = Robolectric.buildActivity(TextActivity.class, text).setup().get();
        // message() puts the same text in the title and the body, so both views show it.
        assertEquals("欢迎光临", ((TextView) page.findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals("欢迎光临", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        // Opening the text screen marks the notice read on the server, which leaves only the order
        // notice unread: a count of 1.
        TestServer.await(() -> system.readFlag == 1);
        assertEquals(1, new ApiHelperImp().getMsgState(user).blockingFirst().getCount());
    }

    /**
     * Appends a notice to the server state and returns that same object, so a test can watch its
     * readFlag change. The id is "t" plus the count before adding: the first notice gets "t0", the
     * second "t1". Here titleState 0 is used for system notices and 1 for order notices, with
     * orderNo set only on the latter.
     */
    private ShopServer.Msg message(String user, String content, int titleState, String orderNo) {
        ShopServer.Msg m = new ShopServer.Msg();
        m.messageId = "t" + server.state().messages.size();
        m.userId = user;
        m.titleState = titleState;
        m.messageTitle = content;
        m.messageContent = content;
        m.orderNo = orderNo;
        m.messageTime = "2025-06-01 09:00:00";
        server.state().messages.add(m);
        return m;
    }

    /** Unread dots over all rows, each bound as the list binds it. */
    private static int dots(RecyclerView list) {
        RecyclerView.Adapter<BaseViewHolder> adapter = adapter(list);
        int dots = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for each position, so every row is counted, not
            // just those laid out on screen. View type 0 is used for all rows.
            BaseViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            if (holder.getView(R.id.iv_unread).getVisibility() == View.VISIBLE) dots++;
        }
        return dots;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Uses the same direct binding as dots(), for one position.
        BaseViewHolder holder = adapter(list).createViewHolder(list, 0);
        adapter(list).bindViewHolder(holder, position);
        return ((TextView) holder.getView(id)).getText().toString();
    }

    /**
     * The adapter is taken to hold BaseViewHolder rows; the generic cast is not checked at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    private static RecyclerView.Adapter<BaseViewHolder> adapter(RecyclerView list) {
        return (RecyclerView.Adapter<BaseViewHolder>) list.getAdapter();
    }

    public static View row(RecyclerView list, int position) {
        // Scrolling and then idling the main looper lays the row out, so
        // findViewHolderForAdapterPosition finds a holder for it.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void click(View view) {
        // Idling afterwards runs work the click posted, such as an activity start.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An upward drag on the refresh layout: load-more once the list is at its end. */
    private static void dragUp(View refreshLayout) {
        // Pending layout and scrolling are applied first, so the refresh layout sees the list
        // already at its end.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400, moves to 250 and lifts at 100: a 300 px upward drag over
        // 20 ms.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 250, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void anOrderNoticeWithoutContentShowsNoOtherNoticesOrder() {
        String user = server.login();
        message(user, "订单已发货", 1, "D100");
        message(user, "", 1, "D101");
        RecyclerView list = Robolectric.buildActivity(NoticeActivity.class).setup().get().findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        // One holder is bound twice, the way a recycled row would be.
        BaseViewHolder row = adapter(list).createViewHolder(list, 0);
        // Row 1, the older notice with content, writes its text into the holder first.
        adapter(list).bindViewHolder(row, 1);
        assertEquals("订单已发货", ((TextView) row.getView(R.id.tv_goods_name)).getText().toString());
        // Row 0, the newer order notice with empty content, has to clear the text the previous
        // binding left.
        adapter(list).bindViewHolder(row, 0);
        assertEquals("订单通知", ((TextView) row.getView(R.id.tv_inform_title)).getText().toString());
        assertEquals("", ((TextView) row.getView(R.id.tv_goods_name)).getText().toString());
        assertEquals("", ((TextView) row.getView(R.id.tv_order_code)).getText().toString());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        String user = server.login();
        for (int i = 1; i <= 12; i++) message(user, "n" + i, 0, null);
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = notice.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 10);

        // the server is gone while page 2 is asked for, and back for the next pull
        int port = server.state().port();
        // The port is kept so the server can come back at the same address the app already uses.
        server.state().stop();
        list.scrollToPosition(9);
        dragUp(notice.findViewById(R.id.refreshLayout));
        // The failed page-two request shows this toast and adds no rows.
        TestServer.await(() -> "连接失败".equals(ShadowToast.getTextOfLatestToast()));
        server.state().start(port);
        // The second pull asks for page two again and now receives its two rows.
        dragUp(notice.findViewById(R.id.refreshLayout));
        TestServer.await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("n1", text(list, 11, R.id.tv_goods_name));
    }
}

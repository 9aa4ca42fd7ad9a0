/*
 * Drives MainActivity's mine tab and CollectActivity under Robolectric. Each test logs in or out
 * through the TestServer rule and seeds its favourites through ApiHelperImp.collect before any
 * screen is built. Taps go through NoticeTest.click. The opens and opensForResult helpers read the
 * started intent from the activity's shadow, so each assertion sees only the screen its own tap
 * opened. The collection lists fill in asynchronously, so each check on them first waits through
 * TestServer.await on the adapter's data size, and a return from a detail or store screen is
 * played with receiveResult and RESULT_CANCELED.
 */
package com.dorrivik.dianjuke.ui.main;

import static com.dorrivik.dianjuke.ui.activity.NoticeTest.click;
import static com.dorrivik.dianjuke.ui.activity.NoticeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.bean.bean.MyCollectListBean;
import com.dorrivik.dianjuke.event.LoginStateEvent;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.dorrivik.dianjuke.ui.activity.CollectActivity;
import com.dorrivik.dianjuke.ui.activity.MassageActivity;
import com.dorrivik.dianjuke.ui.activity.PlaneActivity;
import com.dorrivik.dianjuke.ui.activity.SetActivity;
import com.dorrivik.dianjuke.ui.activity.ShareShopActivity;
import com.dorrivik.dianjuke.ui.activity.StoreActivity;
import com.dorrivik.dianjuke.ui.fragment.collect.CollectGoodsFragment;
import com.dorrivik.dianjuke.ui.fragment.collect.CollectStoreFragment;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.login.LoginActivity;
import com.dorrivik.dianjuke.utils.SPStaticUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The "我的" tab and the collections it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Each test logs in and reads back favourites, shops and users through this rule.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void mineTabOpensEachEntryAndOffersLoginWhenLoggedOut() {
        // Starts logged out so the name row shows the login prompt and the guarded entries lead to
        // LoginActivity.
        GlobalFun.logout();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.tv_tab_mine));
        TextView name = main.findViewById(R.id.tv_mine_name);
        assertEquals("登录/注册", name.getText().toString());
        assertEquals(LoginActivity.class, opens(main, name));
        // Collect, message and set each lead to LoginActivity while logged out; collect's toast is
        // checked right after it.
        assertEquals(LoginActivity.class, opens(main, main.findViewById(R.id.tv_mine_collect)));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, opens(main, main.findViewById(R.id.tv_mine_message)));
        assertEquals(LoginActivity.class, opens(main, main.findViewById(R.id.tv_mine_set)));
        // Share and shop open their own screens even while logged out.
        assertEquals(PlaneActivity.class, opens(main, main.findViewById(R.id.tv_mine_share)));
        assertEquals(ShareShopActivity.class, opens(main, main.findViewById(R.id.tv_mine_shop)));

        // The tab follows the LoginStateEvent posted on the default EventBus and shows the saved
        // login user name.
        server.login();
        SPStaticUtils.put(Constants.loginUserName, "演示用户");
        EventBus.getDefault().post(new LoginStateEvent(true));
        assertEquals("演示用户", name.getText().toString());
        // a nickname saved in ResetInfoActivity shows on return
        SPStaticUtils.put(Constants.NICK_NAME, "小王");
        // Pausing and resuming makes the tab read the saved nickname again, and the nickname then
        // shows instead of the login name.
        controller.pause().resume();
        assertEquals("小王", name.getText().toString());
        // Logged in, a tap on the name starts nothing, so opens returns null.
        assertNull(opens(main, name));
        assertEquals(CollectActivity.class, opens(main, main.findViewById(R.id.tv_mine_collect)));
        assertEquals(MassageActivity.class, opens(main, main.findViewById(R.id.tv_mine_message)));
        assertEquals(SetActivity.class, opens(main, main.findViewById(R.id.tv_mine_set)));

        // Logging out and posting a false LoginStateEvent brings the login prompt back.
        GlobalFun.logout();
        EventBus.getDefault().post(new LoginStateEvent(false));
        assertEquals("登录/注册", name.getText().toString());
    }

    @Test
    public void collectedGoodsOpenTheirDetailAndCanBeUncollected() {
        String user = server.login();
        // g01 is collected before g06, and the list puts the newest first: the crisps (g06) are
        // row 0 and g01 is row 1.
        collect(user, "0", "g01", true);
        collect(user, "0", "g06", true);
        CollectActivity host = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = list(host, CollectGoodsFragment.class);
        TestServer.await(() -> data(list) == 2);
        assertEquals("薯片组合装", name(list, 0, R.id.tv_goods_name));

        // Each goods row opens a screen for its kind: g01 opens GeneralDetailActivity and g06
        // opens FullReduceDetailActivity, both with goodsId and request code 1001.
        ShadowActivity.IntentForResult general = opensForResult(host, row(list, 1));
        assertEquals(GeneralDetailActivity.class.getName(), general.intent.getComponent().getClassName());
        assertEquals("g01", general.intent.getStringExtra("goodsId"));
        ShadowActivity.IntentForResult fullReduce = opensForResult(host, row(list, 0));
        assertEquals(FullReduceDetailActivity.class.getName(), fullReduce.intent.getComponent().getClassName());
        assertEquals("g06", fullReduce.intent.getStringExtra("goodsId"));

        // un-collected on the detail screen: back here the list follows
        collect(user, "0", "g06", false);
        // The detail screen coming back, even with RESULT_CANCELED, makes the list reload from the
        // server, so g06 drops out.
        shadowOf(host).receiveResult(fullReduce.intent, Activity.RESULT_CANCELED, null);
        TestServer.await(() -> data(list) == 1);
        assertEquals("红富士苹果", name(list, 0, R.id.tv_goods_name));

        // The row's delete removes the favourite on the server and shows 删除成功, leaving the user
        // with no favourites.
        click(row(list, 0).findViewById(R.id.tv_delete));
        TestServer.await(() -> data(list) == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().users.get(user).favourites.isEmpty());
    }

    @Test
    public void collectedShopsOpenTheStoreAndCanBeUncollected() {
        String user = server.login();
        collect(user, "1", "s1", true);
        collect(user, "1", "s2", true);
        // A goods favourite is added as well, so the last check shows that deleting the shops
        // leaves it alone.
        collect(user, "0", "g01", true);
        CollectActivity host = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ((ViewPager) host.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView list = list(host, CollectStoreFragment.class);
        TestServer.await(() -> data(list) == 2);
        // Row 1 is s1, collected before s2, so shops are also listed newest first.
        String second = name(list, 1, R.id.tv_shop_name);
        assertEquals(server.state().shops.get("s1").shopName, second);

        ShadowActivity.IntentForResult store = opensForResult(host, row(list, 0));
        assertEquals(StoreActivity.class.getName(), store.intent.getComponent().getClassName());
        // A shop row opens StoreActivity with its shopId and request code 1001.
        assertEquals("s2", store.intent.getStringExtra("shopId"));

        collect(user, "1", "s2", false);
        shadowOf(host).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        TestServer.await(() -> data(list) == 1);

        click(row(list, 0).findViewById(R.id.tv_delete));
        TestServer.await(() -> data(list) == 0);
        // Only the goods favourite is left, printed as type and id.
        assertEquals("[0:g01]", server.state().users.get(user).favourites.toString());
    }

    /**
     * Changes a favourite directly through the API and blocks on its first answer, so the server
     * holds it before a screen reads it; type "0" is goods and "1" a shop.
     */
    private static void collect(String user, String type, String id, boolean collect) {
        assertTrue(new ApiHelperImp().collect(user, type, id, collect).blockingFirst().isSuccess());
    }

    /**
     * Clears earlier starts so that a tap which starts nothing yields null rather than a stale
     * intent; otherwise it returns the class named in the started intent's component.
     */
    private static Class<?> opens(Activity activity, View view) {
        shadowOf(activity).clearNextStartedActivities();
        click(view);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : classOf(next.getComponent().getClassName());
    }

    /**
     * Expects the tap to start a screen for result with request code 1001 and returns it so the
     * test can play its result back.
     */
    private static ShadowActivity.IntentForResult opensForResult(Activity activity, View view) {
        click(view);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, next.requestCode);
        return next;
    }

    /**
     * A class name that cannot be loaded fails the test.
     */
    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches the fragments CollectActivity holds for the tab's fragment and returns its
     * recyclerView; fails if that tab has no fragment.
     */
    private static RecyclerView list(CollectActivity host, Class<? extends Fragment> tab) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Counts the adapter's data rather than laid-out rows, so the check holds as soon as the
     * response is bound.
     */
    private static int data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Reads a text view of a laid-out row found through NoticeTest.row.
     */
    private static String name(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void anItemCollectedAgainOnItsScreenShowsFirstOnReturn() {
        String user = server.login();
        collect(user, "0", "g01", true);
        collect(user, "0", "g06", true);
        collect(user, "1", "s1", true);
        collect(user, "1", "s2", true);
        CollectActivity host = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView goods = list(host, CollectGoodsFragment.class);
        TestServer.await(() -> data(goods) == 2);

        // un-collected and collected again on its screen: the same two rows, the older one now the newest
        collectAgain(host, user, goods, "0", "g01");
        assertEquals("红富士苹果", name(goods, 0, R.id.tv_goods_name));
        ((ViewPager) host.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView shops = list(host, CollectStoreFragment.class);
        TestServer.await(() -> data(shops) == 2);
        // The same for shops: s1, row 1 before, must become row 0.
        collectAgain(host, user, shops, "1", "s1");
        assertEquals(server.state().shops.get("s1").shopName, name(shops, 0, R.id.tv_shop_name));
    }

    /**
     * Opens the older row 1, removes and re-adds that favourite on the server while its screen is
     * up, plays the return, then waits until the reloaded list's first item carries the id.
     */
    private static void collectAgain(CollectActivity host, String user, RecyclerView list, String type, String id) {
        ShadowActivity.IntentForResult opened = opensForResult(host, row(list, 1));
        collect(user, type, id, false);
        collect(user, type, id, true);
        shadowOf(host).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        TestServer.await(() -> {
            // Both tabs hold GoodsListBean items; goods are matched by goodsId and shops by
            // shopId.
            MyCollectListBean.DataBeanX.GoodsListBean first = (MyCollectListBean.DataBeanX.GoodsListBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
            return id.equals("0".equals(type) ? first.getGoodsId() : first.getShopId());
        });
    }
}

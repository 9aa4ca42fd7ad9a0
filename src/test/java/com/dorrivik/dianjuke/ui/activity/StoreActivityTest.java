/*
 * Opens StoreActivity for a seeded shop under Robolectric. The tests check its header, activity
 * and coupon lists, category tabs, collect button, search overlay, cart popup, scanning and
 * settlement, mostly against the TestServer state afterwards. Every interaction goes through
 * tap(), which uses reflection to reset the page's static click throttle and ButterKnife's, then
 * idles the main looper. open() waits until the shop name is filled before a test asserts
 * anything, and slower results are awaited on views or on server state. Registering on EventBus
 * for each test lets collectEvents count CollectStateEvent posts. cartLine() and addGoods() write
 * straight into the server state.
 */
package com.dorrivik.dianjuke.ui.activity;

import static com.dorrivik.dianjuke.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.bean.StoreActListBean;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.event.CollectStateEvent;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.dorrivik.dianjuke.ui.actpools.CouponGetActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.login.LoginActivity;
import com.dorrivik.dianjuke.ui.pay.ConfirmOrderActivity;
import com.google.gson.Gson;
import com.google.zxing.client.android.Intents;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** The store page against the stand-in server: the shop, collecting it, search, cart popup, scanning; the share screens. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * The application, used to read started activities and to build intents.
     */
    private Application app;
    /**
     * Starts at zero for each test instance and grows only while this instance is registered on
     * EventBus.
     */
    private int collectEvents;

    @Subscribe
    public void onCollect(CollectStateEvent event) {
        collectEvents++;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sets the location before a test opens any screen.
        GlobalFun.refreshLocation(TestServer.LNG, TestServer.LAT);
        // Registered here and unregistered in tearDown, so an instance stops receiving events once
        // its test ends.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void openAShop() {
        // 12 fruit goods in s1: a second page for the fruit tab
        for (int i = 0; i < 9; i++) addGoods("x" + i, "t1", "苹果" + i);
        StoreActivity store = open("s1");
        assertEquals("评分96%", text(store, R.id.tv_shopScore));
        assertEquals(4.8f, ((RatingBar) store.findViewById(R.id.rating)).getRating(), 0.01f);
        assertEquals("距离<100m", text(store, R.id.tv_distance));
        assertEquals("浙江省杭州市西湖区文三路1号", text(store, R.id.tv_address));
        assertEquals("营业时间：08:00-22:00", text(store, R.id.tv_busiTime));
        RecyclerView coupons = store.findViewById(R.id.coupon_recyclerView);
        // The shop's coupon strip loads after the header, so its two entries are awaited.
        await(() -> coupons.getAdapter().getItemCount() == 2);
        RecyclerView acts = store.findViewById(R.id.actListRecyclerView);
        assertEquals(View.VISIBLE, acts.getVisibility());
        List<Integer> types = new ArrayList<>();
        // Collects each activity row's type in the order the adapter holds them.
        for (Object row : ((BaseQuickAdapter<?, ?>) acts.getAdapter()).getData()) types.add(((StoreActListBean) row).getType());
        assertEquals("[10, 7, 4, 3]", types.toString());

        // The tab strip's first child holds the tab views: three of them, with the two category
        // titles at indexes 1 and 2.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) store.findViewById(R.id.tab_layout)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("新鲜水果", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("休闲零食", ((TextView) tabs.getChildAt(2)).getText().toString());
        tap(tabs.getChildAt(1));
        ViewPager pager = store.findViewById(R.id.view_pager);
        // getItem(1) is the fruit tab's fragment. Its view exists only once the pager has built
        // it, so that is checked before its list is read.
        Fragment fruit = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        await(() -> fruit.getView() != null && list(fruit).getAdapter().getItemCount() == 10);
        RecyclerView list = list(fruit);
        // Scrolls far past the end, so the list rests on its last row.
        list.scrollBy(0, 100000);
        // Dragging the list's parent up by 300 px loads the second page, taking the fruit list
        // from 10 rows to 12.
        drag((View) list.getParent(), -300);
        await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void collectTheShop() {
        StoreActivity guest = open("s1");
        tap(guest.findViewById(R.id.tv_collect));
        // A guest's tap opens the login screen instead of collecting.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        server.login();
        StoreActivity store = open("s1");
        // A logged-in user who has not collected the shop sees the uncollected label.
        assertEquals("收藏", text(store, R.id.tv_collect));
        tap(store.findViewById(R.id.tv_collect));
        await(() -> "已收藏".equals(text(store, R.id.tv_collect)));
        // The server records the collected shop as "1:s1" among the user's favourites.
        assertTrue(server.state().users.get("u1").favourites.contains("1:s1"));
        // This is checked after the first tap only: one successful collect has posted one event.
        assertEquals(1, collectEvents);
        tap(store.findViewById(R.id.tv_collect));
        await(() -> "收藏".equals(text(store, R.id.tv_collect)));
        assertFalse(server.state().users.get("u1").favourites.contains("1:s1"));
    }

    @Test
    public void aStoppedShopRefusesTaps() {
        // A shopState of "1" marks the shop as stopped.
        server.state().shops.get("s1").shopState = "1";
        StoreActivity store = open("s1");
        assertEquals(View.VISIBLE, store.findViewById(R.id.fl_shop_stop_warning).getVisibility());
        tap(store.findViewById(R.id.tv_collect));
        assertEquals("该店铺已经停止营业,暂不支持此功能", ShadowToast.getTextOfLatestToast());
        // The tap only shows the toast; no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void searchTheShopsGoods() {
        StoreActivity store = open("s1");
        tap(store.findViewById(R.id.tv_search));
        // The search overlay is added to base_view and removed again on back, so its child count
        // goes from 1 to 0.
        ViewGroup overlay = store.findViewById(R.id.base_view);
        assertEquals(1, overlay.getChildCount());
        ((EditText) overlay.findViewById(R.id.edit_search)).setText("果");   // 红富士苹果 here, 坚果礼盒 in s2
        tap(overlay.findViewById(R.id.tv_search_go));
        RecyclerView list = overlay.findViewById(R.id.recyclerView);
        // Waiting also for a goods-name view keeps the empty view from passing for a result row.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_goods_name) != null);
        assertEquals("红富士苹果", text(list.getChildAt(0), R.id.tv_goods_name));
        tap(list.getChildAt(0));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The result row opens goods detail, passing its id.
        assertEquals("g01", detail.getStringExtra("goodsId"));

        tap(overlay.findViewById(R.id.tv_search_back));
        assertEquals(0, overlay.getChildCount());
    }

    @Test
    public void cartPopup() {
        server.login();
        cartLine("g01a", 2);
        cartLine("g06a", 1);
        StoreActivity store = open("s1");
        // Worked totals: g01a at 6.80 and g06a at 29.90 give 2 × 6.80 + 29.90 = 43.50, and a badge
        // of 2 + 1 = 3.
        await(() -> "¥43.50".equals(text(store, R.id.tv_car_cur_price)));
        assertEquals("3", badge(store.findViewById(R.id.iv_shop_car)));

        tap(store.findViewById(R.id.iv_shop_car));
        await(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        RecyclerView rows = pop.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 2);
        assertEquals("¥43.50", text(pop, R.id.tv_car_cur_price));
        tap(rows.getChildAt(0).findViewById(R.id.iv_add));
        // Popup counts and totals change at once, with no wait: 43.50 + 6.80 = 50.30, and the
        // badge rises to 4.
        assertEquals("3", text(rows.getChildAt(0), R.id.tv_num));
        assertEquals("¥50.30", text(pop, R.id.tv_car_cur_price));
        assertEquals("4", badge(pop.findViewById(R.id.iv_shop_car)));
        tap(rows.getChildAt(0).findViewById(R.id.iv_reduce));
        assertEquals("2", text(rows.getChildAt(0), R.id.tv_num));
        assertEquals("¥43.50", text(pop, R.id.tv_car_cur_price));
        tap(rows.getChildAt(1).findViewById(R.id.iv_reduce));   // 1 → off the server's cart
        // 43.50 − 29.90 = 13.60, leaving only the two g01a.
        assertEquals("¥13.60", text(pop, R.id.tv_car_cur_price));
        // The server drops the line asynchronously, and the store page's total follows the server.
        await(() -> server.state().cart.size() == 1 && "¥13.60".equals(text(store, R.id.tv_car_cur_price)));

        // Clearing the cart empties the server's lines, zeroes the page's price and badge, and
        // closes the popup.
        tap(pop.findViewById(R.id.tv_remove_shop_car));
        await(() -> server.state().cart.isEmpty() && "¥0.00".equals(text(store, R.id.tv_car_cur_price)));
        assertEquals("0", badge(store.findViewById(R.id.iv_shop_car)));
        assertFalse(popup().isShowing());

        // The lines are added again on the server only. Settlement still shows 43.50 and two
        // lines, although the page last showed an empty cart, so payment works from the server's
        // cart.
        cartLine("g01a", 2);
        cartLine("g06a", 1);
        tap(store.findViewById(R.id.tv_payment));
        // Peeking first keeps the wait from consuming the intent that the next line reads.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(0, confirm.getIntExtra("state", -1));
        assertEquals("43.50", ((BalanceBean) confirm.getSerializableExtra("bean")).getData().getPayCash());
        assertEquals(2, ((List<?>) confirm.getSerializableExtra("goodsAndSkuList")).size());
    }

    @Test
    public void aTabRowsCartIconAddsTheChosenSpecAndCount() {
        server.login();
        StoreActivity store = open("s1");
        Fragment all = ((FragmentStatePagerAdapter) ((ViewPager) store.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
        await(() -> all.getView() != null && list(all).getChildCount() > 0
                && list(all).getChildAt(0).findViewById(R.id.iv_cart) != null);   // a goods row, not the empty view
        // The row's cart icon opens a spec popup; iv_sum_add raises the count from one to two
        // before the goods are added.
        tap(list(all).getChildAt(0).findViewById(R.id.iv_cart));
        View pop = popup().getContentView();
        tap(pop.findViewById(R.id.iv_sum_add));
        tap(pop.findViewById(R.id.tv_to_purchase_order));
        await(() -> "2".equals(badge(store.findViewById(R.id.iv_shop_car))));
        ShopServer.CartLine line = server.state().cart.get(0);
        // The added line is the goods' first spec with the chosen count.
        assertEquals("g01a 2", line.skuId + " " + line.num);
        // The page's price is compared with the sum the server itself reports, not with a fixed
        // figure.
        String sum = new ApiHelperImp().getStoreCartList("u1", "s1").blockingFirst().getData().getShopCartSum();
        assertEquals("¥" + sum, text(store, R.id.tv_car_cur_price));
        assertFalse(popup().isShowing());
    }

    @Test
    public void cartPopupPlusAndMinusAreWhatIsSettled() {
        server.login();
        cartLine("g01a", 2);
        cartLine("g06a", 2);
        StoreActivity store = open("s1");
        tap(store.findViewById(R.id.iv_shop_car));
        await(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        RecyclerView rows = pop.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 2);
        tap(rows.getChildAt(0).findViewById(R.id.iv_add));
        tap(rows.getChildAt(1).findViewById(R.id.iv_reduce));
        // Both rows change at once: 2 + 1 = 3 and 2 − 1 = 1.
        assertEquals("3 1", text(rows.getChildAt(0), R.id.tv_num) + " " + text(rows.getChildAt(1), R.id.tv_num));
        // Each tap is also written to the server's cart lines.
        await(() -> server.state().cart.get(0).num == 3 && server.state().cart.get(1).num == 1);
        // Whatever total the popup shows has to equal the payCash that settlement receives.
        String shown = text(pop, R.id.tv_car_cur_price);
        tap(pop.findViewById(R.id.tv_payment));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(shown, "¥" + ((BalanceBean) confirm.getSerializableExtra("bean")).getData().getPayCash());
        // The goods list serialises each count as a string, in the order of the cart lines.
        assertEquals("[{\"goodsId\":\"g01\",\"skuId\":\"g01a\",\"goodsBuyNum\":\"3\"},"
                + "{\"goodsId\":\"g06\",\"skuId\":\"g06a\",\"goodsBuyNum\":\"1\"}]",
                new Gson().toJson(confirm.getSerializableExtra("goodsAndSkuList")));
    }

    @Test
    public void scanACodeIntoTheCart() {
        server.login();
        // Camera and storage are granted, so tapping the code icon starts the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoreActivity store = open("s1");
        tap(store.findViewById(R.id.iv_code));
        // The scanner is started for a result, and receiveResult hands a code back as if it had
        // been scanned.
        Intent scan = shadowOf(store).getNextStartedActivityForResult().intent;
        shadowOf(store).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "6901234500011"));
        await(() -> popup() != null && popup().isShowing());
        RecyclerView rows = popup().getContentView().findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 1);
        assertEquals("红富士苹果", text(rows.getChildAt(0), R.id.tv_goods_name));
        // iv_add raises the count to 2, and tv_add then puts it in the cart as one line: g01a × 2.
        tap(rows.getChildAt(0).findViewById(R.id.iv_add));
        tap(rows.getChildAt(0).findViewById(R.id.tv_add));
        await(() -> server.state().cart.size() == 1);
        ShopServer.CartLine line = server.state().cart.get(0);
        assertEquals("g01a", line.skuId);
        assertEquals(2, line.num);
    }

    @Test
    public void claimAShopCouponOnce() {
        server.login();
        StoreActivity store = open("s1");
        RecyclerView strip = store.findViewById(R.id.coupon_recyclerView);
        await(() -> strip.getChildCount() == 2);
        tap(strip.getChildAt(0));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponGetActivity.class.getName(), intent.getComponent().getClassName());
        CouponGetActivity coupons = Robolectric.buildActivity(CouponGetActivity.class, intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        // The first coupon in the claim list is worth ¥5.
        assertEquals("¥5", text(list.getChildAt(0), R.id.tv_price));
        tap(list.getChildAt(0).findViewById(R.id.tv_get_coupon));
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // After one claim, the user's coupons are exactly [c1].
        assertEquals("[c1]", server.state().users.get("u1").coupons.toString());
        tap(list.getChildAt(0).findViewById(R.id.tv_get_coupon));
        await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareTheShopOpeningPictureAndTheApp() {
        // Both share screens are run through the same sheet checks.
        share(Robolectric.buildActivity(ShareShopActivity.class).setup().get());
        share(Robolectric.buildActivity(PlaneActivity.class).setup().get());
    }

    /** "分享" opens the sheet; its WeChat entry hands the picture to ShareUtils, which needs WeChat. */
    private void share(Activity activity) {
        tap(activity.findViewById(R.id.tv_share));
        // The sheet is taken as the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        tap(sheet.findViewById(R.id.tv_share));
        // Without the sharing app installed, the share entry ends in this toast, which is as far
        // as it can be followed here.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        tap(sheet.findViewById(R.id.tv_finish_share));
        assertFalse(sheet.isShowing());
    }

    private StoreActivity open(String shopId) {
        Intent intent = new Intent(app, StoreActivity.class).putExtra("shopId", shopId);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        // The shop name is filled once the shop detail has loaded; waiting for it keeps assertions
        // from running earlier.
        await(() -> !text(store, R.id.tv_name).isEmpty());
        return store;
    }

    /**
     * Adds a goods to shop s1 with a single spec, id + "a", priced 1.00 with stock 10.
     */
    private void addGoods(String id, String typeId, String name) {
        ShopServer.Goods g = new ShopServer.Goods();
        g.goodsId = id;
        g.shopId = "s1";
        g.typeId = typeId;
        g.goodsName = name;
        ShopServer.Sku k = new ShopServer.Sku();
        k.skuId = id + "a";
        k.goodsCurPrice = "1.00";
        k.stock = 10;
        g.skus.add(k);
        server.state().goods.put(id, g);
    }

    private void cartLine(String skuId, int num) {
        ShopServer.CartLine line = new ShopServer.CartLine();
        // Lines belong to "u1", the user whose server record the tests read.
        line.userId = "u1";
        line.shopId = "s1";
        // goodsId is the skuId's first three characters: "g01a" gives "g01".
        line.goodsId = skuId.substring(0, 3);
        line.skuId = skuId;
        line.code = "69" + skuId;   // as scanned: the line's code is not its skuId
        line.num = num;
        server.state().cart.add(line);
    }

    private static PopupWindow popup() {
        // The latest popup window shown in the application, or null before any.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The number on the badge bound to the view ("0" when there is none to show). */
    private static String badge(View target) {
        ViewGroup frame = (ViewGroup) target.getParent();
        // The badge is taken to be the last child of the target's parent frame.
        TextView badge = (TextView) frame.getChildAt(frame.getChildCount() - 1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0";
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A tap, then the main looper runs. The store page refuses clicks within 600 ms of its last one
     * and ButterKnife within one frame of any: both forget the taps of earlier tests here.
     */
    private static void tap(View view) {
        try {
            // Both fields are static, hence the null receiver; lastClickTime is set to 0 and
            // ButterKnife's enabled flag to true before each tap.
            Field last = StoreActivity.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test rather than leaving a throttle in place.
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A vertical drag over the view by dy pixels. */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Starts at mid-height; a negative dy moves up, and the move and the lift both land at y +
        // dy over 200 ms.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }
}

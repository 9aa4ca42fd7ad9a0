/*
 * Robolectric tests that drive the goods detail activities against the server rule, tap their
 * views and check what they show, what the server then holds and which screens they start. Each
 * test builds screens through start(), waits with await for the asynchronous detail, then reads
 * the intents the shadow application records. The helpers chain: open() adds the goodsId extra,
 * loaded() also waits until the goods name text is filled, started() takes the next recorded
 * intent and checks its target, and next() starts that intent as a running screen. Tests edit the
 * server's state() directly, either before opening a screen or to verify what a tap stored. Every
 * controller built by start() is kept so tearDown can shut it down.
 */
package com.dorrivik.dianjuke.ui.goods;

import static com.dorrivik.dianjuke.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.adapter.GoodsDetailRecommendAdapter;
import com.dorrivik.dianjuke.adapter.GroupMoreAdapter;
import com.dorrivik.dianjuke.adapter.OtherSellShopAdapter;
import com.dorrivik.dianjuke.adapter.StoreRecommendListAdapter;
import com.dorrivik.dianjuke.bean.GoodsTourListBean;
import com.dorrivik.dianjuke.bean.NearCmentShopBean;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.dorrivik.dianjuke.photoview.PhotosActivity;
import com.dorrivik.dianjuke.ui.activity.AppealMsgActivity;
import com.dorrivik.dianjuke.ui.activity.CommentListActivity;
import com.dorrivik.dianjuke.ui.activity.FindGoodListActivity;
import com.dorrivik.dianjuke.ui.activity.GroupMoreActivity;
import com.dorrivik.dianjuke.ui.activity.StoreActivity;
import com.dorrivik.dianjuke.ui.activity.StoreRecommendListActivity;
import com.dorrivik.dianjuke.ui.chat.ChatActivity;
import com.dorrivik.dianjuke.ui.login.LoginActivity;
import com.dorrivik.dianjuke.ui.pay.ConfirmOrderActivity;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import shopserver.ShopServer;

/** The goods detail screens and what they open, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    /**
     * JUnit applies this rule around each test; state() exposes the server's goods, shops, users,
     * orders, cart and appeals for setup and checks.
     */
    @Rule
    public TestServer server = new TestServer();

    private Application app;
    /**
     * Every controller built by start(), in start order; tearDown walks it so no screen outlives
     * its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Used as the context for every hand-built intent and for shadowOf(app), which records
        // started screens and popups.
        app = RuntimeEnvironment.getApplication();
        // Fixed coordinates from TestServer, set before any screen opens; the expected distance
        // texts such as "807m" are checked against screens opened after this.
        GlobalFun.refreshLocation(TestServer.LNG, TestServer.LAT);
    }

    @After
    public void tearDown() {
        // the screens leave EventBus and drop their calls
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Leaves the chat SDK logged out, so the next test starts with no chat user; the contact
        // test relies on its first tap finding none.
        TIMManager.getInstance().logout(null);
    }

    /**
     * Walks four detail screen types, then reuses the full-reduce screen for its pagers, its more
     * links and its toolbar menu.
     */
    @Test
    public void eachDetailScreenShowsItsGoodsCommentsAndPagers() {
        server.login();
        // s3 sells no general goods: give it one, so that its find-good pager has something
        server.state().goods.get("g02").shopId = "s3";
        // Arguments are screen, goods id, name, price, unit, shop name, distance text and the
        // first commenter; walk returns the running screen so the full-reduce one can be used
        // again below.
        walk(SellDetailActivity.class, "g03", "砂糖橘", "19.90", "/箱", "鲜果坊", "距离<100m", "孙七");
        Activity fullReduce = walk(FullReduceDetailActivity.class, "g06", "薯片组合装", "29.90", "/组", "鲜果坊", "距离<100m", "王五");
        walk(NewPeopleDetailActivity.class, "g13", "新人专享薰衣草洗衣液", "9.90", "/瓶", "邻里超市", "807m", "周八");
        walk(PinShallDetailActivity.class, "g11", "2人团散养土鸡蛋", "28.00", "/盒", "田园蔬菜", "2.27km", "赵六");

        // a find-good goods opens the detail screen of its type, "更多" the whole lists
        ViewPager findGood = fullReduce.findViewById(R.id.vp_find_good);
        // Each pager page is a RecyclerView; its first row here is the general goods g01, so the
        // general detail screen is started.
        click(((RecyclerView) findGood.getChildAt(0)).getChildAt(0));
        assertEquals("g01", started(GeneralDetailActivity.class).getStringExtra("goodsId"));
        click(fullReduce.findViewById(R.id.tv_factory_recommend_more));
        RecyclerView shopGoods = next(StoreRecommendListActivity.class).findViewById(R.id.recyclerView);
        await(() -> shopGoods.getAdapter().getItemCount() == 4);   // what s1 sells: g01, g03, g06, g10
        click(fullReduce.findViewById(R.id.tv_find_good_more));
        RecyclerView goodGoods = next(FindGoodListActivity.class).findViewById(R.id.recyclerView);
        // The count alone can reach 2 before any row is laid out, so the wait also needs a bound
        // name view before tapping the first child.
        await(() -> goodGoods.getAdapter().getItemCount() == 2 && row(goodGoods, R.id.tv_goods_name) != null);   // the general goods g01, g02
        click(goodGoods.getChildAt(0));
        assertEquals("g01", started(GeneralDetailActivity.class).getStringExtra("goodsId"));

        // the title bar carries the menu that reports the goods
        Toolbar toolbar = fullReduce.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertNotNull(toolbar.getMenu().findItem(R.id.appeal));
        // Fires the menu item as a tap would; the appeal screen must receive the loaded name,
        // price (shown with a ¥ prefix) and shop name.
        toolbar.getMenu().performIdentifierAction(R.id.appeal, 0);
        AppealMsgActivity appeal = next(AppealMsgActivity.class);
        assertEquals("薯片组合装", text(appeal, R.id.tv_goods_name));
        assertEquals("¥29.90", text(appeal, R.id.tv_goods_price));
        assertEquals("鲜果坊", text(appeal, R.id.tv_shop_name));
    }

    /** Opens the goods on its screen, checks what it shows, then its comment list. */
    private Activity walk(Class<? extends Activity> screen, String goodsId, String name, String price, String unit,
                          String shop, String distance, String firstComment) {
        Activity a = open(screen, goodsId);
        RecyclerView comments = a.findViewById(R.id.recycler_comment);
        ViewPager recommend = a.findViewById(R.id.vp_factory_recommend);
        ViewPager findGood = a.findViewById(R.id.vp_find_good);
        // Comments, recommendations and find-good goods arrive from separate requests, so every
        // assertion waits until all three have content.
        await(() -> row(comments, R.id.tv_user_name) != null && recommend.getChildCount() > 0 && findGood.getChildCount() > 0);
        assertEquals(name, text(a, R.id.tv_goods_name));
        assertEquals(price, text(a, R.id.tv_goodsCurPrice));
        assertEquals(unit, text(a, R.id.tv_goodsUnit));
        // Each of these four goods has two banner images.
        assertEquals(2, bannerPager(a).getAdapter().getCount());
        assertEquals(shop, text(a, R.id.tv_factory_name));
        assertEquals(distance, text(a, R.id.tv_shopDistance));
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals(firstComment, text(comments.getChildAt(0), R.id.tv_user_name));
        assertTrue(((RecyclerView) recommend.getChildAt(0)).getChildCount() > 0);
        assertTrue(((RecyclerView) findGood.getChildAt(0)).getChildCount() > 0);

        // The all-comments link opens CommentListActivity, which loads the list itself; its first
        // row must be the same commenter.
        click(a.findViewById(R.id.tv_all_comment));
        RecyclerView all = next(CommentListActivity.class).findViewById(R.id.recyclerView);
        await(() -> row(all, R.id.tv_user_name) != null);
        assertEquals(firstComment, text(all.getChildAt(0), R.id.tv_user_name));
        return a;
    }

    @Test
    public void collectingNeedsLoginAndTheServerKeepsIt() {
        // Not logged in: collect, buy and contact each start LoginActivity, and started() consumes
        // each intent so the next pass sees only its own.
        Activity a = loaded(FullReduceDetailActivity.class, "g06");
        for (int id : new int[]{R.id.tv_goods_collect, R.id.tv_bottom_buy, R.id.tv_bottom_kefu}) {
            click(a.findViewById(id));
            started(LoginActivity.class);
        }

        // Logging in with the screen already open is enough; the same screen now accepts the
        // collect tap.
        server.login();
        TextView collect = a.findViewById(R.id.tv_goods_collect);
        click(collect);
        // The collect icon is the top compound drawable, and it changes only after the server
        // answers, hence the wait.
        await(() -> icon(collect) == R.drawable.ic_goods_collect_select);
        // The user's favourites hold the entry as the string "0:g06"; the second tap must remove
        // it again.
        assertTrue(server.state().users.get("u1").favourites.contains("0:g06"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        click(collect);
        await(() -> icon(collect) == R.drawable.ic_goods_collect_normal);
        assertFalse(server.state().users.get("u1").favourites.contains("0:g06"));
    }

    @Test
    public void collectingASaleGoods() {
        server.login();
        TextView collect = loaded(SellDetailActivity.class, "g03").findViewById(R.id.tv_goods_collect);
        click(collect);
        await(() -> icon(collect) == R.drawable.ic_goods_collect_select);
        assertTrue(server.state().users.get("u1").favourites.contains("0:g03"));
    }

    @Test
    public void reportingAGoodsNeedsAReason() {
        server.login();
        // Started directly with goods id, shop id and name extras, without a detail screen before
        // it.
        AppealMsgActivity appeal = start(AppealMsgActivity.class, new Intent(app, AppealMsgActivity.class)
                .putExtra("goodsId", "g06").putExtra("shopId", "s1").putExtra("goodsName", "薯片组合装"));
        // An empty reason is refused with a toast and the screen stays open.
        click(appeal.findViewById(R.id.tv_submit));
        assertEquals("举报原因不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) appeal.findViewById(R.id.et_reason)).setText("图片与实物不符");
        click(appeal.findViewById(R.id.tv_submit));
        // Success finishes the screen; the server then holds exactly one appeal with goods, shop,
        // user and reason.
        await(appeal::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[{goodsId=g06, shopId=s1, userId=u1, reason=图片与实物不符}]", server.state().appeals.toString());
    }

    @Test
    public void buyingPicksSpecAndCountThenConfirmsTheBalancedOrder() {
        server.login();
        Activity a = loaded(FullReduceDetailActivity.class, "g06");
        // Buy opens a popup for choosing spec and count; the spec list fills after a request.
        click(a.findViewById(R.id.tv_bottom_buy));
        View pop = popup().getContentView();
        RecyclerView skus = pop.findViewById(R.id.recycler_sku);
        await(() -> skus.getChildCount() == 2);
        // Picking the second of g06's two specs shows its price, 55.00.
        click(skus.getChildAt(1).findViewById(R.id.tv_sku_name));
        assertEquals("¥55.00", text(pop, R.id.tv_sku_price));
        // Two taps on the plus raise the count from 1 to 3.
        click(pop.findViewById(R.id.iv_sum_add));
        click(pop.findViewById(R.id.iv_sum_add));
        assertEquals("3", text(pop, R.id.edit_select_num));
        click(pop.findViewById(R.id.tv_to_purchase_order));
        Intent order = started(ConfirmOrderActivity.class);
        // The confirm screen gets state 1 from this screen, plus the balance bean and the order
        // lines.
        assertEquals(1, order.getIntExtra("state", -1));
        // three of the 55.00 spec, less the shop's 10 off 100
        assertEquals("155.00", ((BalanceBean) order.getSerializableExtra("bean")).getData().getPayCash());
        // The order lines extra holds one line, spec g06b, with the count as the string "3".
        assertEquals("[{\"goodsId\":\"g06\",\"skuId\":\"g06b\",\"goodsBuyNum\":\"3\"}]",
                new Gson().toJson(order.getSerializableExtra("goodsAndSkuList")));

        // the consigned and the new-user goods go through their own balance calls
        assertEquals(3, buyFirstSpec(SellDetailActivity.class, "g03").getIntExtra("state", -1));
        Intent newUser = buyFirstSpec(NewPeopleDetailActivity.class, "g13");
        assertEquals(6, newUser.getIntExtra("state", -1));
        // One new-user item at 9.90 pays 9.90.
        assertEquals("9.90", ((BalanceBean) newUser.getSerializableExtra("bean")).getData().getPayCash());

        // With goodsState "1" the screen shows the stop warning and refuses to buy.
        server.state().goods.get("g07").goodsState = "1";
        Activity offShelf = loaded(FullReduceDetailActivity.class, "g07");
        assertEquals(View.VISIBLE, offShelf.findViewById(R.id.fl_goods_stop_warning).getVisibility());
        click(offShelf.findViewById(R.id.tv_bottom_buy));
        assertEquals("商品已下架,不支持购买", ShadowToast.getTextOfLatestToast());
        // Only a toast follows; no screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Buys the first spec at count 1 without touching the popup's choices, and returns the confirm
     * screen's intent.
     */
    private Intent buyFirstSpec(Class<? extends Activity> screen, String goodsId) {
        click(loaded(screen, goodsId).findViewById(R.id.tv_bottom_buy));
        click(popup().getContentView().findViewById(R.id.tv_to_purchase_order));
        return started(ConfirmOrderActivity.class);
    }

    @Test
    public void addingToTheCartPutsTheLineOnTheServer() {
        server.login();
        Activity a = loaded(FullReduceDetailActivity.class, "g06");
        // The cart button opens the same popup, but its confirm button adds to the cart instead of
        // ordering.
        click(a.findViewById(R.id.tv_bottom_add_pur_order));
        PopupWindow pop = popup();
        // One plus tap makes the count 2.
        click(pop.getContentView().findViewById(R.id.iv_sum_add));
        click(pop.getContentView().findViewById(R.id.tv_to_purchase_order));
        // The cart request is asynchronous, so the wait is on its success toast.
        await(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        ShopServer.CartLine line = server.state().cart.get(0);
        // The stored line: user u1, the default spec g06a, count 2.
        assertEquals("u1 g06a 2", line.userId + " " + line.skuId + " " + line.num);
        // The popup closes once the line is added.
        assertFalse(pop.isShowing());
    }

    @Test
    public void groupBuyOpensJoinsOrBuysAlone() {
        server.login();
        // the demo user opened a group of g11 (two make it), so it lacks one
        ApiHelperImp api = new ApiHelperImp();
        // Balance, then pay with the order token it returns; both calls block, so the open group
        // exists on the server before the screen loads.
        String token = api.toTourBalance("u1", "s3", 0, null, "g11", "g11a", "1").blockingFirst().getData().getOrderToken();
        api.toTourPay("u1", "s3", 0, null, 1, "", TestServer.PHONE, "g11", "g11a", "1", "", token, "王小明", "").blockingFirst();

        Activity a = loaded(PinShallDetailActivity.class, "g11");
        // The group entry is visible only because this open group exists.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_tuxedo).getVisibility());
        assertEquals("还差1人成团", text(a, R.id.tv_group_num));
        // Each pair is a button and its expected flag: opening a group sends 0, buying alone 2,
        // both with state 5 and spec g11a at count 1.
        for (int[] button : new int[][]{{R.id.tv_bottom_start_group, 0}, {R.id.tv_bottom_buy, 2}}) {
            click(a.findViewById(button[0]));
            click(popup().getContentView().findViewById(R.id.tv_to_purchase_order));
            Intent order = started(ConfirmOrderActivity.class);
            assertEquals(5, order.getIntExtra("state", -1));
            assertEquals(button[1], order.getIntExtra("flag", -1));
            assertEquals("g11a 1", order.getStringExtra("skuId") + " " + order.getStringExtra("goodsBuyNum"));
            assertNotNull(order.getSerializableExtra("bean"));
        }

        // The group entry opens GroupMoreActivity, listing the one open group with its opener and
        // the one missing member.
        click(a.findViewById(R.id.tv_tuxedo));
        RecyclerView groups = next(GroupMoreActivity.class).findViewById(R.id.recyclerView);
        await(() -> groups.getChildCount() == 1);
        assertEquals("演示用户", text(groups.getChildAt(0), R.id.tv_initiName));
        assertEquals("还差1人成团", text(groups.getChildAt(0), R.id.tv_lack_people));
        // Joining asks for the spec in a dialog list; picking the first starts the order with flag
        // 1.
        click(groups.getChildAt(0).findViewById(R.id.tv_single));
        ListView specs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick with a freshly built item view calls the dialog's item listener just as
        // a tap would.
        specs.performItemClick(specs.getAdapter().getView(0, null, specs), 0, 0);
        Intent join = started(ConfirmOrderActivity.class);
        assertEquals(5, join.getIntExtra("state", -1));
        assertEquals(1, join.getIntExtra("flag", -1));
        // The tourId sent is the order number of the group's opening order.
        assertEquals(server.state().orders.get(0).orderNo, join.getStringExtra("tourId"));
        assertEquals("g11a", join.getStringExtra("skuId"));
    }

    @Test
    public void consignedGoodsListNearbyConsigningShops() {
        server.login();
        // fl_agt asks for the nearby shops that consign this goods and lists them in a popup.
        click(loaded(SellDetailActivity.class, "g03").findViewById(R.id.fl_agt));
        // The popup can show before its list fills, so the wait needs both the popup and two rows.
        await(() -> shadowOf(app).getLatestPopupWindow() != null
                && ((RecyclerView) popup().getContentView().findViewById(R.id.recyclerView)).getChildCount() == 2);
        RecyclerView shops = popup().getContentView().findViewById(R.id.recyclerView);
        assertEquals("邻里超市 807m", text(shops.getChildAt(0), R.id.tv_shop_name) + " " + text(shops.getChildAt(0), R.id.tv_shop_distance));
        assertEquals("田园蔬菜", text(shops.getChildAt(1), R.id.tv_shop_name));

        // g05 gets no shops back, so only a toast appears.
        click(loaded(SellDetailActivity.class, "g05").findViewById(R.id.fl_agt));
        await(() -> "您的附近没有代销该商品的店铺".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactingTheSellerSendsAGoodsCardThatOpensTheGoods() {
        server.login();
        // LoginActivity keeps the chat signature the server hands out
        SPStaticUtils.put("rcToken", new ApiHelperImp().getUserSig().blockingFirst().getRcToken());
        Activity a = loaded(LimitDetailActivity.class, "g08");
        // The contact button opens the chat with the seller.
        click(a.findViewById(R.id.tv_bottom_kefu));
        // not yet in the chat service: it logs in and opens the chat
        assertNull(started(ChatActivity.class).getSerializableExtra(ChatActivity.CHAT_GOODS));
        assertEquals("u1", TIMManager.getInstance().getLoginUser());

        // Once logged in, the same tap opens the chat with the goods sent as a card, the single
        // message.
        click(a.findViewById(R.id.tv_bottom_kefu));
        ChatActivity chat = next(ChatActivity.class);
        RecyclerView messages = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getMessageLayout();
        await(() -> messages.getChildCount() == 1);
        // The card is the parent of its goods name view.
        View card = (View) messages.getChildAt(0).findViewById(R.id.tv_goods_name).getParent();
        assertEquals("樱桃小番茄", text(card, R.id.tv_goods_name));
        assertEquals("限时抢购", text(card, R.id.tv_goods_type));
        assertEquals("¥9.90", text(card, R.id.tv_goods_price));
        // Tapping the card opens the limit detail screen, which loads that goods by itself.
        click(card);
        Activity goods = next(LimitDetailActivity.class);
        await(() -> "樱桃小番茄".equals(text(goods, R.id.tv_goods_name)));
    }

    @Test
    public void aSnapshotShowsTheGoodsAsOrderedAndItsPhotosPage() {
        server.login();
        // One order line: goods g01, spec g01a, count 1.
        GoodsAndSkuList line = new GoodsAndSkuList();
        line.setGoodsId("g01");
        line.setSkuId("g01a");
        line.setGoodsBuyNum("1");
        List<GoodsAndSkuList> lines = Collections.singletonList(line);
        ApiHelperImp api = new ApiHelperImp();
        String token = api.toCsBalance("u1", "s1", null, null, lines).blockingFirst().getData().getOrderToken();
        // Balance, then pay with its token, so an order with a stored snapshot exists for shop s1.
        api.toCsPay("u1", "s1", 1, "", TestServer.PHONE, lines, "3", null, "", token, "王小明", null).blockingFirst();
        // The goods is renamed after ordering; the snapshot screen must still show the ordered
        // name.
        server.state().goods.get("g01").goodsName = "红富士苹果（新包装）";

        // The snapshot is taken from the first order's first line; no goodsId is passed.
        Activity a = start(TradingDetailActivity.class, new Intent(app, TradingDetailActivity.class)
                .putExtra("snapshot", server.state().orders.get(0).lines.get(0).snapshot).putExtra("type", 0));
        await(() -> "红富士苹果".equals(text(a, R.id.tv_goods_name)));
        assertEquals("6.80 /份 鲜果坊", text(a, R.id.tv_goodsCurPrice) + " " + text(a, R.id.tv_goodsUnit) + " "
                + text(a, R.id.tv_factory_name));

        // Tapping the first banner page opens PhotosActivity at the first of the two images.
        click(bannerPager(a).getChildAt(0));
        PhotosActivity photos = next(PhotosActivity.class);
        // The indicator is the 1-based page over the total.
        assertEquals("1 / 2", text(photos, R.id.tv_indicator));
        ViewPager pages = photos.findViewById(R.id.viewPager);
        // Moving to the second page makes it "2 / 2".
        pages.setCurrentItem(1);
        assertEquals("2 / 2", text(photos, R.id.tv_indicator));
        // Tapping a photo finishes the photos screen.
        click(pages.getChildAt(1).findViewById(R.id.photoView));
        assertTrue(photos.isFinishing());
    }

    @Test
    public void generalLimitAndBigGroupScreensAskForTheirOwnType() {
        // Each screen must show the name of the goods it was given.
        assertEquals("红富士苹果", text(loaded(GeneralDetailActivity.class, "g01"), R.id.tv_goods_name));
        assertEquals("樱桃小番茄", text(loaded(LimitDetailActivity.class, "g08"), R.id.tv_goods_name));
        assertEquals("10人团徐香猕猴桃", text(loaded(PinBigDetailActivity.class, "g10"), R.id.tv_goods_name));
    }

    private <T extends Activity> T open(Class<T> cls, String goodsId) {
        // Returns at once; callers that need the detail use loaded().
        return start(cls, new Intent(app, cls).putExtra("goodsId", goodsId));
    }

    /** The goods' screen once the detail has arrived. */
    private <T extends Activity> T loaded(Class<T> cls, String goodsId) {
        T a = open(cls, goodsId);
        // The goods name stays empty until the detail arrives, which makes it the loaded signal.
        await(() -> !text(a, R.id.tv_goods_name).isEmpty());
        return a;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views and requests are
        // running on return.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // Kept so tearDown can destroy it.
        opened.add(controller);
        return controller.get();
    }

    /** The intent of the screen started next (waiting for it). */
    private Intent started(Class<? extends Activity> cls) {
        // peek leaves the intent in place while waiting, get then removes it, so each call
        // consumes exactly one; an intent left over from an earlier tap would be returned first.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails when the next started screen is of another class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen started next, running. */
    private <T extends Activity> T next(Class<T> cls) {
        // The shadow application only records started intents, so the screen is built here from
        // that intent.
        return start(cls, started(cls));
    }

    private PopupWindow popup() {
        // The latest popup of any screen; asserting it is showing guards against picking up one
        // already dismissed.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    private static ViewPager bannerPager(Activity a) {
        // The banner's first child is its ViewPager.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
    }

    /** The view of the list's first row, once it is laid out (null before). */
    private static View row(RecyclerView list, int id) {
        // Null until the first row is laid out, so it serves as an await condition.
        return list.getChildCount() > 0 ? list.getChildAt(0).findViewById(id) : null;
    }

    private static int icon(TextView view) {
        // Index 1 of the compound drawables is the top one; the shadow tells which resource made
        // it.
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap before that). */
    private static void click(View view) {
        // performClick returns false when no listener is set, so a tap on a dead view fails here;
        // idling then runs the work it posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Searches from the content view, so any view of the screen's layout is found.
        return text(a.findViewById(android.R.id.content), id);
    }

    private static String text(View v, int id) {
        // Throws when the id is missing or the view is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aRecycledListRowShowsItsOwnGoodsGroupAndShop() {
        // Only a parent for inflating the holders; never shown.
        FrameLayout parent = new FrameLayout(app);
        // recommended goods: a sold-out general goods shows as sold out
        GoodsDetailRecommendAdapter recommend = new GoodsDetailRecommendAdapter(beans(NearGoodsListBean.DataBeanX.GoodsListBean.class,
                "{goodsName:'红富士苹果',rtType:'0',soldout:1}"));
        // Recommend entry with soldout 1 and type 0 gets the failure overlay.
        BaseViewHolder goods = recommend.createViewHolder(parent, 0);
        recommend.bindViewHolder(goods, 0);
        assertEquals(View.VISIBLE, goods.getView(R.id.rl_product_failure).getVisibility());

        // a shop's goods of a type with no label of its own (5), or of none, shows its name
        StoreRecommendListAdapter shopGoods = new StoreRecommendListAdapter(beans(NearGoodsListBean.DataBeanX.GoodsListBean.class,
                "{goodsName:'砍价牛肉干',rtType:'5'}", "{goodsName:'散装花生'}"), 0);
        // Both rows bind and show their names.
        for (int i = 0; i < 2; i++) {
            BaseViewHolder row = shopGoods.createViewHolder(parent, 0);
            shopGoods.bindViewHolder(row, i);
            assertEquals(shopGoods.getData().get(i).getGoodsName(), text(row.itemView, R.id.tv_goods_name));
        }

        // an open group's countdown, then a group whose end has passed
        String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000));
        GroupMoreAdapter groups = new GroupMoreAdapter(beans(GoodsTourListBean.DataBeanX.TourListBean.class,
                "{initiName:'演示用户',num:'1',tourEndDate:'" + soon + "'}", "{initiName:'王小明',num:'1',tourEndDate:'2020-01-01 00:00:00'}"));
        BaseViewHolder group = groups.createViewHolder(parent, 0);
        // The same holder is bound twice: the countdown shows for the open group and is hidden for
        // the ended one, so a recycled row does not keep it.
        groups.bindViewHolder(group, 0);
        assertEquals(View.VISIBLE, group.getView(R.id.countdownView).getVisibility());
        groups.bindViewHolder(group, 1);
        assertEquals(View.GONE, group.getView(R.id.countdownView).getVisibility());

        // a consigning shop without a distance, after one with
        OtherSellShopAdapter shops = new OtherSellShopAdapter(beans(NearCmentShopBean.DataBeanX.ShopListBean.DataBean.class,
                "{shopName:'邻里超市',shopDistance:'807'}", "{shopName:'田园蔬菜'}"));
        // Bound with a distance first and then without, the reused row shows an empty distance
        // instead of the previous shop's.
        BaseViewHolder shop = shops.createViewHolder(parent, 0);
        shops.bindViewHolder(shop, 0);
        shops.bindViewHolder(shop, 1);
        assertEquals("", text(shop.itemView, R.id.tv_shop_distance));
    }

    private static <T> List<T> beans(Class<T> type, String... json) {
        List<T> list = new ArrayList<>();
        // Each JSON text becomes one bean of the given type, in order.
        for (String j : json) list.add(new Gson().fromJson(j, type));
        return list;
    }

    // The detail screens before their detail has come, and with a goods without images

    @Test
    public void reportAndShareWaitForTheDetail() {
        server.login();
        // a goods the server no longer holds: the detail request fails
        for (Class<? extends Activity> c : Arrays.asList(SellDetailActivity.class, FullReduceDetailActivity.class,
                NewPeopleDetailActivity.class, PinShallDetailActivity.class)) {
            // Cleared so each wait sees this screen's own toast, not the previous screen's.
            ShadowToast.reset();
            reportAndShare(open(c, "g99"));
        }
    }

    private void reportAndShare(Activity a) {
        // Report, share and the share dialog's button must go through without any detail and start
        // no screen.
        await(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.appeal, 0);
        click(a.findViewById(R.id.tv_goods_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNewUserGoodsWithoutImagesCanBeBoughtAndReported() {
        server.login();
        NewPeopleDetailActivity a = loaded(NewPeopleDetailActivity.class, "g13");
        // The detail bean is reached directly and its image list emptied after loading.
        a.mGoodsDetailBean.getData().getGoodsImg().clear();   // the detail of a goods that has no images
        click(a.findViewById(R.id.tv_bottom_buy));
        click(popup().getContentView().findViewById(R.id.tv_to_purchase_order));
        // Buying still reaches the confirm screen with state 6.
        assertEquals(6, started(ConfirmOrderActivity.class).getIntExtra("state", -1));
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.appeal, 0);
        // The appeal screen shows 薰衣草洗衣液, not the title 新人专享薰衣草洗衣液 the detail screen shows.
        assertEquals("薰衣草洗衣液", text(next(AppealMsgActivity.class), R.id.tv_goods_name));
    }

    @Test
    public void aGoodsWithoutImagesIsStillBoughtReportedAndShared() {
        server.login();
        SellDetailActivity sell = loaded(SellDetailActivity.class, "g03");
        FullReduceDetailActivity fullReduce = loaded(FullReduceDetailActivity.class, "g06");
        // as if the server had sent the details without images
        sell.mGoodsDetailBean.getData().getGoodsImg().clear();
        fullReduce.mGoodsDetailBean.getData().getGoodsImg().clear();
        for (Activity a : new Activity[]{sell, fullReduce}) {
            click(a.findViewById(R.id.tv_bottom_buy));
            View pop = popup().getContentView();
            // The spec popup shows the screen's goods name.
            assertEquals(text(a, R.id.tv_goods_name), text(pop, R.id.tv_sku_goods_name));
            click(pop.findViewById(R.id.tv_to_purchase_order));
            started(ConfirmOrderActivity.class);
            ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.appeal, 0);
            assertEquals(text(a, R.id.tv_goods_name), text(next(AppealMsgActivity.class), R.id.tv_goods_name));
            // Sharing without images must also open the share dialog and go through its share
            // button.
            click(a.findViewById(R.id.tv_goods_share));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        }
    }

    @Test
    public void consigningShopsPageOnAndOpenTheChosenShop() {
        server.login();
        // nine more shops consign g03, farther than s2 and s3: eleven rows, ten a page
        for (int i = 0; i < 9; i++) {
            ShopServer.Shop s = new ShopServer.Shop();
            s.shopId = "c" + i;
            s.shopName = "代销店" + i;
            s.lat = 30.35;
            s.lng = 120.2;
            server.state().shops.put(s.shopId, s);
            server.state().goods.get("g03").consign.add(s.shopId);
        }
        click(loaded(SellDetailActivity.class, "g03").findViewById(R.id.fl_agt));
        // The first page brings ten rows.
        await(() -> shadowOf(app).getLatestPopupWindow() != null && shops().getAdapter().getItemCount() == 10);
        PopupWindow first = popup();
        // Scrolls to the last row of the page and lets layout run before the drag.
        shops().scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // An upward drag on the refresh view asks for the next page.
        pullUp(first.getContentView().findViewById(R.id.refresh));
        // The next page comes in a new popup holding all eleven rows; the wait also needs a second
        // row laid out before tapping it.
        await(() -> shadowOf(app).getLatestPopupWindow() != first && shops().getAdapter().getItemCount() == 11
                && shops().getChildCount() > 1);
        // The second row is shop s3, and tapping it opens its store screen.
        click(shops().getChildAt(1));
        assertEquals("s3", started(StoreActivity.class).getStringExtra("shopId"));
    }

    private RecyclerView shops() {
        // Always reads the latest popup, so after the reload it finds the new list.
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
    }

    private static void pullUp(View view) {
        // Down at y 600, move to 400, up at 200, 100 ms apart: a 400-pixel upward drag at a fixed
        // x.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 200, 0));
    }
}

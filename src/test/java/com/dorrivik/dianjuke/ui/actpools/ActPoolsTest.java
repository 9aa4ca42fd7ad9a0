/*
 * Covers the activity-pool screens under Robolectric: the clearance-sale page with its banner,
 * flash-sale grid, card and category tabs; the flash-sale tab page; search within the sale; each
 * pool list; the one-yuan page and the coupon centre. Tests seed extra goods with addSale(), then
 * open screens plainly or through start() with a shop id, and wait on adapter data before reading
 * rows. row() waits for a laid-out holder, and assertStarted() checks the class and goodsId of the
 * next started intent. ids() reads the adapter data as pool-list beans, so it is used only on pool
 * lists. Two tests bind hand-built beans, one through an adapter and one through saveData.
 */
package com.dorrivik.dianjuke.ui.actpools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.adapter.OneYuanAdapter;
import com.dorrivik.dianjuke.adapter.viewpager.TabStatePagerAdapter;
import com.dorrivik.dianjuke.bean.OneYuanBean;
import com.dorrivik.dianjuke.bean.bean.GoodsPoolListBean;
import com.dorrivik.dianjuke.ui.goods.FullReduceDetailActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.LimitDetailActivity;
import com.dorrivik.dianjuke.ui.goods.NewPeopleDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinBigDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinShallDetailActivity;
import com.dorrivik.dianjuke.ui.goods.SellDetailActivity;
import com.dorrivik.dianjuke.ui.search.SearchSellActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import cn.iwgang.countdownview.CountdownView;
import shopserver.ShopServer;

/** The activity-pool screens against the stand-in server: clearance sale, flash sale, search, the pool lists. */
@RunWith(RobolectricTestRunner.class)
public class ActPoolsTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void sellShowsBannerFlashSaleAndOneTabPerCategory() {
        // ten more running flash-sale goods of category t1, ending after the seed's g05 (6 h) and g04 (24 h)
        for (int i = 1; i <= 10; i++) addSale("x" + i, "t1");
        SellActivity sell = Robolectric.buildActivity(SellActivity.class).setup().get();

        // The banner's first child is its pager, which should show two pages.
        ViewPager bannerPages = (ViewPager) ((ViewGroup) sell.findViewById(R.id.banner)).getChildAt(0);
        TestServer.await(() -> bannerPages.getAdapter() != null && bannerPages.getAdapter().getCount() == 2);

        RecyclerView grid = sell.findViewById(R.id.rv_limit);
        TestServer.await(() -> grid.getAdapter().getItemCount() == 3);
        // Sorted by end time: g05 (6 h), g04 (24 h), then x1 first among the ten goods ending at
        // 48 h, which keep the order they were added in.
        assertEquals(Arrays.asList("g05", "g04", "x1"), ids(grid));
        // the price to pay now, above the struck-through original price
        assertEquals("5.80", text(grid, 0, R.id.tv_goodsCurPrice));
        // The current price shows bare; the original price carries the ¥ sign.
        assertEquals("¥10.00", text(grid, 0, R.id.tv_origPrice));
        // the fourth flash-sale goods fills the card, counting down to its end
        assertEquals(View.VISIBLE, sell.findViewById(R.id.horizontal_limit).getVisibility());
        // The card takes the fourth goods, x2, since x1 was third in the grid.
        assertEquals("特卖x2", ((TextView) sell.findViewById(R.id.tv_goods_name)).getText().toString());
        long left = ((CountdownView) sell.findViewById(R.id.countdownView)).getRemainTime();
        // Under 48 h but above 47 h, because less than an hour passes between addSale and this
        // read.
        assertTrue(left > 47 * 3600_000L && left <= 48 * 3600_000L);

        SlidingTabLayout tabs = sell.findViewById(R.id.tabLayout);
        // The four tabs are 全部 plus the three categories.
        TestServer.await(() -> tabs.getTabCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) titles.add(tabs.getTitleView(i).getText().toString());
        assertEquals(Arrays.asList("全部", "新鲜水果", "时令蔬菜", "休闲零食"), titles);

        // 13 goods in all, 11 in t1: more than a page each, the rest loaded as the list ends
        RecyclerView all = tabList(sell, 0);
        // The 13 are the ten added goods plus g03, g04 and g05.
        TestServer.await(() -> all.getAdapter().getItemCount() == 13);
        tabs.setCurrentTab(1);
        RecyclerView fruit = tabList(sell, 1);
        TestServer.await(() -> fruit.getAdapter().getItemCount() == 11);
        // Fruit holds g03 but not g04 or g05, which fall in other categories.
        assertTrue(ids(fruit).contains("g03") && !ids(fruit).contains("g04") && !ids(fruit).contains("g05"));

        click(fruit, 0);
        // The first fruit row opens its sale detail.
        assertStarted(SellDetailActivity.class, ids(fruit).get(0));
    }

    @Test
    public void sellInAShopListsOnlyThatShopsGoodsAndWithoutCategoriesShowsNoContent() {
        SellActivity sell = start(SellActivity.class, "s2");
        SlidingTabLayout tabs = sell.findViewById(R.id.tabLayout);
        // Shop s2 has a single category, after 全部.
        TestServer.await(() -> tabs.getTabCount() == 2);
        assertEquals("休闲零食", tabs.getTitleView(1).getText().toString());
        RecyclerView all = tabList(sell, 0);
        TestServer.await(() -> ids(all).equals(Arrays.asList("g04")));

        // Shop s4 has no categories, so the page shows its state view with this text.
        SellActivity empty = start(SellActivity.class, "s4");
        TestServer.await(() -> empty.findViewById(R.id.base_state_view).getVisibility() == View.VISIBLE);
        assertEquals("当前位置没有任何商品", ((TextView) empty.findViewById(R.id.tv_base_state)).getText().toString());
    }

    @Test
    public void sellLimitTabsListTheFlashSaleGoods() {
        SellLimitActivity limit = Robolectric.buildActivity(SellLimitActivity.class).setup().get();
        SlidingTabLayout tabs = limit.findViewById(R.id.tabLayout);
        TestServer.await(() -> tabs.getTabCount() == 4);
        RecyclerView all = tabList(limit, 0);
        TestServer.await(() -> all.getAdapter().getItemCount() == 2);
        // g03 is on clearance but not in the flash sale
        assertEquals(Arrays.asList("g05", "g04"), ids(all));
        // This page's price view is tv_goods_cur_price, not the grid's id.
        assertEquals("5.80", text(all, 0, R.id.tv_goods_cur_price));

        // Tab 2 is the vegetables tab, which holds only g05.
        tabs.setCurrentTab(2);
        RecyclerView greens = tabList(limit, 2);
        TestServer.await(() -> ids(greens).size() == 1);   // the goods, not the empty view
        click(greens, 0);
        assertStarted(SellDetailActivity.class, "g05");
    }

    @Test
    public void searchInTheSaleListsOnlyMatchingGoods() {
        SellActivity sell = Robolectric.buildActivity(SellActivity.class).setup().get();
        // The search icon only requests the start; its intent then builds SearchSellActivity.
        sell.findViewById(R.id.iv_show_search).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchSellActivity.class.getName(), intent.getComponent().getClassName());

        SearchSellActivity search = Robolectric.buildActivity(SearchSellActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Before any query, the search list shows all three sale goods.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        ((EditText) search.findViewById(R.id.et_search)).setText("橘");
        search.findViewById(R.id.tv_search).performClick();
        // The query "橘" narrows the list to g03.
        TestServer.await(() -> ids(list).equals(Arrays.asList("g03")));
        click(list, 0);
        assertStarted(SellDetailActivity.class, "g03");
    }

    @Test
    public void eachPoolScreenListsItsGoodsAndOpensTheirDetail() {
        // Each row holds the screen, a shop id or null to open it from home, the expected ids in
        // order, and the detail screen. PinShall opened from s4 lists only g12.
        Object[][] screens = {
                {LimitActivity.class, null, Arrays.asList("g08", "g09"), LimitDetailActivity.class},
                {NewPeopleActivity.class, null, Arrays.asList("g13", "g14"), NewPeopleDetailActivity.class},
                {PinBigActivity.class, null, Arrays.asList("g10"), PinBigDetailActivity.class},
                {PinShallActivity.class, null, Arrays.asList("g11", "g12"), PinShallDetailActivity.class},
                {PinShallActivity.class, "s4", Arrays.asList("g12"), PinShallDetailActivity.class},
                {FullReduceActivity.class, null, Arrays.asList("g06", "g07"), FullReduceDetailActivity.class},
        };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) s[0], (String) s[1]);
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            TestServer.await(() -> ids(list).equals(s[2]));
            // The last row is clicked, so the check reaches the end of each list.
            click(list, list.getAdapter().getItemCount() - 1);
            @SuppressWarnings("unchecked")
            List<String> expected = (List<String>) s[2];
            assertStarted((Class<?>) s[3], expected.get(expected.size() - 1));
        }
    }

    @Test
    public void oneYuanGoodsAndTheCouponCentre() {
        OneYuanActivity oneYuan = Robolectric.buildActivity(OneYuanActivity.class).setup().get();
        RecyclerView picks = oneYuan.findViewById(R.id.rv_recommend);
        RecyclerView list = oneYuan.findViewById(R.id.recycler_view);
        TestServer.await(() -> picks.getAdapter().getItemCount() == 2 && list.getAdapter().getItemCount() == 2);
        // the picks by sales (rice first), the list in the seed's order, at one yuan
        assertEquals("东北大米（散装）", text(picks, 0, R.id.tv_goods_name));
        assertEquals("¥1.00", text(list, 0, R.id.tv_cur_price));
        click(picks, 0);
        // Row 0 of the picks is g02 and row 0 of the list is g01, each opening general detail.
        assertStarted(GeneralDetailActivity.class, "g02");
        click(list, 0);
        assertStarted(GeneralDetailActivity.class, "g01");

        CouponActivity all = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView coupons = all.findViewById(R.id.recycler_view);
        TestServer.await(() -> coupons.getAdapter().getItemCount() == 3);
        // The second coupon is worth ¥15.
        assertEquals("¥15", text(coupons, 1, R.id.tv_price));
        CouponActivity shop = start(CouponActivity.class, "s2");
        RecyclerView shopCoupons = shop.findViewById(R.id.recycler_view);
        // Data size is read instead of item count, so an empty view is not counted as a coupon.
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) shopCoupons.getAdapter()).getData().size() == 1);   // not the empty view
        assertEquals("¥3", text(shopCoupons, 0, R.id.tv_price));
    }

    @Test
    public void theCouponCentreClaimsACouponOnce() {
        CouponActivity centre = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView coupons = centre.findViewById(R.id.recycler_view);
        TestServer.await(() -> coupons.getAdapter().getItemCount() == 3);
        // The same claim view is tapped in all three steps.
        View claim = row(coupons, 1).findViewById(R.id.tv_get_coupon);
        claim.performClick();
        // Without a login the claim only shows this toast.
        TestServer.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        server.login();
        claim.performClick();
        TestServer.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second row's coupon is c2, now the user's only coupon.
        assertEquals("[c2]", server.state().users.get("u1").coupons.toString());
        claim.performClick();
        TestServer.await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------- helpers ----------

    /** A screen opened from a shop: shopId and isStore, as StoreActivity sends them; null: from home. */
    private static <A extends Activity> A start(Class<A> cls, String shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // With no shop id, the intent carries no extras at all.
        if (shopId != null) {
            Bundle b = new Bundle();
            b.putString("shopId", shopId);
            b.putBoolean("isStore", true);
            intent.putExtras(b);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list of the tab's fragment (SellFragment or SellLimitFragment). */
    private static RecyclerView tabList(Activity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager builds fragment views lazily, so the tab's fragment must have a view before
        // its list is read.
        TestServer.await(() -> ((TabStatePagerAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        return ((TabStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
    }

    /** The goodsIds a pool list shows. */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Every data item is cast to the goods-list bean; other beans would throw
            // ClassCastException.
            ids.add(((GoodsPoolListBean.DataBeanX.GoodsListBean) item).getGoodsId());
        }
        return ids;
    }

    private static View row(RecyclerView list, int position) {
        // Holders exist only for rows in layout, so this waits until the position is laid out.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void click(RecyclerView list, int position) {
        // A plain performClick with no looper idle; assertStarted then reads the start it
        // recorded.
        row(list, position).performClick();
    }

    private static void assertStarted(Class<?> cls, String goodsId) {
        // Takes, and so consumes, the next started intent, then compares its class and goodsId
        // extra.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(goodsId, intent.getStringExtra("goodsId"));
    }

    /** A running flash-sale (clearance, limited) goods of shop s1 that ends in 48 hours. */
    private void addSale(String id, String typeId) {
        // Times are written as "yyyy-MM-dd HH:mm:ss" text.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        ShopServer.Goods g = new ShopServer.Goods();
        g.goodsId = id;
        g.shopId = "s1";
        g.typeId = typeId;
        g.wssubtype = 3;
        g.goodsName = "特卖" + id;
        g.goodsUnit = "件";
        g.origprice = "20.00";
        g.sellOffLimitFlag = "2";
        // Started an hour ago and ending 48 h from now, so the goods is running and its countdown
        // reads just under 48 h.
        g.actStartTime = f.format(new Date(now - 3600_000L));
        g.actEndTime = f.format(new Date(now + 48 * 3600_000L));
        ShopServer.Sku k = new ShopServer.Sku();
        k.skuId = id + "a";
        // Three prices: original 20.00, current 15.00, limit 10.00.
        k.goodsCurPrice = "15.00";
        k.goodsLimitPrice = "10.00";
        k.stock = 10;
        g.skus.add(k);
        server.state().goods.put(id, g);
    }

    @Test
    public void aRecycledOneYuanCellShowsNoPictureForAGoodsWithout() {
        RecyclerView picks = Robolectric.buildActivity(OneYuanActivity.class).setup().get().findViewById(R.id.rv_recommend);
        TestServer.await(() -> picks.getAdapter().getItemCount() == 2);
        // A new adapter over the first real pick and a parsed bean that has a name and price but
        // no picture.
        OneYuanAdapter adapter = new OneYuanAdapter(new ArrayList<>(Arrays.asList(((OneYuanAdapter) picks.getAdapter()).getData().get(0),
                new Gson().fromJson("{goodsName:'散装花生',minPrice:'1.00'}", OneYuanBean.DataBeanX.RecomGoodsListBean.class))));
        // One cell is bound twice, the way a recycled cell would be.
        BaseViewHolder cell = adapter.createViewHolder(picks, 0);
        adapter.bindViewHolder(cell, 0);
        ImageView picture = cell.getView(R.id.iv_goods_img);
        // The real pick's picture loads into the cell first.
        TestServer.await(() -> picture.getDrawable() != null);
        adapter.bindViewHolder(cell, 1);
        // Binding the goods without a picture has to clear the earlier image.
        assertNull(picture.getDrawable());
    }

    @Test
    public void aFlashSaleAnswerWithoutItsGoodsListEmptiesTheSection() {
        SellActivity sell = Robolectric.buildActivity(SellActivity.class).setup().get();
        RecyclerView grid = sell.findViewById(R.id.rv_limit);
        // The grid holds the seeded two flash-sale goods first.
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 2);
        // An answer with result 200 and totalPage 0 but no goods list.
        sell.saveData(new Gson().fromJson("{\"result\":200,\"data\":{\"totalPage\":0}}", GoodsPoolListBean.class));
        assertEquals(0, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());
        // The grid empties and the card is hidden.
        assertEquals(View.GONE, sell.findViewById(R.id.horizontal_limit).getVisibility());
    }
}

/*
 * Exercises MainActivity's home tab and the screens it opens under Robolectric against TestServer:
 * category entries, shop and goods lists, paging, pull-to-refresh, choosing a place, barcode
 * scanning, search, the unread-message dot and adapter row binding. setUp enables GPS and stores
 * the server's coordinates and a "town" name, so home loads for that place. openMain keeps the
 * controller so tearDown can pause, stop and destroy it. Loading is asynchronous, so tests poll
 * TestServer.await on adapter counts or row text, and layout advances the main looper so
 * RecyclerViews lay out and their view holders exist. Started screens and results are read from
 * shadows and replayed by building the next activity from the captured intent.
 */
package com.dorrivik.dianjuke.ui.main;

import static com.dorrivik.dianjuke.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.adapter.StoreHotListAdapter;
import com.dorrivik.dianjuke.adapter.TabNearByAdapter;
import com.dorrivik.dianjuke.bean.bean.NearGoodsListBean;
import com.dorrivik.dianjuke.ui.activity.HomeClassifyListActivity;
import com.dorrivik.dianjuke.ui.activity.MassageActivity;
import com.dorrivik.dianjuke.ui.common.LocationActivity;
import com.dorrivik.dianjuke.ui.goods.GeneralDetailActivity;
import com.dorrivik.dianjuke.ui.goods.PinShallDetailActivity;
import com.dorrivik.dianjuke.ui.search.SearchActivity;
import com.dorrivik.dianjuke.ui.search.SearchHomeActivity;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The home tab of the main screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The rule gives each test a server whose state() exposes shops, goods and messages that tests
     * edit to change later answers.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Every Geocoder finds the same place by name: Mogan Shan Road, next to shop s4. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Robolectric runs this in place of Geocoder.getFromLocationName only in tests annotated
         * with Config(shadows = PlaceGeocoder.class). Both arguments are ignored, and the single
         * address is always returned.
         */
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("浙江省");
            a.setLocality("杭州市");
            a.setFeatureName("莫干山路66号");
            a.setAddressLine(0, "浙江省杭州市拱墅区莫干山路66号");
            a.setLatitude(30.3100);
            // These coordinates become the stored home place after choosing;
            // aChosenPlaceBecomesTheHomeLocation expects the longitude to read back as "120.19".
            a.setLongitude(120.1900);
            return Collections.singletonList(a);
        }
    }

    /**
     * Held so tearDown can take MainActivity through pause, stop and destroy; it stays null in
     * tests that never open it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // The GPS provider is reported enabled before any screen opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Stores the server's coordinates so the shops and goods the server returns match what the
        // tests expect. withoutAPlaceHomeAsksForOneAndLoadsNothing removes these keys to cover the
        // case with no place.
        GlobalFun.refreshLocation(TestServer.LNG, TestServer.LAT);
        SPStaticUtils.put("town", "文三路");
    }

    @After
    public void tearDown() {
        // ButterKnife turns clicks on again from a posted task (a static switch shared by all tests)
        layout();
        // The null check covers tests that only build other activities.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity openMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void layout() {
        // idleFor advances the looper clock 100 ms and runs every task due by then, including
        // layout passes and delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // A list whose adapter is not set yet counts as 0, so await can poll before the list is
        // wired.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The goods list of the home tab with the given flag. */
    private static RecyclerView goodsList(MainActivity main, int flag) {
        // The home tab is taken as the first fragment. Its child fragments carry a "flag"
        // argument, and the method returns null until the one with the flag has a view, which is
        // why callers check for null inside await.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("flag") == flag && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static String text(RecyclerView list, int position, int id) {
        layout();
        // Lays out first, because findViewHolderForAdapterPosition returns null for a row that has
        // not been laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheStoredPlaceAndPagesAndRefreshes() {
        MainActivity main = openMain();
        View shops = main.findViewById(R.id.recyclerView);
        // Waits on all lists at once: 5 category entries, 2 sell items, 2 shops, and the first
        // page of 10 goods in the flag-4 list.
        await(() -> count(main.findViewById(R.id.topicRecyclerView)) == 5 && count(main.findViewById(R.id.sell_recyclerView)) == 2
                && count(shops) == 2 && goodsList(main, 4) != null && count(goodsList(main, 4)) == 10);
        assertEquals("文三路", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("领券中心", text(main.findViewById(R.id.topicRecyclerView), 0, R.id.tv_top_name));
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.mBannerFlod)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_gooods_shop).getVisibility());
        assertEquals("鲜果坊", text((RecyclerView) shops, 0, R.id.tv_shop_name));
        RecyclerView shopGoods = ((RecyclerView) shops).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shopLikeRecyclerView);
        assertEquals(3, count(shopGoods));
        RecyclerView goods = goodsList(main, 4);
        assertEquals("红富士苹果", text(goods, 0, R.id.tv_goods_name));

        // Scrolling to the last of the 10 rows loads the next page; a count of 14 means a second
        // page of 4.
        goods.scrollToPosition(9);
        layout();
        await(() -> count(goods) == 14);

        // The server's names change, then the list is pulled down from the top. Seeing the new
        // names shows that a refresh reloads both shops and goods rather than keeping the old
        // rows.
        server.state().shops.get("s1").shopName = "鲜果坊总店";
        server.state().goods.get("g01").goodsName = "红富士苹果（新果）";
        goods.scrollToPosition(0);
        pullDown(main.findViewById(R.id.refresh));
        await(() -> "鲜果坊总店".equals(text((RecyclerView) shops, 0, R.id.tv_shop_name)));
        await(() -> "红富士苹果（新果）".equals(text(goods, 0, R.id.tv_goods_name)));
    }

    @Test
    public void pullToRefreshIsOffWhileTheAppBarIsCollapsed() {
        MainActivity main = openMain();
        AppBarLayout bar = main.findViewById(R.id.appBarLayout);
        View refresh = main.findViewById(R.id.refresh);
        layout();
        // With animate false the collapse applies at once, and layout lets the offset change reach
        // the refresh view before its enabled state is read.
        bar.setExpanded(false, false);
        layout();
        assertFalse(refresh.isEnabled());
        bar.setExpanded(true, false);
        layout();
        assertTrue(refresh.isEnabled());
    }

    private static void pullDown(View view) {
        // A made-up gesture: down at y 100, move to 300, up at 500, with timestamps 100 ms apart
        // from t, i.e. a 400 px downward drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void click(RecyclerView list, int position) {
        layout();
        // Lays out first so the row exists; clicking its item view runs the adapter's item click.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aCategoryEntryListsOnlyThatCategory() {
        MainActivity main = openMain();
        RecyclerView top = main.findViewById(R.id.topicRecyclerView);
        await(() -> count(top) == 5);
        // The entry at position 2 opens HomeClassifyListActivity, whose title and goods come from
        // that intent.
        click(top, 2);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeClassifyListActivity.class.getName(), intent.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(HomeClassifyListActivity.class, intent).setup().get();
        assertEquals("新鲜水果", ((TextView) list.findViewById(R.id.tv_base_title)).getText().toString());
        RecyclerView goods = list.findViewById(R.id.recycler_view);
        await(() -> count(goods) == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(text(goods, i, R.id.tv_goods_name));
        // Sorted because the server's order is not part of the check; only the set of three fruit
        // names is.
        Collections.sort(names);
        assertEquals("[徐香猕猴桃, 砂糖橘, 红富士苹果]", names.toString());
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void aChosenPlaceBecomesTheHomeLocation() {
        MainActivity main = openMain();
        RecyclerView shops = main.findViewById(R.id.recyclerView);
        await(() -> count(shops) == 2);
        // tv_location starts LocationActivity for a result with request code 100.
        main.findViewById(R.id.tv_location).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);

        Activity location = Robolectric.buildActivity(LocationActivity.class, request.intent).setup().get();
        ((EditText) location.findViewById(R.id.et_search)).setText("莫干山路");
        // The search goes through the shadowed Geocoder, so exactly one place is listed.
        location.findViewById(R.id.tv_search).performClick();
        ListView places = location.findViewById(R.id.lv_place);
        await(() -> places.getCount() == 1);
        // Picking the row stores the feature name as "town" and the longitude 120.19, and sets
        // RESULT_OK.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        assertEquals("莫干山路66号", SPStaticUtils.getString("town"));
        assertEquals("120.19", GlobalFun.getLng());

        // receiveResult hands the result to MainActivity with the original request intent. Home
        // then shows the new town and reloads its shops for the new point, with 零食铺子 first.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(location).getResultIntent());
        assertEquals("莫干山路66号", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        await(() -> "零食铺子".equals(text(shops, 0, R.id.tv_shop_name)));
    }

    @Test
    public void aScannedCodeListsItsGoods() {
        // With the camera and storage permissions granted, the scan icon starts CaptureActivity
        // directly with request code 1001.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMain();
        main.findViewById(R.id.iv_home_code).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1001, scan.requestCode);

        // The scanned code goes back as the Intents.Scan.RESULT extra. MainActivity starts
        // SearchHomeActivity with it, and the search finds one goods, g01.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "6901234500011"));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchHomeActivity.class.getName(), search.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(SearchHomeActivity.class, search).setup().get();
        RecyclerView goods = result.findViewById(R.id.recycler_view);
        await(() -> count(goods) == 1);
        assertEquals("红富士苹果", text(goods, 0, R.id.tv_goods_name));
        click(goods, 0);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(GeneralDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g01", detail.getStringExtra("goodsId"));

        // Rebuilding the search with searchKey overwritten by an unmatched code ends in the
        // not-found toast instead of a list.
        search.putExtra("searchKey", "6900000000000");
        Robolectric.buildActivity(SearchHomeActivity.class, search).setup();
        await(() -> "暂未查询到本商品".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSearchNamesItsGroupGoods() {
        // SearchActivity passes the typed text on to SearchHomeActivity. g12 is a group goods, so
        // clicking it opens PinShallDetailActivity rather than GeneralDetailActivity.
        Activity box = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) box.findViewById(R.id.et_search)).setText("牛肉");
        box.findViewById(R.id.tv_search).performClick();
        Activity result = Robolectric.buildActivity(SearchHomeActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        RecyclerView goods = result.findViewById(R.id.recycler_view);
        await(() -> count(goods) == 1);
        assertEquals("3人成团五香牛肉干", text(goods, 0, R.id.tv_goods_name));
        click(goods, 0);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(PinShallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g12", detail.getStringExtra("goodsId"));
    }

    @Test
    public void theMessageDotShowsUnreadMessages() {
        // A message addressed to the logged-in user is what makes the unread dot visible.
        String userId = server.login();
        ShopServer.Msg msg = new ShopServer.Msg();
        msg.messageId = "m1";
        msg.userId = userId;
        msg.messageTitle = "通知";
        server.state().messages.add(msg);
        MainActivity main = openMain();
        await(() -> main.findViewById(R.id.iv_message_unit).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_message).performClick();
        assertEquals(MassageActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAPlaceHomeAsksForOneAndLoadsNothing() {
        // With no coordinates and no town, and the "location" flag true, home shows the
        // manual-place dialog and loads no entries. Its positive button opens LocationActivity.
        SPStaticUtils.remove("longitude");
        SPStaticUtils.remove("latitude");
        SPStaticUtils.remove("town");
        SPStaticUtils.put("location", true);
        MainActivity main = openMain();
        layout();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("定位失败，请手动选择位置", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, count(main.findViewById(R.id.topicRecyclerView)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        layout();
        assertEquals(LocationActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecycledGoodsRowShowsItsOwnNamePriceAndImage() {
        Activity search = Robolectric.buildActivity(SearchHomeActivity.class,
                new Intent(app(), SearchHomeActivity.class).putExtra("searchKey", "牛肉")).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        await(() -> count(list) == 1);
        // Reuses the image URL of a real row so the first bound item has a picture that can
        // actually load.
        String img = ((StoreHotListAdapter) list.getAdapter()).getData().get(0).getGoodsImg();
        // a bargain goods (5, no case of its own) without a picture, bound where a goods with one was
        StoreHotListAdapter hot = new StoreHotListAdapter(goods("{goodsName:'红富士苹果',rtType:'0',goodsImg:'" + img + "'}",
                "{goodsName:'砍价牛肉干',rtType:'5'}"), 0);
        // One holder is bound to two items in turn, as recycling does. After binding the item
        // without goodsImg, the ImageView must be cleared rather than keep the earlier picture.
        BaseViewHolder row = hot.createViewHolder(list, 0);
        hot.bindViewHolder(row, 0);
        ImageView picture = row.getView(R.id.iv_goods_img);
        await(() -> picture.getDrawable() != null);
        hot.bindViewHolder(row, 1);
        assertEquals("砍价牛肉干", ((TextView) row.getView(R.id.tv_goods_name)).getText().toString());
        assertNull(picture.getDrawable());

        // the nearby list: a flash sale without an original price, then a fresh goods (1), after a direct sale
        TabNearByAdapter near = new TabNearByAdapter(goods("{goodsName:'砂糖橘',rtType:'3',origprice:'29.90'}",
                "{goodsName:'樱桃小番茄',rtType:'6'}", "{goodsName:'生鲜拼盘',rtType:'1'}"));
        BaseViewHolder cell = near.createViewHolder(list, 0);
        // Binding 0 then 1 on the same cell: item 1 has no origprice, so tv_origPrice must lose
        // item 0's "29.90".
        near.bindViewHolder(cell, 0);
        near.bindViewHolder(cell, 1);
        assertEquals("", ((TextView) cell.getView(R.id.tv_origPrice)).getText().toString());
        // Rebinding for rtType 1 after the other types must still set the goods name.
        near.bindViewHolder(cell, 2);
        assertEquals("生鲜拼盘", ((TextView) cell.getView(R.id.tv_goods_name)).getText().toString());
    }

    private static List<NearGoodsListBean.DataBeanX.GoodsListBean> goods(String... json) {
        List<NearGoodsListBean.DataBeanX.GoodsListBean> list = new ArrayList<>();
        // Gson's fromJson(String) parses leniently, which is why the unquoted names and
        // single-quoted values above are accepted.
        for (String j : json) list.add(new Gson().fromJson(j, NearGoodsListBean.DataBeanX.GoodsListBean.class));
        return list;
    }

    @Test
    public void aLoadedPageTellsTheListWhichRowsItAdded() {
        MainActivity main = openMain();
        await(() -> goodsList(main, 4) != null && count(goodsList(main, 4)) == 10);
        RecyclerView goods = goodsList(main, 4);
        List<String> inserted = new ArrayList<>();
        // The observer is registered after the first page, so only the second page's insert is
        // recorded.
        goods.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        goods.scrollToPosition(9);
        layout();
        await(() -> count(goods) == 14);
        // One range starting at row 10 with 4 rows, i.e. the page is appended as an inserted range
        // rather than reloading the whole list.
        assertEquals("[10+4]", inserted.toString());
    }
}

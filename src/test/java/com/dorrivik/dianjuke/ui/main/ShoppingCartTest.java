/*
 * Exercises ShoppingFragment and ShoppingCartAdapter: setUp logs in and puts four SKU lines in the
 * server's cart through ApiHelperImp.addCart, then each test opens the cart in
 * PurchaseOrderActivity or MainActivity and waits for it to load. The tall h2000dp qualifier lets
 * every shop row lay out at once, so findViewHolderForAdapterPosition finds them. Taps go through
 * a local click that idles the main looper, and line reaches a cart line's view inside its shop
 * row's nested recyclerView. Shown prices are checked against the server's cart through num, and
 * settlement is read from the ConfirmOrderActivity intent captured by the application's shadow.
 * One test binds ShoppingCartAdapter to Gson-parsed data without the server.
 */
package com.dorrivik.dianjuke.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.adapter.ShoppingCartAdapter;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.GetShopCartListBean;
import com.dorrivik.dianjuke.bean.bean.SelectGoodsSku;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.dorrivik.dianjuke.ui.activity.PurchaseOrderActivity;
import com.dorrivik.dianjuke.ui.pay.ConfirmOrderActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import shopserver.ShopServer;

/** The cart (ShoppingFragment in PurchaseOrderActivity and in MainActivity) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShoppingCartTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Runs before each test: g01a ×2 and g06a ×1 are s1's apples and crisps, and g07a and g02a ×3
     * are s2's lines.
     */
    @Before
    public void setUp() {
        server.login();
        // s1: two deliverable lines; s2: a deliverable line and a pickup-only one (rice, distribut 1)
        add("g01a", 2);
        add("g06a", 1);
        add("g07a", 1);
        add("g02a", 3);
    }

    @Test
    public void theCartChangesTheServersLinesAndSettlesAShop() {
        Activity activity = Robolectric.buildActivity(PurchaseOrderActivity.class).setup().get();
        RecyclerView shops = activity.findViewById(R.id.recyclerView);
        // Waits until both shop rows are bound and not only counted, since the checks read their
        // views.
        TestServer.await(() -> shops.getAdapter().getItemCount() == 2 && row(shops, 1) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_back).getVisibility());
        assertEquals("鲜果坊", text(row(shops, 0), R.id.tv_shop_name));
        assertEquals("满100减10", text(row(shops, 0), R.id.tv_desc));
        // s1 holds 2 apples at 6.80 and 1 pack of crisps at 29.90, as the steps below show, so
        // 13.60 + 29.90 = 43.50.
        assertEquals("¥43.50", text(row(shops, 0), R.id.tv_price));
        assertEquals("邻里超市", text(row(shops, 1), R.id.tv_shop_name));
        assertEquals("¥35.00", text(row(shops, 1), R.id.tv_price));
        // s2's tv_price covers its deliverable part and tv_price_no its pickup-only part.
        assertEquals("¥9.60", text(row(shops, 1), R.id.tv_price_no));

        // deselecting the crisps takes them out of the total
        click(line(shops, 0, 1, R.id.iv_goods_select));
        // Only the apples remain: 2 × 6.80 = 13.60.
        assertEquals("¥13.60", text(row(shops, 0), R.id.tv_price));

        // "+" on the apples: 3 on the server, the total follows at once
        click(line(shops, 0, 0, R.id.iv_sum_add));
        // 3 × 6.80 = 20.40 shows before the server answers, and the await then checks the server's
        // line.
        assertEquals("¥20.40", text(row(shops, 0), R.id.tv_price));
        TestServer.await(() -> num("g01a") == 3);

        // the count dialog sets 5 apples on the server; the cart read again keeps the crisps out
        click(line(shops, 0, 0, R.id.tv_select_num));
        // The dialog is a framework DialogFragment, so it is looked up by tag in the activity's
        // framework fragment manager.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GoodsSelectNumDialog");
        assertNotNull(dialog);
        ((TextView) dialog.getView().findViewById(R.id.et_num)).setText("4");
        click(dialog.getView().findViewById(R.id.tv_add));
        click(dialog.getView().findViewById(R.id.tv_confirm));
        TestServer.await(() -> num("g01a") == 5 && "¥34.00".equals(text(row(shops, 0), R.id.tv_price)));
        assertEquals("5", ((TextView) line(shops, 0, 0, R.id.tv_select_num)).getText().toString());

        // the shop settles the selected apples alone
        click(row(shops, 0).getView(R.id.tv_order_settlement));
        // Settlement starts ConfirmOrderActivity through the application, so the intent is read
        // from the application's shadow once one appears.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        Bundle extras = confirm.getExtras();
        assertEquals(0, extras.getInt("state"));
        assertEquals(1, extras.getInt("balanceType"));
        // The balance is for s1 and 34.00: the deselected crisps stay out, leaving a single goods
        // line.
        assertEquals("s1", ((BalanceBean) extras.getSerializable("bean")).getData().getShopId());
        assertEquals("34.00", ((BalanceBean) extras.getSerializable("bean")).getData().getPayCash());
        assertEquals(1, ((List<GoodsAndSkuList>) extras.getSerializable("goodsAndSkuList")).size());

        // "−" on the crisps (1): the line leaves the server and the list
        click(line(shops, 0, 1, R.id.iv_sum_reduce));
        // The await needs both the server line gone and s1's nested list down to one line.
        TestServer.await(() -> num("g06a") == -1 && lines(shops, 0).getAdapter().getItemCount() == 1);

        // a shop's part is deselected and selected as a whole
        click(row(shops, 1).getView(R.id.iv_delivery_no_select));
        // With its pickup-only part deselected, s2's tv_price_no drops from 9.60 to 0.00, and it
        // comes back on the second tap.
        assertEquals("¥0.00", text(row(shops, 1), R.id.tv_price_no));
        click(row(shops, 1).getView(R.id.iv_delivery_no_select));
        assertEquals("¥9.60", text(row(shops, 1), R.id.tv_price_no));
    }

    @Test
    public void theMainTabHasNoBackButtonAndAShopIdKeepsToItsShop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_cart));
        View cart = null;
        // MainActivity holds its tabs as fragments; the cart tab's view belongs to its
        // ShoppingFragment.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) if (tab instanceof ShoppingFragment) cart = tab.getView();
        RecyclerView all = cart.findViewById(R.id.recyclerView);
        TestServer.await(() -> all.getAdapter().getItemCount() == 2);
        // Inside MainActivity the back button is hidden, while PurchaseOrderActivity shows it.
        assertEquals(View.GONE, cart.findViewById(R.id.tv_back).getVisibility());

        // With a shopId extra, the cart lists only that shop's row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderActivity.class).putExtra("shopId", "s2");
        Activity store = Robolectric.buildActivity(PurchaseOrderActivity.class, intent).setup().get();
        RecyclerView one = store.findViewById(R.id.recyclerView);
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) one.getAdapter()).getData().size() == 1 && row(one, 0) != null);
        assertEquals("邻里超市", text(row(one, 0), R.id.tv_shop_name));
    }

    @Test
    public void aSaleGoodsCostsInTheCartWhatItCostsAtCheckout() {
        add("g04a", 2);   // 坚果礼盒 on sale at 49.00 (not 69.00), beside the tissues (35.00)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderActivity.class).putExtra("shopId", "s2");
        RecyclerView shops = Robolectric.buildActivity(PurchaseOrderActivity.class, intent).setup().get().findViewById(R.id.recyclerView);
        TestServer.await(() -> row(shops, 0) != null && row(shops, 0).getView(R.id.tv_price) != null);   // the shop's row, not the empty view
        // 2 × 49.00 + 35.00 = 133.00.
        assertEquals("¥133.00", text(row(shops, 0), R.id.tv_price));
        click(row(shops, 0).getView(R.id.tv_order_settlement));
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checkout charges the same 133.00.
        assertEquals("133.00", ((BalanceBean) confirm.getSerializableExtra("bean")).getData().getPayCash());
    }

    /**
     * Adds an SKU line to the server's cart, blocking on the answer and asserting success.
     */
    private void add(String skuId, int num) {
        SelectGoodsSku sku = new SelectGoodsSku();
        sku.setSkuId(skuId);
        sku.setGoodsBuyNum(num);
        assertTrue(new ApiHelperImp().addCart(sku).blockingFirst().isSuccess());
    }

    /** The server's quantity of the SKU's cart line, -1 when it has none. */
    private int num(String skuId) {
        // Returns the first line with that SKU.
        for (ShopServer.CartLine line : server.state().cart) if (line.skuId.equals(skuId)) return line.num;
        return -1;
    }

    /** A shop's row (its holder finds the shop's own views, e.g. its tv_price, not a line's). */
    private static BaseViewHolder row(RecyclerView shops, int position) {
        return (BaseViewHolder) shops.findViewHolderForAdapterPosition(position);
    }

    /**
     * A shop row's nested recyclerView holds its deliverable lines; the pickup-only ones sit in
     * recyclerViewNo.
     */
    private static RecyclerView lines(RecyclerView shops, int shop) {
        return row(shops, shop).getView(R.id.recyclerView);
    }

    /** A view of a deliverable cart line, the layout having run. */
    private static View line(RecyclerView shops, int shop, int position, int id) {
        // Idles the main looper first, so any pending layout or rebind has run before the holder
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return lines(shops, shop).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(BaseViewHolder row, int id) {
        return ((TextView) row.getView(id)).getText().toString();
    }

    /**
     * performClick is false when the view has no click listener, which fails the test; idling then
     * runs whatever the click posted.
     */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShopRowKeepsToItsOwnLinesCountdownAndSelection() {
        List<GetShopCartListBean.ShopCartListBean> data = new Gson().fromJson("[{shopid:'s1',shopname:'鲜果坊',expireDate:'300',"
                + "deliverygoodslist:[{goodsName:'红富士苹果',goodsSelect:true},{goodsName:'薰衣草洗衣液',wssubtype:9,goodsSelect:true}],"
                + "notDeliverygoodslist:[{goodsName:'东北大米',goodsSelect:true},{goodsName:'散装花生',goodsSelect:true}]},"
                + "{shopid:'s2',shopname:'邻里超市',deliverygoodslist:[{goodsName:'原木抽纸'}],notDeliverygoodslist:[]}]",
                new TypeToken<List<GetShopCartListBean.ShopCartListBean>>() { }.getType());
        // A plain Activity hosts the adapter, so only ShoppingCartAdapter's own binding is under
        // test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView shops = new RecyclerView(activity);
        shops.setLayoutManager(new LinearLayoutManager(activity));
        ShoppingCartAdapter adapter = new ShoppingCartAdapter(activity, data);
        shops.setAdapter(adapter);
        activity.setContentView(shops);
        // a new-user goods (9) is named as itself, not as the line before it
        assertEquals("薰衣草洗衣液", ((TextView) line(shops, 0, 1, R.id.tv_goods_name)).getText().toString());

        // deselecting one line of a part leaves the part selected while another line is
        click(line(shops, 0, 0, R.id.iv_goods_select));
        assertTrue(data.get(0).isEnabled() && data.get(0).isSelect());
        // The same rule holds in the pickup-only part, held by recyclerViewNo.
        RecyclerView notDelivered = row(shops, 0).getView(R.id.recyclerViewNo);
        click(notDelivered.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_goods_select));
        assertTrue(data.get(0).isDeliveryEnabled() && data.get(0).isDeliverySelect());

        // a row bound to a shop with a countdown, then to one without
        BaseViewHolder holder = adapter.createViewHolder(shops, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.getView(R.id.countdownView).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.getView(R.id.countdownView).getVisibility());
    }

    @Test
    public void aRecreatedCartScreenHoldsOneCart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseOrderActivity.class).putExtra("shopId", "s2");
        ActivityController<PurchaseOrderActivity> controller = Robolectric.buildActivity(PurchaseOrderActivity.class, intent).setup();
        // Recreating restores the fragment manager's fragments from saved state, and the count
        // catches a second ShoppingFragment added on top.
        controller.recreate();
        int carts = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) if (f instanceof ShoppingFragment) carts++;
        assertEquals(1, carts);
    }
}

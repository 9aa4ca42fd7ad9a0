/*
 * Drives ConfirmOrderActivity from a balance the server priced. setUp logs in, claims shop coupon
 * c1 and prices two packs of crisps at s1; confirm() then starts the screen with that balance in
 * the extras the cart uses. Pickers are played by hand: picked builds the activity the screen
 * started for result and checks its request code, and returnResult hands the picker's result
 * intent to onActivityResult and idles the looper. Submissions are checked in the server's
 * recorded orders and in the OrderPayActivity intent that follows. The local click clears the
 * screen's tap throttle before each tap, so consecutive taps all count.
 */
package com.dorrivik.dianjuke.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.PayBean;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.dorrivik.dianjuke.ui.activity.AddressManageActivity;
import com.dorrivik.dianjuke.ui.actpools.CouponUseActivity;
import com.dorrivik.dianjuke.ui.goods.TradingDetailActivity;
import com.dorrivik.dianjuke.ui.order.OrderDetailActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shopserver.ShopServer;

/** Checkout from a balance (as the cart settles a shop), the pickers, paying and the order read back. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    @Rule
    public TestServer server = new TestServer();

    private final ApiHelperImp api = new ApiHelperImp();
    /**
     * The single goods line and its balance, rebuilt for each test;
     * aDeliveryOrderIsChargedTheTotalShown changes the line and prices it again.
     */
    private final ArrayList<GoodsAndSkuList> lines = new ArrayList<>();
    private BalanceBean balance;

    /** Two packs of crisps at shop s1 (59.80, shop coupon c1 claimed and usable), priced by the balance call. */
    @Before
    public void setUp() {
        server.login();
        GoodsAndSkuList line = new GoodsAndSkuList();
        line.setGoodsId("g06");
        line.setSkuId("g06a");
        line.setGoodsBuyNum("2");
        lines.add(line);
        // c1 is claimed before the balance so it is usable in the coupon picker and in toShopPay.
        assertTrue(api.receiveCoupon(GlobalFun.getUserId(), "c1").blockingFirst().isSuccess());
        // The balance carries the price, the take phone number and the orderToken that a
        // submission uses up.
        balance = api.toCsBalance(GlobalFun.getUserId(), "s1", null, null, lines).blockingFirst();
    }

    @Test
    public void confirmWithAnotherAddressAndACouponThenSubmit() {
        ConfirmOrderActivity confirm = confirm();
        // The default address loads asynchronously, and its name shows once it has.
        TestServer.await(() -> "王小明".equals(text(confirm, R.id.tv_name)));
        assertEquals("西湖区文三路100号", text(confirm, R.id.tv_user_address));
        // 2 × 29.90 = 59.80 with no fee, tab 0 being pickup.
        assertEquals("¥59.80", confirm.tvPrice.getText().toString());

        // delivery adds the fee, pickup takes it off again
        TabLayout tabs = confirm.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // Tab 1 is delivery: 59.80 + 5.00 = 64.80, with the address row shown and the pickup phone
        // hidden.
        assertEquals("¥64.80", confirm.tvPrice.getText().toString());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_user_address).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_get_goods_phone).getVisibility());
        tabs.getTabAt(0).select();
        assertEquals("¥59.80", confirm.tvPrice.getText().toString());
        // The rest of the test runs with delivery selected.
        tabs.getTabAt(1).select();

        click(confirm, R.id.ll_user_address);
        // The address row starts AddressManageActivity for request code 200; a tap on the second
        // address finishes it with that address.
        Activity picker = picked(confirm, AddressManageActivity.class, 200);
        RecyclerView addresses = picker.findViewById(R.id.recyclerView);
        TestServer.await(() -> addresses.findViewHolderForAdapterPosition(1) != null);
        addresses.findViewHolderForAdapterPosition(1).itemView.performClick();
        returnResult(confirm, picker, 200);
        assertEquals("李小红", text(confirm, R.id.tv_name));
        assertEquals("拱墅区莫干山路200号", text(confirm, R.id.tv_user_address));

        // only c1 (50 off 5) fits 59.80; c2 needs 100
        click(confirm, R.id.fl_coupon);
        // Coupons use request code 100, and the picker lists only c1.
        Activity coupons = picked(confirm, CouponUseActivity.class, 100);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        returnResult(confirm, coupons, 100);
        assertEquals("满50.00元可用", text(confirm, R.id.tv_coupon));
        // Under delivery 64.80 − 5.00 = 59.80, so the total reads as before.
        assertEquals("¥59.80", confirm.tvPrice.getText().toString());

        click(confirm, R.id.bt_add_order);
        TestServer.await(confirm::isFinishing);
        ShopServer.Order order = server.state().orders.get(0);
        // The order records the second address, a2, and the total shown.
        assertEquals("a2", order.addrId);
        assertEquals(0, order.disState);
        assertEquals("59.80", order.payCash);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen is built from the started intent and shows the same total and order
        // number.
        Activity payScreen = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        assertEquals("¥59.80", text(payScreen, R.id.tv_pay_cash));
        assertEquals("订单号：" + order.orderNo, text(payScreen, R.id.tv_order_no));
    }

    @Test
    public void aBadPickupPhoneIsRefusedAndAUsedOrderTokenExpires() {
        ConfirmOrderActivity first = confirm();
        ((EditText) first.findViewById(R.id.tv_get_goods_phone)).setText("1380000");
        click(first, R.id.bt_add_order);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().orders.isEmpty());

        ((EditText) first.findViewById(R.id.tv_get_goods_phone)).setText(TestServer.PHONE);
        click(first, R.id.bt_add_order);
        TestServer.await(first::isFinishing);
        assertEquals(TestServer.PHONE, server.state().orders.get(0).takePhoneNum);

        // A second screen on the same balance reuses the orderToken the first submission used up,
        // so an AlertDialog shows and the server still holds one order.
        ConfirmOrderActivity again = confirm();
        click(again, R.id.bt_add_order);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("该订单已失效，请重新订购商品", message.getText().toString());
        assertEquals(1, server.state().orders.size());
    }

    @Test
    public void payingAnswersUnpaidAndTheDetailShowsTheOrder() {
        // Submits through the API a pickup order, as the detail later shows, with c1 and a
        // message: 59.80 − 5.00 = 54.80.
        PayBean.DataBean paid = api.toShopPay(GlobalFun.getUserId(), "s1", 1, null, TestServer.PHONE, lines, "c1", "少放点盐",
                balance.getData().getOrderToken(), "王小明", null).blockingFirst().getData();
        assertEquals("54.80", paid.getPayCash());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("payCash", paid.getPayCash()).putExtra("orderNo", paid.getOrderNo());
        Activity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        // After the pay button's call, tv_pay_state shows 未支付.
        click(pay, R.id.bt_pay);
        TestServer.await(() -> "未支付".equals(text(pay, R.id.tv_pay_state)));

        // opened from the order's notice, which it marks read
        ShopServer.Msg notice = server.state().messages.get(0);
        assertEquals(paid.getOrderNo(), notice.orderNo);
        // The notice and msgId extras make the detail mark that message read, which the await
        // checks through readFlag.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderNo", paid.getOrderNo()).putExtra("notice", true).putExtra("msgId", notice.messageId);
        Activity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        RecyclerView goods = screen.findViewById(R.id.recyclerView);
        TestServer.await(() -> goods.findViewHolderForAdapterPosition(0) != null && notice.readFlag == 1);
        assertEquals(paid.getOrderNo(), text(screen, R.id.tv_order_no));
        assertEquals("鲜果坊", text(screen, R.id.tv_shop_name));
        assertEquals("到店自取", text(screen, R.id.tv_dis_state));
        assertEquals("王小明 " + TestServer.PHONE, text(screen, R.id.tv_take));
        assertEquals("少放点盐", text(screen, R.id.tv_leave_msg));
        assertEquals("¥54.80", text(screen, R.id.tv_pay_cash));
        // The goods line shows its quantity as x2.
        assertEquals("x2", ((TextView) goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_goods_num)).getText().toString());

        // A tap on the goods line opens TradingDetailActivity with the order line's snapshot and
        // type 4.
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent snapshot = shadowOf(screen).getNextStartedActivity();
        assertEquals(TradingDetailActivity.class.getName(), snapshot.getComponent().getClassName());
        assertEquals(server.state().orders.get(0).lines.get(0).snapshot, snapshot.getStringExtra("snapshot"));
        assertEquals(4, snapshot.getIntExtra("type", -1));
    }

    @Test
    public void aDeliveryOrderIsChargedTheTotalShown() {
        // 坚果礼盒 ×2 on sale at s2 (98.00); the screen adds 5 for delivery, the server too
        lines.get(0).setGoodsId("g04");
        lines.get(0).setSkuId("g04a");
        // The balance is priced again for the changed line at s2.
        balance = api.toCsBalance(GlobalFun.getUserId(), "s2", null, null, lines).blockingFirst();
        ConfirmOrderActivity confirm = confirm();
        TestServer.await(() -> "王小明".equals(text(confirm, R.id.tv_name)));
        ((TabLayout) confirm.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // 98.00 + 5.00 delivery = 103.00, and the server charges the same.
        assertEquals("¥103.00", confirm.tvPrice.getText().toString());
        click(confirm, R.id.bt_add_order);
        TestServer.await(confirm::isFinishing);
        assertEquals("103.00", server.state().orders.get(0).payCash);
    }

    @Test
    public void aShopCouponAfterAVoucherAtPickupDropsTheVoucher() {
        ConfirmOrderActivity confirm = confirm();
        TestServer.await(() -> "王小明".equals(text(confirm, R.id.tv_name)));
        // a platform voucher (3 off 10) as the voucher picker answers it; the server offers none
        confirm.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("useCoupon", true)
                .putExtra("fullSubPrice", "10").putExtra("fullCouponPrice", "3").putExtra("couponId", "v1"));
        // With the voucher at pickup: 59.80 − 3.00 = 56.80.
        assertEquals("¥56.80", confirm.tvPrice.getText().toString());

        click(confirm, R.id.fl_coupon);
        Activity coupons = picked(confirm, CouponUseActivity.class, 100);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        returnResult(confirm, coupons, 100);
        // 59.80 − 5.00 = 54.80 rather than 51.80, so the voucher no longer counts once the shop
        // coupon is chosen.
        assertEquals("¥54.80", confirm.tvPrice.getText().toString());

        click(confirm, R.id.bt_add_order);
        TestServer.await(confirm::isFinishing);
        // The server charges the same 54.80.
        assertEquals("54.80", server.state().orders.get(0).payCash);
    }

    /** ConfirmOrderActivity started with the balance's extras, as ShoppingFragment starts it. */
    private ConfirmOrderActivity confirm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("state", 0).putExtra("balanceType", 1).putExtra("bean", balance)
                .putExtra("goodsAndSkuList", lines).putExtra("takePhoneNum", balance.getData().getTakePhoneNum());
        return Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
    }

    /** The picker the screen started for the request code, running. */
    private static Activity picked(Activity from, Class<? extends Activity> cls, int requestCode) {
        // Builds the picker from the started intent, so it receives the extras the screen gave it.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(cls, started.intent).setup().get();
    }

    /** Hands the finished picker's result to the screen that asked for it. */
    private static void returnResult(ConfirmOrderActivity to, Activity picker, int requestCode) {
        // The picker must have finished itself with RESULT_OK after the tap; its result intent is
        // then handed over as the framework would.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        to.onActivityResult(requestCode, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Idling runs whatever onActivityResult posted before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, as ConfirmOrderActivity takes it: its taps count as one within a second of the last. */
    public static void click(Activity activity, int id) {
        try {
            // Zeroing the static lastClickTime by reflection before each tap means no tap lands
            // within a second of the last.
            java.lang.reflect.Field last = ConfirmOrderActivity.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or set, the test fails instead of tapping into the
            // throttle.
            throw new AssertionError(e);
        }
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Takes one new user through address management as the screens do. It registers and logs in
 * through ApiHelperImp, opens ConfirmOrderActivity, follows the address row into
 * AddressManageActivity and from there into AddressEditActivity. Each screen is built from the
 * intent its predecessor started, and results are handed back with receiveResult. At each step the
 * server's address list for that user is checked against the list on screen, ending with an order
 * that carries the remaining address's addrId.
 */
package com.dorrivik.dianjuke.ui.activity;

import static com.dorrivik.dianjuke.ui.activity.NoticeTest.click;
import static com.dorrivik.dianjuke.ui.activity.NoticeTest.row;
import static com.dorrivik.dianjuke.ui.pay.ConfirmOrderTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.dorrivik.dianjuke.ui.pay.ConfirmOrderActivity;
import com.dorrivik.dianjuke.ui.pay.OrderPayActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import shopserver.ShopServer;

/** A new user's addresses: add, set default, edit, delete, then a delivery order to the one left. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void aNewUserManagesAddressesThenOrdersForDelivery() {
        ApiHelperImp api = new ApiHelperImp();
        String phone = "13912345678", password = Base64.getEncoder().encodeToString("secret1".getBytes(StandardCharsets.UTF_8));
        String key = api.sendSmsCode(null, phone, "").blockingFirst().getData().get("key").toString();
        // The SMS code is read from the server for this phone. login takes the plain password
        // because TestServer.login encodes it itself.
        assertTrue(api.userRegister(phone, server.state().lastSmsCode(phone), password, password, key).blockingFirst().isSuccess());
        String user = server.login(phone, "secret1");
        // addrs is held by reference, so later asserts read the server's current entries without
        // reloading.
        List<ShopServer.Addr> addrs = server.state().users.get(user).addrs;
        GoodsAndSkuList line = new GoodsAndSkuList();
        line.setGoodsId("g06");
        line.setSkuId("g06a");
        line.setGoodsBuyNum("1");
        ArrayList<GoodsAndSkuList> lines = new ArrayList<>();
        lines.add(line);
        // toCsBalance prices one unit of g06 at shop s1. The bean and lines go into the intent
        // under the extras ConfirmOrderActivity reads, with state 0 and balanceType 1.
        BalanceBean balance = api.toCsBalance(user, "s1", null, null, lines).blockingFirst();
        Intent order = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("state", 0).putExtra("balanceType", 1).putExtra("bean", balance).putExtra("goodsAndSkuList", lines);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        ((TabLayout) confirm.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Clicking the address row after the second tab is selected starts the picker for a
        // result; that intent builds AddressManageActivity and is reused when the result comes
        // back.
        click(confirm, R.id.ll_user_address);
        ShadowActivity.IntentForResult picking = shadowOf(confirm).getNextStartedActivityForResult();
        AddressManageActivity picker = Robolectric.buildActivity(AddressManageActivity.class, picking.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The picker loads from the server, so the test idles until the empty-state text is shown.
        TestServer.await(() -> "暂无收货地址".equals(text(picker, R.id.tv_base_state)));

        // an empty field saves nothing; filled in, the address is added (from the empty list's message, then the button)
        Activity editor = edit(picker, picker.findViewById(R.id.base_state_view), "张三", "13911112222", "浙江省", "杭州市", "", "大关路1号");
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(addrs.isEmpty());
        // Only the town is typed into the same editor before the next save; null entries keep the
        // text already typed.
        saved(picker, editor, null, null, null, null, "拱墅区");
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        saved(picker, edit(picker, picker.findViewById(R.id.tv_add_address), "李四", "13933334444", "浙江省", "杭州市", "西湖区", "文一路2号"));
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);

        // the second made default comes first
        click(row(list, 1).findViewById(R.id.ll_set));
        TestServer.await(() -> "李四".equals(text(row(list, 0), R.id.tv_name)));
        assertEquals(1, addrs.get(0).isDefault);
        assertEquals(0, addrs.get(1).isDefault);

        // edited from the prefilled editor
        editor = edit(picker, row(list, 1).findViewById(R.id.ll_edit), null, null, null, null, null, "大关路9号");
        assertEquals("拱墅区", text(editor, R.id.et_town));
        saved(picker, editor);
        TestServer.await(() -> "收货地址：拱墅区大关路9号".equals(text(row(list, 1), R.id.tv_addess)));
        assertEquals("大关路9号", addrs.get(0).detailedAddr);

        // deleted after the confirm
        click(row(list, 0).findViewById(R.id.tv_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, addrs.size());
        assertEquals("张三", addrs.get(0).addrName);

        // picked for the order, which goes to the pay screen
        click(row(list, 0));
        // Clicking the remaining row sets the picker's result, which is delivered to the confirm
        // screen against the request intent saved earlier.
        shadowOf(confirm).receiveResult(picking.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("拱墅区大关路9号", text(confirm, R.id.tv_user_address));
        click(confirm, R.id.bt_add_order);
        // Submitting finishes the confirm screen; the stored order must carry the picked addrId
        // and disState 0, and the pay screen must be started next.
        TestServer.await(confirm::isFinishing);
        assertEquals(addrs.get(0).addrId, server.state().orders.get(0).addrId);
        assertEquals(0, server.state().orders.get(0).disState);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
    }

    /** Opens the editor from the view and saves it with the given (non-null) values typed in. */
    private static Activity edit(AddressManageActivity picker, View from, String... values) {
        click(from);
        Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
        fill(editor, values);
        return editor;
    }

    private static void fill(Activity editor, String... values) {
        // Values map to these fields in order; passing fewer leaves the later fields untouched,
        // and a save is clicked in every case.
        int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_province, R.id.et_city, R.id.et_town, R.id.et_detailed_addr};
        for (int i = 0; i < values.length; i++) if (values[i] != null) ((EditText) editor.findViewById(ids[i])).setText(values[i]);
        click(editor.findViewById(R.id.tv_save));
    }

    /** Saves again with the values typed in, waits for the editor to close and hands its result to the list. */
    private static void saved(AddressManageActivity picker, Activity editor, String... values) {
        // With no values, saved does not click save again and only waits for the earlier save to
        // close the editor.
        if (values.length > 0) fill(editor, values);
        TestServer.await(editor::isFinishing);
        // The data intent passed back is null, so the list can react only to the result code.
        shadowOf(picker).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

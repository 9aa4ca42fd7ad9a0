/*
 * Calls ApiHelperImp against the in-process shop server started by the TestServer rule,
 * subscribing each call through Rec as the screens would. run() subscribes on the io scheduler,
 * observes on the main thread and idles until onComplete or onFailed. Rec records which
 * BaseObserver hook received what. The tests cover sign-up and login, how business errors, HTTP
 * errors and refused connections are routed, and the refusal of a reused order token.
 */
package com.dorrivik.dianjuke.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.bean.BaseBean;
import com.dorrivik.dianjuke.bean.GoodsAndSkuList;
import com.dorrivik.dianjuke.bean.TimTokenBean;
import com.dorrivik.dianjuke.bean.bean.BalanceBean;
import com.dorrivik.dianjuke.bean.bean.BaseMapBean;
import com.dorrivik.dianjuke.bean.bean.LoginBean;
import com.dorrivik.dianjuke.bean.bean.PayBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.net.exception.ApiException;
import com.dorrivik.dianjuke.net.exception.ExceptionHandle;
import com.dorrivik.dianjuke.rx.BaseObserver;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** ApiHelperImp against the stand-in server, through BaseObserver as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperImpTest {

    @Rule
    public TestServer server = new TestServer();

    private final ApiHelperImp api = new ApiHelperImp();

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        String phone = "13912345678", password = base64("secret1");
        // The SMS reply carries a key that userRegister needs along with the code, and the code
        // itself is taken from the server's state for that phone.
        Rec<BaseMapBean> sms = run(api.sendSmsCode(null, phone, ""));
        String key = sms.success.getData().get("key").toString();
        String code = server.state().lastSmsCode(phone);
        assertTrue(run(api.userRegister(phone, code, password, password, key)).finished);

        Rec<LoginBean> wrong = run(api.userLogin(phone, base64("secret2")));
        // A wrong password comes back as a business error: onExceptions gets code 400 and the
        // message, onSuccess never fires, and the same message is shown as a toast.
        assertNull(wrong.success);
        assertEquals(400, wrong.exception.getCode());
        assertEquals("密码错误", wrong.exception.getMessage());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        LoginBean login = run(api.userLogin(phone, password)).success;
        assertEquals(phone, login.getData().getLoginUser().getPhone());
        // the saved token tells the server who calls getUserSig (it has no userId)
        SPStaticUtils.put(Constants.token, login.getData().getAccess_token());
        TimTokenBean sig = run(api.getUserSig()).success;
        assertFalse(sig.getRcToken().isEmpty());
    }

    @Test
    public void errorPathsReachTheObserverWithTheirCodes() throws Exception {
        // zjstate 1: neither onSuccess nor onExceptions, and no onFinish
        BaseBean skipped = new Gson().fromJson("{\"result\":400,\"resultNote\":\"x\",\"zjstate\":1}", BaseBean.class);
        // Observable.just makes no network call; a bean with zjstate 1 gets through BaseObserver
        // without onSuccess, onExceptions or onFinish, yet the stream still completes.
        Rec<BaseBean> ignored = run(Observable.just(skipped));
        assertTrue(ignored.completed);
        assertNull(ignored.success);
        assertNull(ignored.exception);
        assertFalse(ignored.finished);

        // an HTTP error status (the server has no such path)
        String url = System.getProperty("dianjuke.server");
        // With an extra path segment the server answers 404, which reaches onFailed as HTTP_ERROR
        // with the status in its message.
        System.setProperty("dianjuke.server", url + "nowhere/");
        Rec<BaseBean> http = run(api.upMsgStateAll());
        assertEquals(ExceptionHandle.ERROR.HTTP_ERROR, http.failure.getCode());
        assertTrue(http.failure.getMessage().contains("404"));

        // the server is gone: the connection is refused
        System.setProperty("dianjuke.server", url);
        // The URL is restored before the server stops, so the next call fails as a refused
        // connection (NETWORD_ERROR). The server is then restarted on a free port so the rule's
        // after() can stop it.
        server.state().stop();
        Rec<BaseBean> refused = run(api.upMsgStateAll());
        assertEquals(ExceptionHandle.ERROR.NETWORD_ERROR, refused.failure.getCode());
        assertEquals("连接失败", refused.failure.getMessage());
        server.state().start(0);
    }

    @Test
    public void aSecondSubmitWithTheSameOrderTokenGets77() {
        // login stores the demo account's token and userId, which GlobalFun.getUserId then
        // returns.
        server.login();
        String userId = GlobalFun.getUserId();
        GoodsAndSkuList line = new GoodsAndSkuList();
        line.setGoodsId("g03");
        line.setSkuId("g03a");
        line.setGoodsBuyNum("1");
        List<GoodsAndSkuList> lines = new ArrayList<>();
        lines.add(line);
        // The balance call prices one unit of g03/g03a at shop s1 and returns the order token that
        // each toCmentPay call passes back.
        BalanceBean.DataBean balance = run(api.toCmentBalance(userId, "s1", lines)).success.getData();
        assertEquals("19.90", balance.getPayCash());

        Rec<PayBean> first = run(api.toCmentPay(userId, "s1", 1, null, TestServer.PHONE, lines, "", balance.getOrderToken(), "王小明", null));
        assertEquals("19.90", first.success.getData().getPayCash());
        assertNotNull(first.success.getData().getOrderNo());
        // The same token a second time is refused with business code 77, and the server keeps one
        // order only.
        Rec<PayBean> second = run(api.toCmentPay(userId, "s1", 1, null, TestServer.PHONE, lines, "", balance.getOrderToken(), "王小明", null));
        assertEquals(77, second.exception.getCode());
        assertEquals(1, server.state().orders.size());
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Subscribes as the screens do and idles the main looper until the call has ended. */
    private static <T extends BaseBean> Rec<T> run(Observable<T> call) {
        Rec<T> rec = new Rec<>();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rec);
        // An error ends an Rx stream without onComplete, so the wait also stops when failure is
        // set; await fails the test after ten seconds.
        TestServer.await(() -> rec.completed || rec.failure != null);
        return rec;
    }

    /**
     * exception holds what onExceptions received (business errors in the body), while failure
     * holds what onFailed received (HTTP and connection errors).
     */
    private static class Rec<T extends BaseBean> extends BaseObserver<T> {
        T success;
        ApiException exception, failure;
        boolean finished, completed;

        @Override
        public void onSuccess(T bean) {
            success = bean;
        }

        @Override
        public void onExceptions(ApiException e) {
            exception = e;
        }

        @Override
        public void onFailed(ApiException e) {
            failure = e;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        @Override
        public void onComplete() {
            // BaseObserver's own completion handling runs before the flag is set.
            super.onComplete();
            completed = true;
        }
    }
}

package com.dorrivik.dianjuke;

import com.dorrivik.dianjuke.bean.bean.LoginBean;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.net.ApiHelperImp;
import com.dorrivik.dianjuke.utils.SPStaticUtils;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in shop server (stubs/server) in-process on a free port, fresh from its seed
 * for each test, and points the app at it (system property "dianjuke.server", read by
 * ApiHelperImp). Use it as a rule in a Robolectric test:
 * {@code @Rule public TestServer server = new TestServer();}
 */
public class TestServer extends ExternalResource {

    /** Where the seed's shop s1 stands: pass to GlobalFun.refreshLocation(LNG, LAT). */
    public static final String LNG = "120.1551", LAT = "30.2741";
    /** The seed's demo account (it has the addresses a1, its default, and a2). */
    public static final String PHONE = "13800000000", PASSWORD = "123456";

    private ShopServer server;

    @Override
    protected void before() throws Exception {
        server = new ShopServer("stubs/server/seed.json");
        server.start(0);
        System.setProperty("dianjuke.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("dianjuke.server");
    }

    /** The running server, to read (or set up) what it holds. */
    public ShopServer state() {
        return server;
    }

    /** Logs the demo account in; see {@link #login(String, String)}. */
    public String login() {
        return login(PHONE, PASSWORD);
    }

    /**
     * Logs in through ApiHelperImp and stores the user as LoginActivity does (SP token,
     * refresh_token, userId, userPhone, isLogin, then GlobalFun.refreshLoginState()).
     * Returns the userId.
     */
    public String login(String phone, String password) {
        String encoded = Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
        LoginBean bean = new ApiHelperImp().userLogin(phone, encoded).blockingFirst();
        if (!bean.isSuccess()) throw new IllegalStateException(bean.getResultNote());
        LoginBean.DataBean data = bean.getData();
        SPStaticUtils.put(Constants.token, data.getAccess_token());
        SPStaticUtils.put(Constants.refreshToken, data.getRefresh_token());
        SPStaticUtils.put(Constants.USER_ID, data.getLoginUser().getUuid());
        SPStaticUtils.put(Constants.USER_PHONE, data.getLoginUser().getPhone());
        SPStaticUtils.put(Constants.IS_LOGIN, true);
        GlobalFun.refreshLoginState();
        return data.getLoginUser().getUuid();
    }

    /**
     * Idles the main looper until the condition holds (calls run on Schedulers.io() and answer
     * on the main thread); fails after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(5_000_000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}

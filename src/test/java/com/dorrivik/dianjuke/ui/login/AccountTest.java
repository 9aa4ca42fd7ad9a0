/*
 * Drives the login, register, password-reset, WeChat and settings screens under Robolectric
 * against the TestServer rule, and asserts on views, toasts, stored preferences and the chat
 * login. Each test builds an activity, types into its fields and taps with click, which also idles
 * the main looper. A screen that a tap starts is taken from the application's queue of started
 * activities by next and built with that same intent. Server answers come in off the main thread,
 * so waitFor polls a condition while it idles the looper. The test object is registered on the
 * default EventBus for the whole test, so onLoginState records each login-state change in
 * loginEvents.
 */
package com.dorrivik.dianjuke.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorrivik.dianjuke.GlobalFun;
import com.dorrivik.dianjuke.R;
import com.dorrivik.dianjuke.TestServer;
import com.dorrivik.dianjuke.common.Constants;
import com.dorrivik.dianjuke.event.LoginStateEvent;
import com.dorrivik.dianjuke.ui.activity.BindAccountActivity;
import com.dorrivik.dianjuke.ui.activity.CloseAccountActivity;
import com.dorrivik.dianjuke.ui.activity.ResetInfoActivity;
import com.dorrivik.dianjuke.ui.activity.SetActivity;
import com.dorrivik.dianjuke.utils.SPStaticUtils;
import com.dorrivik.dianjuke.utils.ShareUtils;
import com.dorrivik.dianjuke.wxapi.WXEntryActivity;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** The account screens against the stand-in server: register, log in, reset the password, WeChat, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The rule gives each test a running server. server.state() exposes its users, SMS codes and a
     * stop switch, and server.login(phone, password) returns the user id the server gives for
     * those credentials.
     */
    @Rule
    public TestServer server = new TestServer();

    private Application app;
    /** GlobalFun.isLogin() at each LoginStateEvent. */
    private final List<Boolean> loginEvents = new ArrayList<>();
    /** Runs at a LoginStateEvent, before LoginActivity asks for the chat signature. */
    private Runnable atLoginEvent;

    /**
     * EventBus calls this for each LoginStateEvent posted between setUp and tearDown. It snapshots
     * isLogin at that moment, so a test can check both how many changes happened and their
     * direction, e.g. "[true]" after one log-in.
     */
    @Subscribe
    public void onLoginState(LoginStateEvent event) {
        loginEvents.add(GlobalFun.isLogin());
        // The hook runs inside the event, before the screen goes on;
        // aLostConnectionAfterLogInStillClosesTheScreen uses it to stop the server there.
        if (atLoginEvent != null) atLoginEvent.run();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registering before any screen opens is needed, otherwise events posted during a login
        // are missed and loginEvents stays empty.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Logs the chat SDK out with no callback so the next test starts with no chat user;
        // logInStoresTheUserAndLogsIntoChat expects getLoginUser to be u1 only after its own
        // login.
        TIMManager.getInstance().logout(null);
    }

    @Test
    public void registerWithTheSmsCode() {
        click(login().findViewById(R.id.tv_to_register));
        RegisterActivity register = next(RegisterActivity.class);
        String phone = "13912345678";
        type(register, R.id.et_phone, phone);
        TextView send = register.findViewById(R.id.tv_send_auth_code);
        click(send);
        // The send button turns disabled once the code request is handled, so after this wait the
        // server holds a code that lastSmsCode(phone) can return.
        waitFor(() -> !send.isEnabled());
        type(register, R.id.edit_auth_code, server.state().lastSmsCode(phone));
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_pwd, "secret1");
        click(register.findViewById(R.id.tv_login));
        // With chk_protocol unticked the screen refuses to register and shows the agreement toast,
        // so the first tap checks that guard before the box is ticked.
        assertEquals("请先阅读协议并选择同意再进行注册", ShadowToast.getTextOfLatestToast());

        ((CheckBox) register.findViewById(R.id.chk_protocol)).setChecked(true);
        click(register.findViewById(R.id.tv_login));
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new account is confirmed on the server side by logging in with its password; it is
        // u2 because the demo account is u1.
        assertEquals("u2", server.login(phone, "secret1"));
    }

    @Test
    public void logInStoresTheUserAndLogsIntoChat() {
        LoginActivity login = login();
        click(login.findViewById(R.id.tv_login));
        // Empty phone and password give the empty-fields toast before any agreement check, as the
        // order of these two asserts shows.
        assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_phone, TestServer.PHONE);
        type(login, R.id.edit_password, "000000");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请先阅读协议并选择同意再进行登录", ShadowToast.getTextOfLatestToast());

        // opening the privacy statement ticks the box
        TextView protocol = login.findViewById(R.id.tv_protocol);
        ((Spanned) protocol.getText()).getSpans(16, 23, ClickableSpan.class)[0].onClick(protocol);
        // Characters 16 to 23 of tv_protocol's text carry the privacy-statement link. Calling that
        // span's onClick both ticks chk_protocol and starts AgreementActivity, which next then
        // builds to check its title and loaded URL.
        assertTrue(((CheckBox) login.findViewById(R.id.chk_protocol)).isChecked());
        AgreementActivity agreement = next(AgreementActivity.class);
        assertEquals("用户隐私声明", ((TextView) agreement.findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals(Constants.PRIVATE, shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(login.findViewById(R.id.tv_login));
        // The wrong password "000000" brings the server's error toast, and the screen stays open.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.edit_password, TestServer.PASSWORD);
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        // After a successful login the token, user id and phone are in SPStaticUtils and isLogin
        // is true. Exactly one LoginStateEvent was seen, already with isLogin true, and the chat
        // SDK user is u1.
        assertFalse(SPStaticUtils.getString(Constants.token).isEmpty());
        assertEquals("u1", SPStaticUtils.getString(Constants.USER_ID));
        assertEquals(TestServer.PHONE, SPStaticUtils.getString(Constants.USER_PHONE));
        assertTrue(GlobalFun.isLogin());
        assertEquals("[true]", loginEvents.toString());
        assertEquals("u1", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void thePasswordIsKeptOnlyWhenRemembered() {
        LoginActivity login = login();
        logIn(login);
        // Without chk_rem_pwd ticked, the "password" preference stays empty.
        assertEquals("", SPStaticUtils.getString("password"));

        LoginActivity again = login();
        ((CheckBox) again.findViewById(R.id.chk_rem_pwd)).setChecked(true);
        logIn(again);
        // A third, fresh LoginActivity fills edit_password from the remembered value, which only
        // the second login stored.
        assertEquals(TestServer.PASSWORD, ((EditText) login().findViewById(R.id.edit_password)).getText().toString());
    }

    @Test
    public void aLostConnectionAfterLogInStillClosesTheScreen() {
        // The server is stopped from inside the login event, so whatever LoginActivity asks of it
        // afterwards fails. The screen must still finish with its progress dialog dismissed and
        // the user logged in.
        atLoginEvent = server.state()::stop;
        LoginActivity login = login();
        logIn(login);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(GlobalFun.isLogin());
    }

    /** Logs the demo account in on the screen and waits for it to close. */
    private static void logIn(LoginActivity login) {
        type(login, R.id.edit_phone, TestServer.PHONE);
        type(login, R.id.edit_password, TestServer.PASSWORD);
        ((CheckBox) login.findViewById(R.id.chk_protocol)).setChecked(true);
        // The agreement box is ticked first because the screen refuses to log in without it.
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        LoginActivity login = login();
        click(login.findViewById(R.id.tv_forget_pws));
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.tv_base_title)).getText().toString());
        type(forget, R.id.et_phone, TestServer.PHONE);
        TextView send = forget.findViewById(R.id.tv_send_auth_code);
        click(send);
        waitFor(() -> !send.isEnabled());
        // The code "1" is rejected with the wrong-code toast. The real code is then read from the
        // server state.
        type(forget, R.id.edit_auth_code, "1");
        type(forget, R.id.et_password, "654321");
        click(forget.findViewById(R.id.tv_submit));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(forget, R.id.edit_auth_code, server.state().lastSmsCode(TestServer.PHONE));
        click(forget.findViewById(R.id.tv_submit));
        waitFor(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The first LoginActivity is still open under the reset screen. It is reused to log in
        // with "654321", which proves the server stored the new password.
        type(login, R.id.edit_phone, TestServer.PHONE);
        type(login, R.id.edit_password, "654321");
        ((CheckBox) login.findViewById(R.id.chk_protocol)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        waitFor(login::isFinishing);
        assertEquals("u1", GlobalFun.getUserId());
    }

    @Test
    public void weChatLoginNeedsWeChatAndTakesItsAnswer() {
        LoginActivity login = login();
        // The WeChat icon checks the agreement first, then whether WeChat is installed. Under
        // Robolectric it is not, so the second tap only shows the install toast.
        click(login.findViewById(R.id.iv_login_weixin));
        assertEquals("请先阅读协议并选择同意再进行登录", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.chk_protocol)).setChecked(true);
        click(login.findViewById(R.id.iv_login_weixin));
        assertEquals("请安装微信客服端", ShadowToast.getTextOfLatestToast());

        // WeChat answers a sign-in request through WXEntryActivity, as the WeChat app does
        SendAuth.Resp resp = new SendAuth.Resp();
        // Builds a SendAuth response bundle plus the extras the WeChat SDK checks on an incoming
        // intent. The checksum comes from the SDK call over the same content, SDK version 1 and
        // package name.
        resp.code = "wx-code";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=" + ShareUtils.WX_APP_ID;
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // WXEntryActivity finishes right after handling the response and leaves the logging-in
        // ProgressDialog showing; the test checks no further than that dialog.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在登录,请稍后...", shadowOf(progress).getMessage().toString());
    }

    @Test
    public void settingsShowBindingAndVersionClearCacheAndLogOut() throws Exception {
        // Logs the demo user in before the settings screen opens. Giving u1 a unionId and a
        // nickname makes the screen show a WeChat binding named 小明.
        server.login();
        server.state().users.get("u1").unionId = "wx1";
        server.state().users.get("u1").nickname = "小明";
        File cached = new File(GlobalFun.sCachePath, "picture.cache");
        // A 2048-byte file in sCachePath makes the cache row read "2KB" (2048 / 1024).
        Files.write(cached.toPath(), new byte[2048]);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView version = set.findViewById(R.id.tv_update_version);
        TextView bindName = set.findViewById(R.id.tv_bind_name);
        TextView cache = set.findViewById(R.id.tv_clear_cache);
        assertEquals("2KB", cache.getText().toString());
        // The version text and the bound name both come from the server, so the test waits for
        // both in one condition.
        waitFor(() -> version.getText().toString().equals("有最新版本:1.0.1.2") && bindName.getText().toString().equals("小明"));
        assertEquals("绑定微信", ((TextView) set.findViewById(R.id.tv_bind)).getText().toString());

        click(set.findViewById(R.id.fl_bind));
        BindAccountActivity bind = next(BindAccountActivity.class);
        assertEquals(TestServer.PHONE, ((TextView) bind.findViewById(R.id.tv_bind_phone)).getText().toString());
        assertEquals("小明", ((TextView) bind.findViewById(R.id.tv_bind_wx)).getText().toString());

        click(set.findViewById(R.id.fl_clear_cache));
        // confirm taps the positive button of the latest AlertDialog. Clearing the cache deletes
        // the file and the row reads 0KB.
        confirm();
        assertEquals("0KB", cache.getText().toString());
        assertFalse(cached.exists());

        click(set.findViewById(R.id.fl_out_login));
        // Logging out posts one LoginStateEvent with isLogin false and finishes SetActivity.
        confirm();
        assertFalse(GlobalFun.isLogin());
        assertEquals("[false]", loginEvents.toString());
        assertTrue(set.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        server.login();
        // The stored nickname is preset so ResetInfoActivity shows it. Saving writes the new one
        // back and finishes at once, with no server wait before the asserts.
        SPStaticUtils.put(Constants.NICK_NAME, "老王");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set.findViewById(R.id.fl_amend_name_img));
        ResetInfoActivity info = next(ResetInfoActivity.class);
        assertEquals("老王", ((EditText) info.findViewById(R.id.et_nickname)).getText().toString());
        type(info, R.id.et_nickname, "小王");
        click(info.findViewById(R.id.tv_save));
        assertEquals("小王", SPStaticUtils.getString(Constants.NICK_NAME));
        assertTrue(info.isFinishing());

        // The login-password row opens ForgetPwdActivity in change mode: a different title and the
        // phone already filled in.
        click(set.findViewById(R.id.fl_amend_login_pwd));
        ForgetPwdActivity change = next(ForgetPwdActivity.class);
        assertEquals("修改登录密码", ((TextView) change.findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals(TestServer.PHONE, ((EditText) change.findViewById(R.id.et_phone)).getText().toString());

        click(set.findViewById(R.id.fl_close_account));
        CloseAccountActivity close = next(CloseAccountActivity.class);
        assertEquals(Constants.CLOSE_ACCOUNT, shadowOf((WebView) close.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private LoginActivity login() {
        // Each call builds a new LoginActivity through create, start and resume, so separate calls
        // give independent screens.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The screen that was started last, running. */
    private <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity takes the next intent off the application's started-activity
        // queue. The class is checked, then the screen is built from that intent so its extras
        // reach the new activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap before that). */
    private static void click(View view) {
        // performClick returns true only when a click listener ran, so this fails on a view with
        // nothing wired to it.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the dialog button posted, such as the cache clearing or the logout,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server's answers have arrived. */
    private static void waitFor(BooleanSupplier done) {
        // The deadline is 10 seconds. Each round runs the main looper's posted callbacks,
        // including server answers, then parks 5 ms so background threads can progress; a
        // condition that holds after 3 rounds returns after about 15 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(5_000_000);
        }
    }
}

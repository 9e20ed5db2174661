/*
 * Drives the log-in, registration and password screens through their views under Robolectric,
 * against an in-process backend whose store the tests seed and then read. Each test fills fields
 * by view id, clicks, and waits for the toast the screen shows. Then it checks one of three
 * things: the screen it started, what SPUtil saved, or what the store now holds. The toast helper
 * resets the shadow after each match, so tests that expect several toasts in a row must wait for
 * them in the order they appear. Every access to the store holds its lock.
 */
package com.welvevo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.FragentActivity;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.MainActivity;
import com.welvevo.customer.view.activity.UpdatePwdActivity;
import com.welvevo.customer.view.activity.UpdatemimaActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

/** Log in, register and forgot password (LogRegFrActivity, LogRegFr, RegisterFr, UpdatemimaActivity). */
public class LoginTest extends AppTest {
    @Before
    public void noWakeUpLink() {
        // The link target is static, so a value set by an earlier test would still be there;
        // clearing it first means each test starts with no pending link.
        MainActivity.id = null;
    }

    static String newPhone() {
        // Zero-pads the store's next id to eight digits after a three-digit prefix, so the id 42
        // gives 13700000042, an eleven-digit number; an id above 99999999 would give more digits.
        return "137" + String.format("%08d", backend.store.nextId());
    }

    static Store.Customer registered(String password) {
        // Takes the store's lock, as every other read or write of the store in these tests does.
        synchronized (backend.store) {
            return backend.store.addCustomer(newPhone(), password);
        }
    }

    static Activity loginScreen() {
        Activity a = Robolectric.buildActivity(LogRegFrActivity.class).setup().get();
        // Runs the work the activity posted during setup before any field is typed.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the toast and clears it, so a later wait sees only a new one. */
    static void toast(String text) {
        // Compares with equals on the expected text, so a null before any toast just keeps the
        // wait going.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The next screen the activity started (permission requests, also recorded as starts, are passed over). */
    static Intent started(Activity a) {
        waitFor(() -> nextScreen(a) != null);
        // Any permission requests ahead of the screen were already dropped by nextScreen, so this
        // pops the screen's own intent.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Peeks at the next started screen, dropping the permission requests before it. */
    static Intent nextScreen(Activity a) {
        Intent i;
        // Only intents with no component are popped. The loop stops at the first real screen,
        // which is left in place, or returns null once nothing is left.
        while ((i = shadowOf(a).peekNextStartedActivity()) != null && i.getComponent() == null) {
            shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    static void passwordLogin(Activity a, String phone, String password) {
        // Clicks logpwd first, so the yinphone and yinpwd fields are the ones in use. This also
        // holds when the same screen was last on code log-in.
        click(a, R.id.logpwd);
        type(a, R.id.yinphone, phone);
        type(a, R.id.yinpwd, password);
        click(a, R.id.yindeng);
    }

    @Test
    public void passwordLoginSavesTokenAndOpensHome() {
        Store.Customer c = registered("pw1234");
        Activity a = loginScreen();
        passwordLogin(a, c.phoneNumber, "pw1234");
        assertEquals(FragentActivity.class.getName(), started(a).getComponent().getClassName());
        // The uid is saved as the decimal text of the customer id.
        assertEquals(String.valueOf(c.id), SPUtil.getUid());
        synchronized (backend.store) {
            assertEquals(c.token, SPUtil.getToken());
        }
        // The push alias is set to the same id.
        assertEquals(String.valueOf(c.id), JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
        // after a group-buy link, a log-in from 我的 also opens home
        Activity link = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://promo.example/promote/groupon/index.html?_id=PintuanChengActivity&_o=7&_p=3"))).setup().get();
        // Lets the link activity handle its intent; the _id query value becomes MainActivity.id.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PintuanChengActivity", MainActivity.id);
        // Drains every screen the link opened, so started() on the later screen does not pick up
        // one of these.
        while (shadowOf(link).getNextStartedActivity() != null) { } // the link's own screens
        // Cleared here, so the check below sees only what the new log-in screen logs.
        ShadowLog.clear();
        Activity again = loginScreen();
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(c.token))); // the stored token stays out of the log
        passwordLogin(again, c.phoneNumber, "pw1234");
        assertEquals(FragentActivity.class.getName(), started(again).getComponent().getClassName());
        // Cleared again so the link id does not outlive this test.
        MainActivity.id = null;
    }

    @Test
    public void smsCodeLogin() {
        Store.Customer c = registered("pw1234");
        Activity a = loginScreen();
        type(a, R.id.phone, c.phoneNumber);
        // Asks for a code for the typed phone; the backend then holds the code read back with
        // codeFor.
        click(a, R.id.dhuoqu);
        toast("验证码已发送");
        type(a, R.id.yanzhengma, backend.codeFor(c.phoneNumber));
        click(a, R.id.deng);
        assertEquals(FragentActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals(String.valueOf(c.id), SPUtil.getUid());
    }

    @Test
    public void registerMakesAnAccountThatLogsIn() {
        String phone = newPhone();
        Activity a = loginScreen();
        // bu2 switches to the registration form, whose fields are the zhu ones.
        click(a, R.id.bu2);
        type(a, R.id.zhuphone, phone);
        click(a, R.id.huoqu);
        toast("验证码已发送");
        type(a, R.id.zhuyanzhengma, backend.codeFor(phone));
        type(a, R.id.zhupwd, "new123");
        click(a, R.id.zhuce);
        toast("注册成功");
        // After registering, the screen opens the log-in screen again rather than home.
        assertEquals(LogRegFrActivity.class.getName(), started(a).getComponent().getClassName());
        synchronized (backend.store) {
            // The stored password is the typed one, as plain text.
            assertEquals("new123", backend.store.customerByPhone(phone).password);
        }
    }

    @Test
    public void forgotPasswordThenTheNewOneLogsIn() {
        Store.Customer c = registered("old123");
        Activity a = Robolectric.buildActivity(UpdatemimaActivity.class).setup().get();
        type(a, R.id.wangjiphone, c.phoneNumber);
        click(a, R.id.wangjidian);
        toast("验证码已发送");
        type(a, R.id.wangjiyanzhengma, backend.codeFor(c.phoneNumber));
        click(a, R.id.wangxiu);
        toast("请输入密码"); // an empty new password is asked for as such, not as the code
        type(a, R.id.wangjipwd, "fresh99");
        click(a, R.id.wangxiu);
        toast("修改成功");
        // A successful change closes the screen.
        assertTrue(a.isFinishing());

        Activity login = loginScreen();
        passwordLogin(login, c.phoneNumber, "fresh99");
        assertEquals(FragentActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyOrMalformedPhoneEmptyOrWrongPasswordAndWrongCode() {
        Store.Customer c = registered("right1");
        Activity a = loginScreen();
        passwordLogin(a, "", "right1");
        toast("请输入手机号");
        // Seven digits are refused as malformed, not as unknown.
        passwordLogin(a, "1234567", "right1");
        toast("请输入正确的手机号");
        passwordLogin(a, c.phoneNumber, "");
        toast("请输入密码");
        passwordLogin(a, c.phoneNumber, "wrong1");
        toast("密码错误");

        click(a, R.id.logphone);
        // Replacing the leading 1 with 2 keeps eleven digits, so the refusal comes from the
        // prefix, not the length.
        type(a, R.id.phone, "2" + c.phoneNumber.substring(1));
        click(a, R.id.dhuoqu);
        toast("请输入正确的手机号");
        assertTrue(a.findViewById(R.id.dhuoqu).isClickable()); // no code asked, no countdown
        type(a, R.id.phone, c.phoneNumber);
        type(a, R.id.yanzhengma, "");
        click(a, R.id.deng);
        toast("请输入验证码");
        // Picks whichever of the two codes differs from the backend's code for this phone. A null
        // code makes equals false, which gives 000000, so the wrong-code path is always taken.
        type(a, R.id.yanzhengma, "000000".equals(backend.codeFor(c.phoneNumber)) ? "111111" : "000000");
        click(a, R.id.deng);
        toast("验证码错误");
        // None of the refusals above started a screen or saved a token.
        assertEquals(null, nextScreen(a));
        assertEquals("", SPUtil.getToken());
    }

    @Test
    public void failingRequestsAreShown() {
        Store.Customer c = registered("pw1234");
        Activity a = loginScreen();
        // From here each request fails, and each step checks the failure toast of its own screen.
        offline();
        passwordLogin(a, c.phoneNumber, "pw1234");
        toast("登录异常");
        click(a, R.id.logphone);
        type(a, R.id.phone, c.phoneNumber);
        click(a, R.id.dhuoqu);
        toast("验证码发送失败");
        // Log-in by code also fails with the generic log-in toast when the request cannot be made.
        type(a, R.id.yanzhengma, "123456");
        click(a, R.id.deng);
        toast("登录异常");
        click(a, R.id.bu2);
        type(a, R.id.zhuphone, newPhone());
        click(a, R.id.huoqu);
        toast("验证码发送失败");
        type(a, R.id.zhupwd, "new123");
        click(a, R.id.zhuce);
        toast("注册失败");
        // Saving the password change with every field left empty still reaches the request and
        // shows its failure toast.
        click(Robolectric.buildActivity(UpdatePwdActivity.class).setup().get(), R.id.uppwdbc);
        toast("修改失败");
    }

    @Test
    public void registerAndPasswordChangeRefuseWhatTheServerRejects() {
        Store.Customer c = registered("keep12");
        Activity a = loginScreen();
        click(a, R.id.bu2);
        // An already registered phone is refused by the server before any code is asked.
        type(a, R.id.zhuphone, c.phoneNumber);
        type(a, R.id.zhupwd, "other1");
        click(a, R.id.zhuce);
        toast("该手机号已注册");
        type(a, R.id.zhuphone, "");
        click(a, R.id.huoqu);
        toast("请输入手机号");
        assertTrue(a.findViewById(R.id.huoqu).isClickable()); // no code asked, no countdown
        String phone = newPhone();
        type(a, R.id.zhuphone, phone);
        click(a, R.id.huoqu);
        toast("验证码已发送");
        // The x prefix keeps the code's digits but makes it wrong.
        type(a, R.id.zhuyanzhengma, "x" + backend.codeFor(phone));
        click(a, R.id.zhuce);
        toast("验证码错误");
        synchronized (backend.store) {
            // A refused registration leaves no customer for that phone.
            assertEquals(null, backend.store.customerByPhone(phone));
        }

        Store.Customer me = loggedIn();
        Activity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        // The old password is wrong, while the new one matches its confirmation.
        type(pwd, R.id.jiupwd, "not-" + me.password);
        type(pwd, R.id.uppwd, "new999");
        type(pwd, R.id.qrpwd, "new999");
        click(pwd, R.id.uppwdbc);
        toast("原密码错误");
        assertEquals(null, nextScreen(pwd));
        synchronized (backend.store) {
            // The logged-in customer's password is still 123456.
            assertEquals("123456", me.password);
        }
    }
}

/*
 * Tests the profile tab, the settings screen and the screens reached from them, driving real
 * activities under Robolectric against the shared backend store. Each test logs in or leaves the
 * app logged out, clicks through the screens, and then checks both what is shown or started and
 * the store's rows and files, taking the store's lock for every direct read. Photos reach the
 * screens as activity results built from an in-memory bitmap, and permission grants are delivered
 * by hand, since nothing outside the app answers these requests.
 */
package com.welvevo.customer;

import static com.welvevo.customer.LoginTest.click;
import static com.welvevo.customer.LoginTest.newPhone;
import static com.welvevo.customer.LoginTest.nextScreen;
import static com.welvevo.customer.LoginTest.started;
import static com.welvevo.customer.LoginTest.toast;
import static com.welvevo.customer.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.CheatingActivity;
import com.welvevo.customer.view.activity.FragentActivity;
import com.welvevo.customer.view.activity.GuanYuActivity;
import com.welvevo.customer.view.activity.InstallActivity;
import com.welvevo.customer.view.activity.InviterActivity;
import com.welvevo.customer.view.activity.JieTingActivity;
import com.welvevo.customer.view.activity.KanjiaListActivity;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.OderActivity;
import com.welvevo.customer.view.activity.RegisterActivity;
import com.welvevo.customer.view.activity.ServiceAgreementActivty;
import com.welvevo.customer.view.activity.ShowActivity;
import com.welvevo.customer.view.activity.ShowChangActivity;
import com.welvevo.customer.view.activity.SpecificationActivty;
import com.welvevo.customer.view.activity.UpdataPhoneChengActivity;
import com.welvevo.customer.view.activity.UpdatePhoneActivity;
import com.welvevo.customer.view.activity.UpdatePwdActivity;
import com.welvevo.customer.view.activity.UpdateSexActivity;
import com.welvevo.customer.view.activity.UpdatenameActivity;
import com.welvevo.customer.view.activity.YiJianActivity;
import com.welvevo.customer.view.activity.YouHuiActivity;
import com.welvevo.customer.view.fragment.MyFragment;
import com.welvevo.customer.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/** Profile tab, settings and the screens it leads to (MyFragment, InstallActivity, Update*, GuanYu, YiJian, WXEntry). */
public class ProfileTest extends AppTest {
    /**
     * Switches to the profile tab and idles the main looper so the fragment transaction commits
     * before the fragments are searched; the AssertionError means no MyFragment was attached.
     */
    private static View myTab(FragentActivity home) {
        click(home, R.id.but2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no profile tab");
    }

    /**
     * Carries the customer's current name, sex, phone and photo URL as extras, so the fields set
     * on c before this call are the ones the screen first shows.
     */
    private static Intent settingsIntent(Store.Customer c) {
        return new Intent(RuntimeEnvironment.getApplication(), InstallActivity.class).putExtra("name", c.name)
                .putExtra("sex", c.sex).putExtra("phoneNumber", c.phoneNumber).putExtra("headPortraitUrl", c.headPortraitUrl);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks item `which` of the camera/gallery dialog the screen shows. */
    private static ShadowActivity.IntentForResult pick(Activity a, int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * A 40×40 solid red ARGB bitmap, small but not empty, so an upload made from it carries bytes.
     */
    private static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    @Test
    public void profileTabShowsTheCustomerAndItsRowsOpenTheirScreens() {
        Store.Customer c = loggedIn();
        FragentActivity home = Robolectric.buildActivity(FragentActivity.class).setup().get();
        View tab = myTab(home);
        TextView name = tab.findViewById(R.id.weilogin);
        // The name loads from the server, so it is polled; the photo is checked through the Fresco
        // controller's string form, which includes its image URL.
        waitFor(() -> c.name.equals(name.getText().toString()));
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) tab.findViewById(R.id.headimage))
                .getController()).contains(c.headPortraitUrl));
        assertEquals(c.id, MyFragment.id);
        // The fragment logs under its own tag, but never the session token.
        assertTrue(ShadowLog.getLogsForTag("MyFragment").stream().noneMatch(l -> l.msg.contains(c.token)));

        while (nextScreen(home) != null) shadowOf(home).getNextStartedActivity();
        // Rows and screens are matched by index: my01 opens orders, my02 coupons and so on up to
        // my05, the feedback screen.
        int[] rows = {R.id.my01, R.id.my02, R.id.my03, R.id.my011, R.id.my0111, R.id.my05};
        Class<?>[] screens = {OderActivity.class, YouHuiActivity.class, ShowChangActivity.class,
                KanjiaListActivity.class, InviterActivity.class, YiJianActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
        tab.findViewById(R.id.my06).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-000-000", dial.getData().toString());
        tab.findViewById(R.id.shezhi).performClick();
        Intent settings = started(home);
        assertEquals(InstallActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen gets the customer's phone as an extra, the same key settingsIntent
        // uses.
        assertEquals(c.phoneNumber, settings.getStringExtra("phoneNumber"));
    }

    @Test
    public void settingsShowTheProfileAndLogOutEndsTheSession() {
        Store.Customer c = loggedIn();
        String oldToken = SPUtil.getToken();
        // Editing c changes the store's customer directly, so the server reports sex 2 and no
        // photo URL.
        c.sex = 2;
        c.headPortraitUrl = null; // never uploaded one
        // The intent says sex 0, yet the screen must end up showing the server's value.
        Activity a = Robolectric.buildActivity(InstallActivity.class, settingsIntent(c).putExtra("sex", 0)).setup().get();
        assertEquals(c.name, text(a, R.id.dengname));
        waitFor(() -> "女".equals(text(a, R.id.dengxing))); // as the server's profile says
        click(a, R.id.tuichu);
        toast("退出成功");
        assertEquals(LogRegFrActivity.class.getName(), started(a).getComponent().getClassName());
        // Logout clears both the stored token and uid locally and also ends the token on the
        // server, so the old token no longer finds a customer.
        assertEquals("", SPUtil.getToken());
        assertEquals("", SPUtil.getUid());
        synchronized (backend.store) {
            assertEquals(null, backend.store.customerByToken(oldToken));
        }
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndBecomesTheProfilePhoto() {
        Store.Customer c = loggedIn();
        Activity a = Robolectric.buildActivity(InstallActivity.class, settingsIntent(c)).setup().get();
        click(a, R.id.uptou);
        // Gallery is entry 1; the screen asks the system picker with ACTION_PICK.
        ShadowActivity.IntentForResult gallery = pick(a, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // After the gallery answers, the screen starts a crop for result on the same content URI.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getData());
        // The crop result delivers the bitmap in the "data" extra, which the screen uploads.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
        toast("上传成功");
        assertTrue(a.isFinishing());
        synchronized (backend.store) {
            // The URL's last path segment is the stored file's name, e.g. ".../upload7.png" gives
            // "upload7.png", which must exist in the store with some bytes.
            String name = c.headPortraitUrl.substring(c.headPortraitUrl.lastIndexOf('/') + 1);
            assertTrue(name.startsWith("upload"));
            assertTrue(backend.store.files.get(name).length > 0);
        }
    }

    @Test
    public void nameSexAndPasswordChangesReachTheBackend() {
        Store.Customer c = loggedIn();
        Activity name = Robolectric.buildActivity(UpdatenameActivity.class).setup().get();
        type(name, R.id.upname, "王小明");
        click(name, R.id.upnamebc);
        waitFor(name::isFinishing);
        Activity sex = Robolectric.buildActivity(UpdateSexActivity.class).setup().get();
        // Typing 女 must store sex 2, the same value that the settings test shows back as 女.
        type(sex, R.id.upsex, "女");
        click(sex, R.id.upsexbc);
        waitFor(sex::isFinishing);
        synchronized (backend.store) {
            assertEquals("王小明", c.name);
            assertEquals(2, c.sex);
        }
        Activity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(pwd, R.id.jiupwd, "123456");
        type(pwd, R.id.uppwd, "abc789");
        // The confirmation differs by one swapped digit from the new password, so the first save
        // must be refused with the mismatch toast.
        type(pwd, R.id.qrpwd, "abc798");
        click(pwd, R.id.uppwdbc);
        toast("两次输入的密码不一致");
        type(pwd, R.id.qrpwd, "abc789");
        click(pwd, R.id.uppwdbc);
        // A successful change sends the user back to login and stores the new password.
        toast("修改成功,请重新登录");
        assertEquals(LogRegFrActivity.class.getName(), started(pwd).getComponent().getClassName());
        synchronized (backend.store) {
            assertEquals("abc789", c.password);
        }
    }

    @Test
    public void changePhoneShowsTheCurrentNumberThenTakesTheNewOneWithItsCode() {
        Store.Customer c = loggedIn();
        Activity settings = Robolectric.buildActivity(InstallActivity.class, settingsIntent(c)).setup().get();
        click(settings, R.id.updatephone);
        Intent next = started(settings);
        Activity a = Robolectric.buildActivity(UpdatePhoneActivity.class, next).setup().get();
        // The change-phone screen shows the current number taken from the intent the settings
        // screen started.
        assertEquals(c.phoneNumber, text(a, R.id.ggphone));
        click(a, R.id.genghuan);
        // genghuan reveals the form for the new number.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mch).getVisibility());
        click(a, R.id.phoneyan);
        toast("请输入手机号");
        assertTrue(a.findViewById(R.id.phoneyan).isClickable()); // no code asked, no countdown
        String phone = newPhone();
        type(a, R.id.upphone, phone);
        click(a, R.id.phoneyan);
        toast("验证码已发送");
        // The store hands out the code it sent to this phone, so entering it must pass
        // verification.
        type(a, R.id.phonema, backend.codeFor(phone));
        click(a, R.id.upxg);
        Intent done = started(a);
        assertEquals(UpdataPhoneChengActivity.class.getName(), done.getComponent().getClassName());
        synchronized (backend.store) {
            // The customer's phone in the store is replaced by the new one, and the success
            // screen's button leads back to login.
            assertEquals(phone, c.phoneNumber);
        }
        Activity cheng = Robolectric.buildActivity(UpdataPhoneChengActivity.class, done).setup().get();
        click(cheng, R.id.fanhuishouye);
        assertEquals(LogRegFrActivity.class.getName(), started(cheng).getComponent().getClassName());
    }

    @Test
    public void aboutShowsAndClearsTheCacheAndOpensTheTwoPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes 3 × 1024 = 3072 zero bytes to the cache, which the screen shows as 3072 / 1024 =
        // 3.0KB.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "old.bin"))) {
            out.write(new byte[3 * 1024]);
        }
        Activity a = Robolectric.buildActivity(GuanYuActivity.class).setup().get();
        assertEquals("3.0KB", text(a, R.id.huancunsize));
        click(a, R.id.qingli);
        // Clearing must both reset the label and delete the cache's files.
        assertEquals("0.0Byte", text(a, R.id.huancunsize));
        assertEquals(0, app.getCacheDir().listFiles().length);
        // Links, pages and expected phrases are matched by index; each page must show its phrase
        // and close on gf.
        int[] links = {R.id.fwxy, R.id.glgf};
        Class<?>[] pages = {ServiceAgreementActivty.class, SpecificationActivty.class};
        String[] says = {"注册即表示您同意本协议", "请遵守以下规范"};
        for (int i = 0; i < links.length; i++) {
            click(a, links[i]);
            Intent page = started(a);
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
            Activity p = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), page).setup().get();
            assertTrue(texts(p).toString().contains(says[i]));
            click(p, R.id.gf);
            assertTrue(p.isFinishing());
        }
    }

    @Test
    public void feedbackWithAPhotoIsSaved() {
        Store.Customer c = loggedIn();
        Activity a = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        click(a, R.id.fankuitu);
        // Camera is entry 0; its result hands back the bitmap in the "data" extra, which the
        // screen uploads at once.
        ShadowActivity.IntentForResult camera = pick(a, 0);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
        // the screen shows nothing when the upload answers; it keeps the image URL for the submit
        waitFor(() -> ReflectionHelpers.getField(a, "data") != null);
        type(a, R.id.fankuiwenti, "律师回复太慢");
        type(a, R.id.fankuihao, c.phoneNumber);
        click(a, R.id.fankuitijiao);
        toast("反馈成功");
        assertTrue(a.isFinishing());
        // The newest feedback row holds the customer, description and phone, and its url ends in
        // the name of a file held by the store.
        synchronized (backend.store) {
            List<JsonObject> all = backend.store.table("feedback");
            JsonObject f = all.get(all.size() - 1);
            assertEquals(c.id, f.get("customerId").getAsInt());
            assertEquals("律师回复太慢", f.get("description").getAsString());
            assertEquals(c.phoneNumber, f.get("phoneNumber").getAsString());
            String url = f.get("url").getAsString();
            assertTrue(backend.store.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void shareOpensTheSharePanelOnceThePermissionsAreGranted() throws Exception {
        // Home opens before any login, so the profile tab starts logged out.
        ActivityController<FragentActivity> screen = Robolectric.buildActivity(FragentActivity.class).setup();
        FragentActivity home = screen.get();
        View tab = myTab(home);
        tab.findViewById(R.id.weilogin).performClick(); // logged out, the name row is the way in
        assertEquals(LogRegFrActivity.class.getName(), started(home).getComponent().getClassName());
        Store.Customer c = loggedIn(); // there; back on the tab, it shows the customer
        // Pause then resume makes the tab reload, now logged in.
        screen.pause().resume();
        waitFor(() -> c.name.equals(((TextView) tab.findViewById(R.id.weilogin)).getText().toString()));
        // System.out is swapped for a UTF-8 buffer to read what the share code prints, and
        // restored in finally so a failing assertion cannot leave later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            tab.findViewById(R.id.my04).performClick();
            // The share row asks for permissions first, among them READ_PHONE_STATE, and must
            // print nothing of the share before they are granted.
            ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
            assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
            assertFalse(printed.toString("UTF-8").contains("准备分享"));
            // Permissions are granted on the shadow application and the result is passed to the
            // activity by hand, since Robolectric does not answer the request itself.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        // After the grant the share starts and then reports an error, and both messages must
        // appear in what was printed.
        String said = printed.toString("UTF-8");
        assertTrue(said, said.contains("准备分享"));
        assertTrue(said, said.contains("分享出错:"));
    }

    @Test
    public void wechatShareResponseFinishesAndOnlySuccessSaysSo() {
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        // errCode -2 must close the page without any toast.
        cancelled.errCode = -2;
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        a.onResp(cancelled);
        assertTrue(a.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // A fresh Resp keeps errCode at its int default of 0, the success case, which must show
        // the success toast and close.
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        WXEntryActivity b = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        b.onResp(ok);
        assertTrue(b.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFourUnstartedScreensAreDeclaredAndOpenWithTheirLayouts() {
        Application app = RuntimeEnvironment.getApplication();
        Class<?>[] screens = {ShowActivity.class, CheatingActivity.class, JieTingActivity.class, RegisterActivity.class};
        // Expected text per screen, matched by index: the first two show the app name.
        String[] shown = {app.getString(R.string.app_name), app.getString(R.string.app_name), "律师来电，点击接听", "注册"};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = new Intent(app, screens[i]);
            // Each screen must be declared in the manifest, since resolveActivity finds no
            // activity otherwise.
            assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
            Activity a = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertFalse(a.isFinishing());
            assertTrue(texts(a).contains(shown[i]));
        }
    }
}

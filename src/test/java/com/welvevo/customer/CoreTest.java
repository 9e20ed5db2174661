/*
 * Checks three groups of app rules under Robolectric. SPUtil's stored token and uid must start
 * empty, read back what was saved, and be empty again after removal, and Utilss.isMobilePhone must
 * accept and reject given numbers. VideoChatUtil's call content and channel names must have a
 * fixed shape, and the worker thread's event handler list must deliver each event once to a
 * handler registered twice. The byte array returned for a noisy 300×300 PNG under a 60 KiB limit
 * must be smaller than the limit and still decode at full size. Work done on other threads is
 * awaited with AppTest's waitFor.
 */
package com.welvevo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.b.a.a;
import com.welvevo.customer.agora.AGEventHandler;
import com.welvevo.customer.agora.VideoChatUtil;
import com.welvevo.customer.agora.WorkerThread;
import com.welvevo.customer.app.App;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.util.Utilss;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/** The rules the screens rest on (issue 4) and the share image helper's compression (issue 3). */
public class CoreTest extends AppTest {
    @Test
    public void storedValuesAndPhoneNumbers() {
        // With nothing saved, each getter gives an empty string rather than null, so callers can
        // compare with "" directly.
        assertEquals("", SPUtil.getToken());
        assertEquals("", SPUtil.getUid());
        assertEquals("", SPUtil.getIntentPage());
        assertEquals("", SPUtil.getGuidePageShowFlagV1());
        SPUtil.saveToken("t1");
        SPUtil.saveUid("1001");
        assertEquals("t1", SPUtil.getToken());
        assertEquals("1001", SPUtil.getUid());
        // After removal the getters fall back to "" again, the same as a fresh install.
        SPUtil.removeToken();
        SPUtil.removeUid();
        assertEquals("", SPUtil.getToken());
        assertEquals("", SPUtil.getUid());

        // Accepted numbers here are eleven digits starting with 1, with 3 or 9 as the second
        // digit.
        assertTrue(Utilss.isMobilePhone("13800138000"));
        assertTrue(Utilss.isMobilePhone("19912345678"));
        // The rejected inputs are: empty, ten digits, twelve digits, 2 as the second digit, a
        // leading 2, a trailing letter, and a +86 prefix. Each input is its own assertion message,
        // so a failure names it.
        for (String bad : new String[]{"", "1380013800", "138001380001", "12800138000", "23800138000", "1380013800a", "+8613800138000"}) {
            assertFalse(bad, Utilss.isMobilePhone(bad));
        }
    }

    @Test
    public void callNamesAndEventFanOut() {
        // VideoChatViewActivity reads the order id as split("[|||]")[0]; the uid is at [3].
        String[] split = VideoChatUtil.getContent(42, "1001").split("[|||]");
        assertEquals(42, (int) Integer.valueOf(split[0]));
        assertEquals("1001", split[3]);
        // The channel name is the same for the same two arguments and changes when the second one
        // changes.
        assertEquals(VideoChatUtil.getChannel("1001", "7"), VideoChatUtil.getChannel("1001", "7"));
        assertNotEquals(VideoChatUtil.getChannel("1001", "7"), VideoChatUtil.getChannel("1001", "8"));

        // A handler added twice hears each event once (the events come one after another on the RTM thread).
        List<String> heard = new CopyOnWriteArrayList<>();
        // The proxy answers hashCode and equals by identity so the handler list can recognise the
        // same handler twice; returning null from hashCode would fail when unboxed to int.
        AGEventHandler handler = (AGEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{AGEventHandler.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    if (m.getName().equals("equals")) return proxy == args[0];
                    // Only the queried-status callback is recorded, by its first argument; every
                    // other call returns null.
                    if (m.getName().equals("onMyselfOnlineStatusQueried")) heard.add((String) args[0]);
                    return null;
                });
        App app = (App) RuntimeEnvironment.getApplication();
        // The worker thread has to be created before getWorkerThread can hand it out.
        app.initWorkerThread();
        WorkerThread worker = app.getWorkerThread();
        worker.eventHandler().addEventHandler(handler);
        worker.eventHandler().addEventHandler(handler);
        worker.queryMyselfOnlineStatus("a");
        worker.queryMyselfOnlineStatus("b");
        waitFor(() -> heard.contains("b"));
        // An exact list, so a second delivery from the duplicate registration would show up as an
        // extra "a" or "b".
        assertEquals(Arrays.asList("a", "b"), heard);
        // The handler is removed so it does not hear events raised by later tests on the same
        // worker.
        worker.eventHandler().removeEventHandler(handler);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareImageIsCompressedUnderTheLimit() {
        // Seeded random noise gives the same pixels on every run and barely compresses, so the PNG
        // stays over the limit; the check below makes sure the size reduction is really exercised.
        Bitmap noise = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) noise.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here.
        noise.compress(Bitmap.CompressFormat.PNG, 100, png);
        int limit = 60 * 1024;
        assertTrue(png.size() > limit);

        // The input is the PNG's bytes, with the 60 KiB limit and JPEG as the requested format.
        byte[] out = a.a(png.toByteArray(), limit, Bitmap.CompressFormat.JPEG);
        assertTrue(out.length > 0 && out.length < limit);
        Bitmap decoded = BitmapFactory.decodeByteArray(out, 0, out.length);
        assertNotNull(decoded);
        // The size limit has to be met while keeping the original 300×300 dimensions.
        assertEquals(300, decoded.getWidth());
        assertEquals(300, decoded.getHeight());
    }
}

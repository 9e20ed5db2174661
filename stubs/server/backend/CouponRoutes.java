// Stand-in of the app's backend: coupons (recommend, claim, in effect, used, expired, prices) and invitations to register.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static backend.OrderRoutes.d;
import static backend.OrderRoutes.i;

/**
 * Coupon kinds are the seed's "couponKinds": type 1/4 take "discount" tenths of the price (8 = 80%), type 2/3 take
 * "quota" yuan off once the price reaches "threshold"; a claimed or earned coupon lasts "days". Table "coupons": one row
 * per coupon a customer holds (couponId, lawyerId it is limited to or 0, used, startTime, endTime). Table
 * "invitations": a friend registered with a customer's code (status 0 invited, 2 achieved at the friend's first order,
 * which earns the inviter a free-sheet coupon, 1 lost after INVITE_DAYS without an order).
 */
class CouponRoutes {
    static final int FREE_SHEET = 4; // the free direct-call coupon, the id the app's checkout treats as free
    private static final long DAY = 86400000L, INVITE_DAYS = 30;

    static void register(Backend b) {
        Store s = b.store;
        b.route("customer/systemRecommendCoupon", r -> {
            int me = r.me().id;
            for (JsonElement e : s.array("couponKinds")) {
                JsonObject k = e.getAsJsonObject(), c = new JsonObject();
                if (i(k, "couponId") == FREE_SHEET || held(s, me, i(k, "couponId"))) continue;
                c.add("id", k.get("couponId"));
                c.add("type", k.get("type"));
                c.addProperty("discount", amountOff(k) ? i(k, "quota") : i(k, "discount")); // the dialog reads "满{quota}减{discount}"
                c.addProperty("quota", amountOff(k) ? threshold(k) : 0);
                c.addProperty("endTime", at(i(k, "days") * DAY));
                return c;
            }
            throw new Fail("暂无可领取的优惠券");
        });
        b.route("customer/saveCoupon", r -> {
            int me = r.me().id, id = r.intParam("couponId");
            kind(s, id);
            if (id == FREE_SHEET) throw new Fail("该优惠券不能领取");
            if (held(s, me, id)) throw new Fail("已领取过该优惠券");
            grant(s, me, id, 0);
            return null;
        });
        b.route("customer/getByCustomerIdForceCoupon", r -> coupons(s, r, 0));
        b.route("customer/getByCustomerIdCompleteCoupon", r -> coupons(s, r, 1));
        b.route("customer/getByCustomerIdInvalidCoupon", r -> coupons(s, r, 2));
        String inv = "customer/invitationCustomerRegister/";
        b.route(inv + "invitationCustomerRegisterCode", r -> code(s, r.me().id));
        b.route(inv + "saveInvitationCustomerRegister", r -> {
            JsonObject code = null;
            for (JsonObject c : s.table("inviteCodes")) if (c.get("code").getAsString().equals(r.param("inviteCode"))) code = c;
            if (code == null) throw new Fail("邀请码无效");
            Store.Customer friend = s.customer(r.intParam("newCustomerId"));
            if (friend == null) throw new Fail("用户不存在");
            if (friend.id == i(code, "customerId")) throw new Fail("不能邀请自己");
            for (JsonObject x : s.table("invitations")) if (i(x, "newCustomerId") == friend.id) throw new Fail("该用户已接受过邀请");
            if (!OrderRoutes.mine(s, friend.id).isEmpty()) throw new Fail("只有新注册用户可以接受邀请");
            JsonObject x = new JsonObject();
            x.add("inviterId", code.get("customerId"));
            x.addProperty("newCustomerId", friend.id);
            x.addProperty("status", 0);
            x.addProperty("createTime", Store.now());
            x.addProperty("createMs", System.currentTimeMillis());
            s.table("invitations").add(x);
            return null;
        });
        b.route(inv + "pageInvitationCustomerRegister", r -> {
            int me = r.me().id;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : invitations(s))
                if (i(x, "inviterId") == me && i(x, "status") == r.intParam("status")) {
                    JsonObject row = Store.pick(x, "createTime");
                    row.addProperty("phoneNumber", mask(s.customer(i(x, "newCustomerId")).phoneNumber));
                    rows.add(0, row);
                }
            return r.page(rows);
        });
        b.route(inv + "getInvitationCustomerRegisterList", r -> {
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (JsonObject x : invitations(s)) if (i(x, "status") == 2) counts.merge(i(x, "inviterId"), 1, Integer::sum);
            List<JsonObject> rows = new ArrayList<>();
            counts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
                JsonObject row = new JsonObject();
                row.addProperty("phoneNumber", mask(s.customer(e.getKey()).phoneNumber));
                row.addProperty("peopleNumber", e.getValue());
                rows.add(row);
            });
            return rows;
        });
    }

    /** The customer's coupons that are in effect (0), used (1) or expired unused (2). */
    private static List<JsonObject> coupons(Store s, Req r, int state) {
        int me = r.me().id;
        String now = Store.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : s.table("coupons")) {
            boolean used = c.get("used").getAsBoolean(), over = c.get("endTime").getAsString().compareTo(now) < 0;
            if (i(c, "customerId") != me || (state == 1 ? !used : used || over != (state == 2))) continue;
            JsonObject k = kind(s, i(c, "couponId")), row = Store.pick(k, "type", "discount", "quota", "couponName", "couponId");
            row.add("startTime", c.get("startTime"));
            row.add("endTime", c.get("endTime"));
            if (i(c, "lawyerId") != 0) row.add("lawyerName", s.lawyer(i(c, "lawyerId")).get("realName"));
            rows.add(0, row);
        }
        return r.page(rows);
    }

    static JsonObject kind(Store s, int couponId) {
        for (JsonElement e : s.array("couponKinds")) if (i(e.getAsJsonObject(), "couponId") == couponId) return e.getAsJsonObject();
        throw new Fail("优惠券不存在");
    }

    private static boolean amountOff(JsonObject k) {
        return i(k, "type") == 2 || i(k, "type") == 3;
    }

    private static int threshold(JsonObject k) {
        return k.has("threshold") ? i(k, "threshold") : 0;
    }

    /** The price after a coupon of this kind, to the fen. */
    static double price(JsonObject k, double price) {
        if (amountOff(k) && price < threshold(k)) throw new Fail("订单满" + threshold(k) + "元才能使用该优惠券");
        double after = amountOff(k) ? Math.max(0, price - d(k, "quota")) : price * d(k, "discount") / 10;
        return Math.round(after * 100) / 100.0;
    }

    private static boolean held(Store s, int customerId, int couponId) {
        for (JsonObject c : s.table("coupons")) if (i(c, "customerId") == customerId && i(c, "couponId") == couponId) return true;
        return false;
    }

    static JsonObject grant(Store s, int customerId, int couponId, int lawyerId) {
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId());
        c.addProperty("customerId", customerId);
        c.addProperty("couponId", couponId);
        c.addProperty("lawyerId", lawyerId);
        c.addProperty("used", false);
        c.addProperty("startTime", Store.now());
        c.addProperty("endTime", at(i(kind(s, couponId), "days") * DAY));
        s.table("coupons").add(c);
        return c;
    }

    /** An unused coupon of the kind that the customer holds, in its dates and good for the lawyer. */
    static JsonObject usable(Store s, int customerId, int couponId, int lawyerId) {
        String now = Store.now();
        for (JsonObject c : s.table("coupons"))
            if (i(c, "customerId") == customerId && i(c, "couponId") == couponId && !c.get("used").getAsBoolean()
                    && c.get("startTime").getAsString().compareTo(now) <= 0 && c.get("endTime").getAsString().compareTo(now) >= 0
                    && (i(c, "lawyerId") == 0 || i(c, "lawyerId") == lawyerId)) return c;
        throw new Fail("没有可用的该优惠券");
    }

    /** Prices the order with the coupon (0: none) and binds the coupon to it, which counts it used. */
    static void apply(Store s, Store.Customer me, JsonObject o, int couponId) {
        o.add("afterDiscountPrice", o.get("price"));
        if (couponId == 0) return;
        JsonObject c = usable(s, me.id, couponId, i(o, "lawyerId"));
        o.addProperty("afterDiscountPrice", price(kind(s, couponId), d(o, "price")));
        c.addProperty("used", true);
        o.add("coupon", c.get("id"));
    }

    /** Gives back the coupon bound to the order. */
    static void release(Store s, JsonObject o) {
        for (JsonObject c : s.table("coupons")) if (i(c, "id") == i(o, "coupon")) c.addProperty("used", false);
        o.addProperty("coupon", 0);
    }

    /** A customer's first order achieves the invitation that brought them, earning the inviter a free-sheet coupon. */
    static void orderPlaced(Store s, int customerId) {
        for (JsonObject x : invitations(s))
            if (i(x, "newCustomerId") == customerId && i(x, "status") == 0) {
                x.addProperty("status", 2);
                grant(s, i(x, "inviterId"), FREE_SHEET, 0);
            }
    }

    private static List<JsonObject> invitations(Store s) {
        for (JsonObject x : s.table("invitations"))
            if (i(x, "status") == 0 && x.get("createMs").getAsLong() + INVITE_DAYS * DAY < System.currentTimeMillis()) x.addProperty("status", 1);
        return s.table("invitations");
    }

    private static String code(Store s, int customerId) {
        for (JsonObject c : s.table("inviteCodes")) if (i(c, "customerId") == customerId) return c.get("code").getAsString();
        JsonObject c = new JsonObject();
        c.addProperty("customerId", customerId);
        // digits: the shared link carries the code in _o too, which the app reads as an int
        c.addProperty("code", String.valueOf(10000000 + ThreadLocalRandom.current().nextInt(90000000)));
        s.table("inviteCodes").add(c);
        return c.get("code").getAsString();
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** The time the given milliseconds from now, in the app's format. */
    static String at(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow));
    }
}

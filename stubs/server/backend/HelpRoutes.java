// Stand-in of the app's backend: the free-sheet activity, where friends' help earns a free direct call with a lawyer.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static backend.OrderRoutes.i;

/**
 * The seed's "helpActivities" name the lawyers taking part, how many friends must help ("people") and in how many
 * "hours". Table "helps": a customer's campaign for a lawyer (its share "code", "deadline" in ms, "granted" once its
 * free-sheet coupon is given); table "helpDetails": one row per friend who helped a campaign.
 */
class HelpRoutes {
    static void register(Backend b) {
        Store s = b.store;
        b.route("customer/getLawyerOperateActivityList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.array("helpActivities")) {
                JsonObject a = e.getAsJsonObject(), l = s.lawyer(i(a, "lawyerId")), row = card(s, l);
                row.add("id", a.get("id"));
                row.add("lawyerServiceId", l.get("oneByOneServicePriceId"));
                row.addProperty("servicePrice", (int) l.get("oneByOnePrice").getAsDouble());
                row.addProperty("collectionStatus", s.collected(r.intParam("customerId"), i(l, "lawyerId")) ? 1 : 0);
                rows.add(row);
            }
            return r.page(rows);
        });
        String h = "customer/invitationFriendsHelp/";
        b.route(h + "saveInvitationFriendsHelp", r -> {
            int me = r.me().id, lawyerId = r.intParam("lawyerId");
            JsonObject a = null, l = s.lawyer(lawyerId);
            for (JsonElement e : s.array("helpActivities")) if (i(e.getAsJsonObject(), "lawyerId") == lawyerId) a = e.getAsJsonObject();
            if (a == null) throw new Fail("该律师未参加助力免单活动");
            if (r.intParam("lawyerServiceId") != i(l, "oneByOneServicePriceId")) throw new Fail("服务不存在");
            for (JsonObject x : mine(s, me)) // the running campaign, or a complete one whose free sheet is not taken yet
                if (i(x, "lawyerId") == lawyerId && !x.get("granted").getAsBoolean() && (poor(s, x) == 0 || left(x) > 0)) return i(x, "id");
            JsonObject x = new JsonObject();
            x.addProperty("id", s.nextId());
            x.addProperty("customerId", me);
            x.addProperty("lawyerId", lawyerId);
            x.add("people", a.get("people"));
            x.addProperty("deadline", System.currentTimeMillis() + a.get("hours").getAsLong() * 3600000L);
            x.addProperty("code", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
            x.addProperty("granted", false);
            s.table("helps").add(x);
            return i(x, "id");
        });
        b.route(h + "getInvitationFriendsHelpList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : mine(s, r.me().id)) {
                JsonObject l = s.lawyer(i(x, "lawyerId")), row = detail(s, x);
                row.add("lawyerServiceId", l.get("oneByOneServicePriceId"));
                row.addProperty("collectionStatus", s.collected(i(x, "customerId"), i(l, "lawyerId")) ? 1 : 0);
                rows.add(row);
            }
            return rows;
        });
        b.route(h + "getInvitationFriendsHelpDetail", r -> {
            JsonObject x = own(s, r, "id"), l = s.lawyer(i(x, "lawyerId")), row = detail(s, x);
            row.add("lawyerServicePriceId", l.get("oneByOneServicePriceId"));
            row.add("specialitiesCategoryId", l.get("specialitiesCategory"));
            return row;
        });
        b.route(h + "invitationFriendsHelpCode", r -> own(s, r, "invitationFriendsHelpId").get("code").getAsString());
        b.route(h + "getInvitationFriendsHelpName", r -> s.customer(i(byCode(s, r), "customerId")).name);
        b.route(h + "saveInvitationFriendsHelpDetail", r -> {
            JsonObject x = byCode(s, r);
            Store.Customer me = r.me();
            if (i(x, "customerId") == me.id) throw new Fail("不能为自己助力");
            for (JsonObject d : s.table("helpDetails")) if (i(d, "helpId") == i(x, "id") && i(d, "customerId") == me.id) throw new Fail("您已助力过");
            if (poor(s, x) == 0) throw new Fail("好友已助力成功");
            if (left(x) <= 0) throw new Fail("助力已超时");
            JsonObject d = new JsonObject();
            d.add("helpId", x.get("id"));
            d.addProperty("customerId", me.id);
            d.addProperty("createTime", Store.now());
            s.table("helpDetails").add(d);
            return null;
        });
        b.route(h + "getInvitationFriendsHelpDetailList", r -> {
            JsonObject x = own(s, r, "invitationFriendsHelpId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : s.table("helpDetails"))
                if (i(d, "helpId") == i(x, "id")) {
                    Store.Customer c = s.customer(i(d, "customerId"));
                    JsonObject row = Store.pick(d, "createTime");
                    row.addProperty("customerName", c.name);
                    row.addProperty("headPortraitUrl", c.headPortraitUrl);
                    rows.add(row);
                }
            return rows;
        });
        b.route("customer/getVideoDirectConnectionFreeSheetCoupon", r -> {
            for (JsonObject x : mine(s, r.intParam("customerId")))
                if (i(x, "lawyerId") == r.intParam("lawyerId") && poor(s, x) == 0) {
                    if (!x.get("granted").getAsBoolean()) {
                        CouponRoutes.grant(s, i(x, "customerId"), CouponRoutes.FREE_SHEET, i(x, "lawyerId"));
                        x.addProperty("granted", true);
                    }
                    CouponRoutes.usable(s, i(x, "customerId"), CouponRoutes.FREE_SHEET, i(x, "lawyerId"));
                    return CouponRoutes.FREE_SHEET;
                }
            throw new Fail("助力未完成，还不能免单");
        });
    }

    /** The customer's campaigns, newest first. */
    private static List<JsonObject> mine(Store s, int customerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : s.table("helps")) if (i(x, "customerId") == customerId) out.add(0, x);
        return out;
    }

    private static JsonObject own(Store s, Req r, String param) {
        for (JsonObject x : mine(s, r.me().id)) if (i(x, "id") == r.intParam(param)) return x;
        throw new Fail("助力不存在");
    }

    private static JsonObject byCode(Store s, Req r) {
        for (JsonObject x : s.table("helps")) if (x.get("code").getAsString().equals(String.valueOf(r.param("inviteCode")))) return x;
        throw new Fail("助力不存在");
    }

    /** Friends still needed. */
    static int poor(Store s, JsonObject x) {
        int n = i(x, "people");
        for (JsonObject d : s.table("helpDetails")) if (i(d, "helpId") == i(x, "id")) n--;
        return Math.max(0, n);
    }

    private static long left(JsonObject x) {
        return x.get("deadline").getAsLong() - System.currentTimeMillis();
    }

    /** The lawyer card, price, time left ("H时MM分SS秒" or "已超时") and friends still needed. */
    private static JsonObject detail(Store s, JsonObject x) {
        JsonObject l = s.lawyer(i(x, "lawyerId")), row = card(s, l);
        long t = left(x) / 1000;
        row.add("price", l.get("oneByOnePrice"));
        row.addProperty("countDown", t <= 0 ? "已超时" : String.format("%d时%02d分%02d秒", t / 3600, t / 60 % 60, t % 60));
        row.addProperty("poorPopulation", poor(s, x));
        return row;
    }

    private static JsonObject card(Store s, JsonObject l) {
        JsonObject c = Store.pick(l, "lawyerId", "headPortraitUrl", "realName", "lawyerCategoryId", "practisingTime", "professionalCategoryId", "onlineStatus");
        c.addProperty("city", s.cityName(i(l, "cityCode")));
        c.addProperty("starClass", s.starClass(l));
        return c;
    }
}

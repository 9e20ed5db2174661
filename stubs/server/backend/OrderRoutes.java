// Stand-in of the app's backend: orders, WeChat Pay requests (the answer is never "paid" here), group-buys and order notices.
package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Table "orders" holds one row per customer in an order (its "id" is the app's orderRelationCustomerId; a group-buy's
 * customers share one "orderId"). Status as the app maps it: 0 unpaid, 2 paid, 13 cancelled ... Rows are made unpaid;
 * only a direct call fully covered by a free-sheet coupon is made paid, as nothing is left to pay.
 * Table "orderNotices" holds the notices of an order, "calls" its call records (orderRelationCustomerId, totalDuration
 * in seconds, createDate), which the lawyer's side of a call writes.
 */
class OrderRoutes {
    /**
     * Registers the customer-side order routes on a Backend. All of them read and write the shared
     * "orders", "orderNotices" and "calls" tables of its Store, and they use CouponRoutes for
     * coupon prices, holds and releases. The checkout routes find or create a row with newOrder,
     * which also writes a creation notice, and answer with payRequest's locally signed request. A
     * group-buy fills as openGroup joins new customers to an existing orderId until GROUP rows
     * that are not cancelled share it. The relation helper looks only among the caller's own rows,
     * so naming another customer's row gives the not-found failure.
     */
    static final int GROUP = 3; // customers that fill a group-buy
    static final Set<Integer> PAID = Set.of(2, 9, 10, 12);
    private static final String APPID = "YOUR_WX_APP_ID", MCH = "1900000109", KEY = "standinpaykey";

    static void register(Backend b) {
        Store s = b.store;
        b.route("customer/pageOrderByCustomer", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : mine(s, r.me().id)) {
                JsonObject row = Store.pick(o, "id", "type", "orderId", "status", "professionalCategoryId",
                        "lawyerServicePriceId", "price", "afterDiscountPrice"), l = s.lawyer(i(o, "lawyerId"));
                JsonObject vo = Store.pick(l, "realName", "headPortraitUrl", "layerCorpName");
                vo.addProperty("onlineStatus", i(l, "onlineStatus") == 1 ? 1 : 2);
                row.add("lawyerVo", vo);
                rows.add(row);
            }
            JsonObject page = new JsonObject();
            page.add("records", Backend.GSON.toJsonTree(r.page(rows)));
            return page;
        });
        b.route("customer/cancelOrderRelationCustomer", r -> {
            JsonObject o = relation(s, r);
            if (i(o, "status") != 0) throw new Fail("订单已付款或已取消，不能取消");
            o.addProperty("status", 13);
            CouponRoutes.release(s, o);
            notice(s, o, "订单已取消");
            return null;
        });
        b.route("customer/calculationOrderPrice", r -> CouponRoutes.price(CouponRoutes.kind(s, r.intParam("couponId")), r.dblParam("price")));
        b.route("customer/WXPay/getUnifiedorder", r -> {
            Store.Customer me = r.me();
            int priceId = r.intParam("lawyerServicePriceId");
            JsonObject l = lawyerByPrice(s, "oneByOneServicePriceId", priceId);
            int type = 1;
            if (l == null && (l = lawyerByPrice(s, "grouponServicePriceId", priceId)) != null) type = 2;
            if (l == null) throw new Fail("服务不存在");
            JsonObject o = null;
            for (JsonObject x : mine(s, me.id))
                if (i(x, "status") == 0 && i(x, "lawyerServicePriceId") == priceId) {
                    o = x; // the customer's unpaid order for this service is paid, not doubled
                    break;
                }
            if (o == null) {
                int orderId = 0;
                if (type == 2) orderId = openGroup(s, me.id, priceId);
                o = newOrder(s, me, l, type, orderId, r.intParam("specialitiesCategory"), d(l, type == 1 ? "oneByOnePrice" : "groupOnPrice"),
                        i(l, type == 1 ? "oneByOneMinuteNumber" : "groupOnMinuteNumber"));
            }
            CouponRoutes.release(s, o);
            CouponRoutes.apply(s, me, o, r.intParam("couponId"));
            JsonObject data = payRequest(o);
            data.add("orderRelationCustomerId", o.get("id"));
            for (String k : new String[]{"orderId", "price", "afterDiscountPrice"}) data.add(k, o.get(k));
            return data;
        });
        b.route("customer/WXPay/getCaseAgentUnifiedorder", r -> {
            Store.Customer me = r.me();
            int orderId = r.intParam("orderId");
            JsonObject from = null, o = null;
            for (JsonObject x : mine(s, me.id)) {
                if (i(x, "orderId") == orderId && from == null) from = x;
                if (i(x, "type") == 3 && i(x, "status") == 0 && (i(x, "orderId") == orderId || i(x, "fromOrderId") == orderId) && o == null) o = x;
            }
            if (from == null) throw new Fail("订单不存在");
            if (o == null && i(from, "type") == 3) throw new Fail("订单已付款或已取消");
            if (o == null || i(o, "orderId") != orderId) { // a new quote for a consultation order
                double price = r.dblParam("price"), after = r.dblParam("afterDiscountPrice");
                if (price <= 0 || after < 0 || after > price) throw new Fail("案件费用错误");
                if (o == null) {
                    o = newOrder(s, me, s.lawyer(i(from, "lawyerId")), 3, 0, i(from, "professionalCategoryId"), price, 0);
                    o.add("fromOrderId", from.get("orderId"));
                    o.addProperty("caseTitle", r.param("caseTitle"));
                }
                o.addProperty("price", price);
                o.addProperty("afterDiscountPrice", Math.round(after * 100) / 100.0);
            }
            return payRequest(o);
        });
        b.route("customer/grouponSuccess", r -> {
            JsonObject o = relation(s, r);
            if (i(o, "type") != 2) throw new Fail("不是拼团订单");
            return members(s, i(o, "orderId")) >= GROUP;
        });
        b.route("customer/saveVideoDirectConnectionOrder", r -> {
            Store.Customer me = r.me();
            int priceId = r.intParam("lawyerServicePriceId"); // the group-buy checkout sends its own price id
            JsonObject l = lawyerByPrice(s, "oneByOneServicePriceId", priceId);
            if (l == null && (l = lawyerByPrice(s, "grouponServicePriceId", priceId)) == null) throw new Fail("服务不存在");
            JsonObject c = CouponRoutes.usable(s, me.id, r.intParam("couponId"), i(l, "lawyerId"));
            if (CouponRoutes.price(CouponRoutes.kind(s, i(c, "couponId")), d(l, "oneByOnePrice")) > 0) throw new Fail("该优惠券不能免单直连");
            JsonObject o = newOrder(s, me, l, 1, 0, r.intParam("specialitiesCategory"), d(l, "oneByOnePrice"), i(l, "oneByOneMinuteNumber"));
            CouponRoutes.apply(s, me, o, i(c, "couponId"));
            o.addProperty("status", 2);
            notice(s, o, "免单券已使用，可直接与律师视频咨询");
            return new Backend.Reply(String.valueOf(i(o, "orderId"))).with("message", "下单成功，正在连线律师");
        });
        b.route("customer/getGroupOrderCountByProfessionalCategoryId", r -> {
            Set<Integer> served = new HashSet<>();
            for (JsonObject o : s.table("orders"))
                if (i(o, "professionalCategoryId") == r.intParam("professionalCategoryId") && PAID.contains(i(o, "status"))) served.add(i(o, "orderId"));
            return served.size();
        });
        String notices = "customer/customerNotificationRecord/";
        b.route(notices + "getByCustomerIdServiceOrderNotice", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : mine(s, r.me().id))
                if (i(o, "status") != 13) {
                    JsonObject row = Store.pick(o, "type", "orderId", "professionalCategoryId", "createDate");
                    row.add("orderRelationCustomerId", o.get("id"));
                    row.add("lawyerUrl", s.lawyer(i(o, "lawyerId")).get("headPortraitUrl"));
                    rows.add(row);
                }
            return r.page(rows);
        });
        b.route(notices + "getByCustomerIdOnOrderIdServiceOrderNotice", r -> {
            JsonObject o = relation(s, r);
            if (r.intParam("orderId") != i(o, "orderId")) throw new Fail("订单不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : s.table("orderNotices")) if (i(n, "orderRelationCustomerId") == i(o, "id")) rows.add(Store.pick(n, "content", "createDate"));
            for (JsonObject c : calls(s, o)) {
                JsonObject row = Store.pick(c, "totalDuration", "createDate");
                row.addProperty("customerUrl", r.me().headPortraitUrl);
                row.add("lawyerId", o.get("lawyerId"));
                row.add("orderRelationCustomerId", o.get("id"));
                row.add("orderId", o.get("orderId"));
                rows.add(row);
            }
            rows.sort((x, y) -> y.get("createDate").getAsString().compareTo(x.get("createDate").getAsString()));
            return rows;
        });
        b.route(notices + "getAdoptNoticeCallbackLawyer", r -> {
            JsonObject o = relation(s, r), l = s.lawyer(i(o, "lawyerId")), data = new JsonObject();
            int used = 0;
            for (JsonObject c : calls(s, o)) used += (i(c, "totalDuration") + 59) / 60;
            data.addProperty("minuteNumber", PAID.contains(i(o, "status")) ? Math.max(0, i(o, "minutes") - used) : 0);
            data.add("lawyerServicePriceId", l.get("oneByOneServicePriceId"));
            data.add("specialitiesCategoryId", o.get("professionalCategoryId"));
            data.add("lawyerServicePrice", l.get("oneByOnePrice"));
            return data;
        });
    }

    static int i(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    static double d(JsonObject o, String k) {
        return o.get(k).getAsDouble();
    }

    /** The customer's rows, newest first. */
    static List<JsonObject> mine(Store s, int customerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.table("orders")) if (i(o, "customerId") == customerId) out.add(0, o);
        return out;
    }

    private static JsonObject relation(Store s, Req r) {
        for (JsonObject o : mine(s, r.me().id)) if (i(o, "id") == r.intParam("orderRelationCustomerId")) return o;
        throw new Fail("订单不存在");
    }

    private static JsonObject lawyerByPrice(Store s, String key, int priceId) {
        for (JsonObject l : s.lawyers()) if (i(l, key) == priceId) return l;
        return null;
    }

    private static List<JsonObject> calls(Store s, JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.table("calls")) if (i(c, "orderRelationCustomerId") == i(o, "id")) out.add(c);
        return out;
    }

    private static int members(Store s, int orderId) {
        int n = 0;
        for (JsonObject o : s.table("orders")) if (i(o, "orderId") == orderId && i(o, "status") != 13) n++;
        return n;
    }

    /** A group-buy of this service that is not full and that the customer is not in yet, or 0. */
    private static int openGroup(Store s, int customerId, int priceId) {
        Set<Integer> in = new HashSet<>();
        for (JsonObject o : s.table("orders")) if (i(o, "customerId") == customerId) in.add(i(o, "orderId"));
        for (JsonObject o : s.table("orders"))
            if (i(o, "type") == 2 && i(o, "lawyerServicePriceId") == priceId && i(o, "status") != 13
                    && !in.contains(i(o, "orderId")) && members(s, i(o, "orderId")) < GROUP) return i(o, "orderId");
        return 0;
    }

    private static JsonObject newOrder(Store s, Store.Customer me, JsonObject l, int type, int orderId, int category, double price, int minutes) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.nextId());
        o.addProperty("orderId", orderId != 0 ? orderId : s.nextId());
        o.addProperty("type", type);
        o.addProperty("status", 0);
        o.addProperty("customerId", me.id);
        o.add("lawyerId", l.get("lawyerId"));
        o.add("lawyerServicePriceId", l.get(type == 2 ? "grouponServicePriceId" : "oneByOneServicePriceId"));
        o.addProperty("professionalCategoryId", category > 0 ? category : i(l, "specialitiesCategory"));
        o.addProperty("price", price);
        o.addProperty("afterDiscountPrice", price);
        o.addProperty("minutes", minutes);
        o.addProperty("coupon", 0);
        o.addProperty("createDate", Store.now());
        s.table("orders").add(o);
        notice(s, o, (type == 2 ? "拼团订单" : type == 1 ? "一对一私密订单" : "案件代理订单") + "已创建，订单号" + i(o, "orderId"));
        CouponRoutes.orderPlaced(s, me.id);
        return o;
    }

    static void notice(Store s, JsonObject o, String content) {
        JsonObject n = new JsonObject();
        n.add("orderRelationCustomerId", o.get("id"));
        n.addProperty("content", content);
        n.addProperty("createDate", Store.now());
        s.table("orderNotices").add(n);
    }

    /** The seven strings of a WeChat PayReq for the order, signed as WeChat's app-side pay request is (MD5 of the sorted pairs and the key). */
    private static JsonObject payRequest(JsonObject o) {
        Map<String, String> m = new TreeMap<>();
        m.put("appid", APPID);
        m.put("partnerid", MCH);
        // The prepayid is built here from the row id and random hex rather than obtained from
        // WeChat's unified-order API, as a real WeChat Pay merchant server obtains it. With the
        // fixed appid, merchant id and key above, WeChat itself cannot complete a payment from
        // this request.
        m.put("prepayid", "wx" + o.get("id").getAsString() + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        text.append("key=").append(KEY);
        JsonObject p = new JsonObject();
        for (Map.Entry<String, String> e : m.entrySet()) p.addProperty(e.getKey().equals("package") ? "packageValue" : e.getKey(), e.getValue());
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            p.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return p;
    }
}

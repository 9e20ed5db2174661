// Stand-in of the app's backend: lawyers, categories, cities, favourites, cases, reviews, firms and system notices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class LawyerRoutes {
    static void register(Backend b) {
        Store s = b.store;
        b.route("customer/getLawyerList", r -> {
            Store.Customer me = s.customerByToken(r.token());
            int category = r.intParam("specialitiesCategory") > 0 ? r.intParam("specialitiesCategory") : r.intParam("professionalCategoryId");
            int city = r.intParam("cityCode");
            String q = r.param("q") == null ? "" : r.param("q").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject l : s.lawyers())
                if ((category == 0 || skills(l).contains(category)) && (city == 0 || l.get("cityCode").getAsInt() == city)
                        && (q.isEmpty() || matches(s, l, q))) found.add(l);
            found.sort(order(s, r.intParam("lawyerSort")).thenComparingInt(l -> l.get("lawyerId").getAsInt()));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : r.page(found)) {
                JsonObject row = Store.pick(l, "lawyerId", "headPortraitUrl", "realName", "layerCorpName", "professionalCategoryId",
                        "onlineStatus", "lawyerCategoryId", "specialitiesCategory", "oneByOneServicePriceId", "oneByOneMinuteNumber",
                        "oneByOnePrice", "grouponServicePriceId", "groupOnMinuteNumber", "groupOnPrice", "phoneNumber");
                row.addProperty("collected", me != null && s.collected(me.id, l.get("lawyerId").getAsInt()));
                row.addProperty("starClass", s.starClass(l));
                rows.add(row);
            }
            return rows;
        });
        b.route("customer/insertLawyerIdCollection", r -> {
            int lawyerId = lawyer(s, r).get("lawyerId").getAsInt();
            if (!s.collectionsOf(customer(s, r).id).add(lawyerId)) throw new Fail("已收藏该律师");
            return null;
        });
        b.route("customer/lawyerCollectionDeleteById", r -> {
            if (!s.collectionsOf(customer(s, r).id).remove(r.intParam("lawyerId"))) throw new Fail("未收藏该律师");
            return null;
        });
        b.route("customer/pageCollectionLawyerListByCustomer", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : s.lawyers())
                if (s.collected(r.me().id, l.get("lawyerId").getAsInt())) {
                    JsonObject row = Store.pick(l, "headPortraitUrl", "realName", "layerCorpName", "practisingTime",
                            "onlineStatus", "lawyerCategoryId", "professionalCategoryId");
                    row.addProperty("starClass", s.starClass(l));
                    rows.add(row);
                }
            return records(r.page(rows));
        });
        b.route("customer/province/getProvince", r -> names(s.array("cities")));
        b.route("customer/listCustomerProfessionalCategory", r -> names(s.array("categories")));
        b.route("customer/getLawyerIdCollectionNothingToken", r -> {
            int lawyerId = lawyer(s, r).get("lawyerId").getAsInt(), n = 0;
            for (Store.Customer c : s.customers) if (s.collected(c.id, lawyerId)) n++;
            return n;
        });
        b.route("customer/getByIdNothingToken", r -> {
            JsonObject l = lawyer(s, r), d = Store.pick(l, "headPortraitUrl", "practisingTime", "professionalCategoryId",
                    "onlineStatus", "lawyerCategoryId", "layerCorpName", "description");
            d.add("name", l.get("realName"));
            return d;
        });
        b.route("customer/getLawyerIdStarClassNothingToken", r -> Math.round(s.starClass(lawyer(s, r))));
        b.route("customer/lawyerGetCaseNothingToken", r -> records(r.page(list(lawyer(s, r).getAsJsonArray("cases"), "caseTitle", "content"))));
        b.route("customer/getLawyerIdEvaluationInformation", r -> {
            List<JsonObject> reviews = list(lawyer(s, r).getAsJsonArray("reviews"), "evaluate", "starClass", "creationTime");
            reviews.sort(Comparator.comparing((JsonObject o) -> o.get("creationTime").getAsString()).reversed());
            return records(r.page(reviews));
        });
        b.route("customer/saveLawyerIdEvaluationInformation", r -> {
            JsonObject l = lawyer(s, r), review = new JsonObject();
            double star = r.dblParam("starClass");
            if (star < 0 || star > 5) throw new Fail("星级错误");
            review.addProperty("customerName", r.param("customerName"));
            review.addProperty("starClass", star);
            review.addProperty("evaluate", r.param("evaluate") == null ? "" : r.param("evaluate"));
            review.addProperty("orderId", r.intParam("orderId"));
            review.addProperty("creationTime", Store.now());
            l.getAsJsonArray("reviews").add(review);
            return null;
        });
        b.route("customer/getLawyerCorp", r -> {
            List<JsonObject> firms = new ArrayList<>();
            for (JsonElement f : s.array("firms"))
                if (f.getAsJsonObject().get("name").getAsString().equals(r.param("layerCorpName")))
                    firms.add(Store.pick(f.getAsJsonObject(), "description"));
            if (firms.isEmpty()) throw new Fail("没有找到该律所");
            return firms;
        });
        b.route("customer/customerNotificationRecord/getByCustomerIdSystemNotice", r -> {
            List<JsonObject> notices = list(s.array("notices"), "content", "updateTime");
            notices.sort(Comparator.comparing((JsonObject o) -> o.get("updateTime").getAsString()).reversed());
            return notices;
        });
    }

    private static List<Integer> skills(JsonObject l) {
        List<Integer> ids = new ArrayList<>();
        for (String id : l.get("professionalCategoryId").getAsString().split(",")) ids.add(Integer.parseInt(id));
        return ids;
    }

    /** q matches the lawyer's name, firm or the name of one of its skills. */
    private static boolean matches(Store s, JsonObject l, String q) {
        if (l.get("realName").getAsString().contains(q) || l.get("layerCorpName").getAsString().contains(q)) return true;
        for (JsonElement c : s.array("categories"))
            if (skills(l).contains(c.getAsJsonObject().get("id").getAsInt()) && c.getAsJsonObject().get("name").getAsString().contains(q))
                return true;
        return false;
    }

    /** lawyerSort: 0 overall (stars, then years), 1/2 one-to-one price up/down, 3/4 practising years down/up. */
    private static Comparator<JsonObject> order(Store s, int sort) {
        Comparator<JsonObject> price = Comparator.comparingDouble(l -> l.get("oneByOnePrice").getAsDouble());
        Comparator<JsonObject> years = Comparator.comparingInt(l -> l.get("practisingTime").getAsInt());
        switch (sort) {
            case 1: return price;
            case 2: return price.reversed();
            case 3: return years.reversed();
            case 4: return years;
            default: return Comparator.comparingDouble((JsonObject l) -> s.starClass(l)).reversed().thenComparing(years.reversed());
        }
    }

    private static JsonObject lawyer(Store s, Req r) {
        JsonObject l = s.lawyer(r.intParam("lawyerId"));
        if (l == null) throw new Fail("律师不存在");
        return l;
    }

    private static Store.Customer customer(Store s, Req r) {
        Store.Customer c = s.customer(r.intParam("customerId"));
        if (c == null) throw new Fail("用户不存在");
        return c;
    }

    private static List<JsonObject> list(JsonArray a, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(Store.pick(e.getAsJsonObject(), keys));
        return out;
    }

    private static List<JsonObject> names(JsonArray a) {
        return list(a, "name");
    }

    private static JsonObject records(List<JsonObject> page) {
        JsonObject o = new JsonObject();
        o.add("records", Backend.GSON.toJsonTree(page));
        return o;
    }
}

// Stand-in of the app's backend: its state in memory, seeded from /backend/data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    /** A customer; the serialised fields are those of MyBean.DataBean. */
    public static class Customer {
        public int id;
        public String name;
        public String phoneNumber;
        public int sex;
        public String headPortraitUrl;
        public transient String password;
        public transient String token;
    }

    /** The data file as read: categories, cities, firms, couponKinds, notices, ... */
    public final JsonObject seed;
    public final List<Customer> customers = new ArrayList<>();
    private final List<JsonObject> lawyers = new ArrayList<>();
    /** customer id -> ids of the lawyers that customer collected */
    public final Map<Integer, Set<Integer>> collections = new HashMap<>();
    /** uploaded files by name, served at img/<name> */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String base;
    private int lastId = 1000;

    Store(String base) {
        this.base = base;
        seed = new JsonParser().parse(new InputStreamReader(Store.class.getResourceAsStream("/backend/data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("lawyers")) {
            JsonObject l = e.getAsJsonObject();
            l.addProperty("headPortraitUrl", img("lawyer" + l.get("lawyerId").getAsInt() + ".png"));
            lawyers.add(l);
        }
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            JsonObject o = e.getAsJsonObject();
            Customer c = addCustomer(o.get("phoneNumber").getAsString(), o.get("password").getAsString());
            c.name = o.get("name").getAsString();
            c.sex = o.get("sex").getAsInt();
        }
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** "yyyy-MM-dd HH:mm:ss", the time format of the app's beans. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** URL of an image this server serves (an upload, or else a generated placeholder). */
    public String img(String name) {
        return base + "img/" + name;
    }

    /** A copy of the given members of a record, as a bean of the app reads them. */
    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    public String cityName(int cityCode) {
        for (JsonElement e : array("cities"))
            if (e.getAsJsonObject().get("id").getAsInt() == cityCode) return e.getAsJsonObject().get("name").getAsString();
        return null;
    }

    public JsonArray array(String name) {
        return seed.getAsJsonArray(name);
    }

    /** A named list of records kept in memory (orders, coupons, ...), made on first use. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public Customer addCustomer(String phone, String password) {
        Customer c = new Customer();
        c.id = nextId();
        c.phoneNumber = phone;
        c.password = password;
        c.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        c.headPortraitUrl = img("customer" + c.id + ".png");
        customers.add(c);
        return c;
    }

    public Customer customer(int id) {
        for (Customer c : customers) if (c.id == id) return c;
        return null;
    }

    public Customer customerByPhone(String phone) {
        for (Customer c : customers) if (c.phoneNumber.equals(phone)) return c;
        return null;
    }

    public Customer customerByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Customer c : customers) if (token.equals(c.token)) return c;
        return null;
    }

    /** Gives the customer a session token (keeping one already given) and answers the app's "token|||uid". */
    public String login(Customer c) {
        if (c.token == null) c.token = UUID.randomUUID().toString().replace("-", "");
        return c.token + "|||" + c.id;
    }

    public List<JsonObject> lawyers() {
        return lawyers;
    }

    public JsonObject lawyer(int id) {
        for (JsonObject l : lawyers) if (l.get("lawyerId").getAsInt() == id) return l;
        return null;
    }

    public boolean collected(int customerId, int lawyerId) {
        return collections.getOrDefault(customerId, Set.of()).contains(lawyerId);
    }

    public Set<Integer> collectionsOf(int customerId) {
        return collections.computeIfAbsent(customerId, k -> new HashSet<>());
    }

    /** The lawyer's star class: the mean of its reviews to one decimal, or the seeded one while it has none. */
    public float starClass(JsonObject lawyer) {
        JsonArray reviews = lawyer.getAsJsonArray("reviews");
        if (reviews.size() == 0) return lawyer.get("starClass").getAsFloat();
        double sum = 0;
        for (JsonElement r : reviews) sum += r.getAsJsonObject().get("starClass").getAsDouble();
        return Math.round(sum / reviews.size() * 10) / 10f;
    }

    /** Makes a new 6-digit code for the phone and "sends" it by writing it to the log. */
    public synchronized String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": verification code " + code);
        return code;
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Refuses a code that is not the last one sent to the phone; a good code is used up. */
    public synchronized void useCode(String phone, String code) {
        if (code == null || !code.trim().equals(codes.get(phone))) throw new Fail("验证码错误");
        codes.remove(phone);
    }
}

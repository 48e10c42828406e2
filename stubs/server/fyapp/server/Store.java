// Stand-in for the app's server (not available): the in-memory store behind StubServer, seeded from
// stubs/server/data.json. Users, goods, orders, income, withdrawals, notices and SMS codes live here.
package fyapp.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final long DAY = 86400000L;

    JSONObject seed;
    int pageSize;
    List<JSONObject> users, goods, cates, orders, incomes, withdrawals, notices, finds, feedback;
    final Map<String, String> codes = new HashMap<>();      // 手机号 -> 未用的验证码
    final Map<String, String> lastCodes = new HashMap<>();  // 手机号 -> 最后发出的验证码
    final Map<String, byte[]> images = new HashMap<>();     // 上传的头像
    final Map<String, Integer> hotWords = new LinkedHashMap<>();
    final Set<String> payChecked = new HashSet<>();         // 已通过支付密码验证、待提现的用户
    final Random rnd = new Random();
    long seq;

    /** (Re)loads everything from data.json and forgets SMS codes, uploads and checks. */
    void load() {
        seed = JSON.parseObject(readData());
        pageSize = seed.getIntValue("pageSize");
        long now = System.currentTimeMillis();
        users = list("users", now);
        goods = list("goods", now);
        cates = list("cates", now);
        orders = list("orders", now);
        incomes = list("incomes", now);
        withdrawals = list("withdrawals", now);
        notices = list("notices", now);
        finds = list("finds", now);
        feedback = new ArrayList<>();
        for (JSONObject g : goods) {
            double fin = g.getDoubleValue("price") - g.getDoubleValue("coupon");
            double profit = fin * g.getDoubleValue("rate") / 100;
            g.put("final", fin);
            g.put("profit", profit);
            g.put("yongjin", profit * 1.5);
        }
        hotWords.clear();
        for (Object w : seed.getJSONArray("hotWords")) hotWords.put((String) w, 0);
        codes.clear();
        lastCodes.clear();
        images.clear();
        payChecked.clear();
        seq = 100000;
    }

    private List<JSONObject> list(String key, long now) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (o.containsKey("daysAgo")) o.put("time", now - o.getLongValue("daysAgo") * DAY);
            out.add(o);
        }
        return out;
    }

    private static String readData() {
        try {
            String prop = System.getProperty("fyapp.data");
            File f = new File(prop != null ? prop : "stubs/server/data.json");
            if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            try (InputStream in = Store.class.getResourceAsStream("/data.json")) {
                if (in == null) throw new IOException("data.json not found: " + f.getAbsolutePath());
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
                return new String(bo.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    // ---------------------------------------------------------------- 短信验证码

    void sendCode(String phone) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** True when code is the unused code sent to phone; the code is then used up. */
    boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- 用户与团队

    JSONObject user(String id) {
        return first(users, u -> u.getString("userId").equals(id));
    }

    JSONObject userByCell(String cell) {
        return first(users, u -> u.getString("cell").equals(cell));
    }

    JSONObject userByCode(String code) {
        return first(users, u -> u.getString("userCode").equalsIgnoreCase(code));
    }

    String newUserCode() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(abc.charAt(rnd.nextInt(abc.length())));
            if (userByCode(sb.toString()) == null) return sb.toString();
        }
    }

    /** Direct fans (直属). */
    List<JSONObject> fans(String uid) {
        return filter(users, u -> uid.equals(u.getString("parentId")));
    }

    /** Fans of fans (间接). */
    List<JSONObject> indirectFans(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : fans(uid)) out.addAll(fans(f.getString("userId")));
        return out;
    }

    /** The whole team: every user below uid, level by level. */
    List<JSONObject> team(String uid) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> level = fans(uid);
        while (!level.isEmpty()) {
            out.addAll(level);
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject f : level) next.addAll(fans(f.getString("userId")));
            level = next;
        }
        return out;
    }

    /** The level for a growth value: the highest one whose min it reaches. */
    JSONObject level(int growValue) {
        JSONObject best = null;
        for (Object o : seed.getJSONArray("levels")) {
            JSONObject l = (JSONObject) o;
            if (growValue >= l.getIntValue("min")) best = l;
        }
        return best;
    }

    /** The next level's min, or the current value when at the top. */
    int nextLevelMin(int growValue) {
        for (Object o : seed.getJSONArray("levels")) {
            int min = ((JSONObject) o).getIntValue("min");
            if (min > growValue) return min;
        }
        return growValue;
    }

    // ---------------------------------------------------------------- 商品

    JSONObject goods(String id) {
        return first(goods, g -> g.getString("id").equals(id));
    }

    JSONObject cate(String cateNo) {
        return first(cates, c -> c.getString("cateNo").equals(cateNo));
    }

    /** Sub-category title for a sub number, "" if none. */
    String subName(String sub) {
        JSONObject c = cate(sub.length() >= 2 ? sub.substring(0, 2) : sub);
        if (c != null) for (Object o : c.getJSONArray("subs")) {
            JSONArray s = (JSONArray) o;
            if (s.getString(0).equals(sub)) return s.getString(1);
        }
        return "";
    }

    String cateName(String sub) {
        JSONObject c = cate(sub.length() >= 2 ? sub.substring(0, 2) : sub);
        return c == null ? "" : c.getString("name");
    }

    /** The tao-kou-ling of a goods, made from its id. */
    static String taoKouLing(JSONObject g) {
        return "￥" + Long.toString(Long.parseLong(g.getString("id")) * 104729L + 7L, 36).toUpperCase() + "￥";
    }

    static Comparator<JSONObject> sort(String sort) {
        switch (sort) {
            case "coupon_asc": return Comparator.comparingDouble(g -> g.getDoubleValue("coupon"));
            case "coupon_des": return Comparator.<JSONObject>comparingDouble(g -> g.getDoubleValue("coupon")).reversed();
            case "total_sales_asc": return Comparator.comparingLong(g -> g.getLongValue("volume"));
            case "total_sales_des": return Comparator.<JSONObject>comparingLong(g -> g.getLongValue("volume")).reversed();
            case "price_asc": return Comparator.comparingDouble(g -> g.getDoubleValue("final"));
            case "price_des": return Comparator.<JSONObject>comparingDouble(g -> g.getDoubleValue("final")).reversed();
            case "tk_rate_des": return Comparator.<JSONObject>comparingDouble(g -> g.getDoubleValue("rate")).reversed();
            default: return Comparator.comparing(g -> g.getString("id"));
        }
    }

    // ---------------------------------------------------------------- 收益

    /** Sum of a user's income records of the given types (null = all) with time in [from, to). */
    double income(String uid, Set<Integer> types, long from, long to) {
        double sum = 0;
        for (JSONObject r : incomes) {
            long t = r.getLongValue("time");
            if (r.getString("userId").equals(uid) && (types == null || types.contains(r.getIntValue("type")))
                    && t >= from && t < to) sum += r.getDoubleValue("amont");
        }
        return sum;
    }

    static long startOfMonth(int monthsBack) {
        Calendar c = startOfDay();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsBack);
        return c.getTimeInMillis();
    }

    static long startOfToday() {
        return startOfDay().getTimeInMillis();
    }

    private static Calendar startOfDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    // ---------------------------------------------------------------- 工具

    static <T> T first(List<T> l, Predicate<T> p) {
        for (T t : l) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> filter(List<T> l, Predicate<T> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    /** Newest first by "time". */
    static List<JSONObject> newest(List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<>(l);
        out.sort(Comparator.<JSONObject>comparingLong(o -> o.getLongValue("time")).reversed());
        return out;
    }
}

// Stand-in for the app's web API (index.php?r=Api/<Group>/<name>) and for its SMS gateway (/sms),
// which cannot be had here: one small HTTP server on 127.0.0.1 with in-memory data seeded below.
// Every answer is computed from that data and from what the call sends; pictures it names are
// plain placeholder PNGs that it draws itself (/pic/<name>.png).
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    private static StubServer running;

    private final HttpServer server;
    private final String base;
    private final Gson gson = new Gson();

    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> shops = new ArrayList<>();
    private final List<Map<String, Object>> ads = new ArrayList<>();
    private final Map<String, Map<String, Object>> articles = new HashMap<>();
    private final List<Map<String, Object>> banks = new ArrayList<>();
    private final List<Map<String, Object>> cashflow = new ArrayList<>();
    private final List<Map<String, Object>> rewards = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextBankId = 1;

    /** Thrown by a call to answer its code and message. */
    private static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/index.php", this::api);
        server.createContext("/sms", this::sms);
        server.createContext("/pic/", this::picture);
        seed();
        server.start();
    }

    /** The running server (one per class loader), started on a free port at the first call. */
    public static synchronized StubServer get() throws IOException {
        if (running == null) {
            running = new StubServer(0);
        }
        return running;
    }

    public String apiUrl() {
        return base + "/index.php";
    }

    public String smsUrl() {
        return base + "/sms";
    }

    private static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    /** Seconds since the epoch of a day and time in UTC+8. */
    private static long at(String dateTime) {
        return java.time.LocalDateTime.parse(dateTime).toEpochSecond(java.time.ZoneOffset.ofHours(8));
    }

    /** Puts the data back as it is at start. */
    public synchronized void seed() {
        users.clear();
        shops.clear();
        ads.clear();
        articles.clear();
        banks.clear();
        cashflow.clear();
        rewards.clear();
        orders.clear();
        smsCodes.clear();
        nextBankId = 1;
        for (Map<String, Object> user : List.of(
                row("uid", "1001", "mobile", "13800000001", "password", "123456", "nikename", "张三", "points", "1250", "price", "300.00", "referrer", "", "addtime", at("2016-01-05T09:00:00")),
                row("uid", "1002", "mobile", "13800000002", "password", "123456", "nikename", "李四", "points", "80", "price", "0.00", "referrer", "1001", "addtime", at("2016-03-10T10:00:00")),
                row("uid", "1003", "mobile", "13800000003", "password", "123456", "nikename", "", "points", "0", "price", "12.50", "referrer", "1001", "addtime", at("2016-04-02T15:30:00")))) {
            user.put("head_ico", base + "/pic/head" + user.get("uid") + ".png");
            users.put((String) user.get("uid"), user);
        }
        shops.add(row("shop_id", "1", "uid", "2001", "shop_name", "幸福超市", "cid", "1", "fees", 250, "lat", 30.6600, "lng", 104.0660,
                "province", "四川", "city", "成都", "area", "锦江区", "address", "春熙路1号", "describe", "日用百货，积分消费", "mobile", "02880000001", "pics", List.of("goods11", "goods12", "goods13")));
        shops.add(row("shop_id", "2", "uid", "2002", "shop_name", "快乐餐厅", "cid", "2", "fees", 100, "lat", 30.6700, "lng", 104.0800,
                "province", "四川", "city", "成都", "area", "青羊区", "address", "人民中路8号", "describe", "川菜家常菜", "mobile", "02880000002", "pics", List.of("goods21")));
        shops.add(row("shop_id", "3", "uid", "2003", "shop_name", "幸福咖啡", "cid", "2", "fees", 400, "lat", 30.6900, "lng", 104.1000,
                "province", "四川", "city", "成都", "area", "成华区", "address", "建设路66号", "describe", "咖啡与茶", "mobile", "02880000003", "pics", List.of("goods31", "goods32")));
        shops.add(row("shop_id", "4", "uid", "2004", "shop_name", "幸福书店", "cid", "1", "fees", 300, "lat", 31.2300, "lng", 121.4700,
                "province", "上海", "city", "上海", "area", "黄浦区", "address", "南京东路100号", "describe", "图书文具", "mobile", "02180000004", "pics", List.of()));
        ads.add(row("adsid", "4", "title", "积分兑换季", "url", "http://www.app-site.example/index.php?r=Home/Ad/view&id=1", "pic", base + "/pic/ad1.png"));
        ads.add(row("adsid", "4", "title", "推荐有礼", "url", "http://www.app-site.example/index.php?r=Home/Ad/view&id=2", "pic", base + "/pic/ad2.png"));
        articles.put("4", row("title", "积分说明", "content", "<h3>积分说明</h3><p>在合作商家消费即可获得积分，积分可兑换现金。</p>"));
        articles.put("5", row("title", "钱包说明", "content", "<h3>钱包说明</h3><p>余额可提现到银行卡或支付宝。</p>"));
        articles.put("7", row("title", "幸福18上线了", "content", "<h3>幸福18上线了</h3><p>新闻动态。</p>"));
        addBank("1001", "张三", "6222020012345678901", "110101199003071217", "13800000001", "中国工商银行成都分行", "1");
        addBank("1001", "张三", "zhangsan@example.com", "110101199003071217", "13800000001", "", "2");
        cashflow.add(row("uid", "1001", "type", "1", "referee", "幸福超市", "addtime", at("2016-05-01T12:00:00"), "price", "125"));
        cashflow.add(row("uid", "1001", "type", "1", "referee", "快乐餐厅", "addtime", at("2016-05-03T19:00:00"), "price", "30"));
        cashflow.add(row("uid", "1001", "type", "2", "referee", "幸福超市", "addtime", at("2016-04-20T10:00:00"), "price", "50.00"));
        cashflow.add(row("uid", "1001", "type", "3", "referee", "李四", "addtime", at("2016-05-02T09:00:00"), "price", "5.00"));
        cashflow.add(row("uid", "1001", "type", "3", "referee", "王五", "addtime", at("2016-05-04T08:00:00"), "price", "3.00"));
        cashflow.add(row("uid", "1001", "type", "3", "referee", "李四", "addtime", at("2016-05-04T20:00:00"), "price", "2.50"));
        cashflow.add(row("uid", "1001", "type", "4", "referee", "中国工商银行成都分行", "addtime", at("2016-04-25T16:00:00"), "price", "100.00"));
        rewards.add(row("uid", "1001", "status", "1", "id", "3", "addtime", "2016-03-01 10:00", "num", "200.00"));
        rewards.add(row("uid", "1001", "status", "1", "id", "7", "addtime", "2016-05-01 10:00", "num", "220.00"));
        rewards.add(row("uid", "1001", "status", "1", "id", "5", "addtime", "2016-04-01 10:00", "num", "210.00"));
        rewards.add(row("uid", "1001", "status", "2", "id", "9", "addtime", "2016-07-01 10:00", "num", "240.00"));
        rewards.add(row("uid", "1001", "status", "2", "id", "8", "addtime", "2016-06-01 10:00", "num", "230.00"));
        orders.add(row("uid", "1001", "seller_id", "2001", "points", "50", "addtime", at("2016-05-01T12:00:00")));
        orders.add(row("uid", "1001", "seller_id", "2002", "points", "30", "addtime", at("2016-05-03T19:00:00")));
    }

    private void addBank(String uid, String name, String card, String idcard, String mobile, String bankAddress, String type) {
        banks.add(row("id", String.valueOf(nextBankId++), "uid", uid, "name", name, "card", card, "idcard", idcard,
                "bankMobile", mobile, "bankaddress", bankAddress, "type", type));
    }

    // ---- HTTP ----

    private static Map<String, String> parse(String query, Map<String, String> into) {
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return into;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery(), new HashMap<>());
        return parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        Map<String, Object> answer;
        synchronized (this) {
            try {
                Object[] result = call(p.getOrDefault("r", ""), p);
                answer = row("code", 200, "message", result[0], "data", result[1]);
            } catch (ApiError e) {
                answer = row("code", e.code, "message", e.getMessage());
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static String need(Map<String, String> p, String key) throws ApiError {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(400, "缺少参数" + key);
        }
        return value.trim();
    }

    private static double number(Map<String, String> p, String key) throws ApiError {
        try {
            return Double.parseDouble(need(p, key));
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数错误:" + key);
        }
    }

    private Map<String, Object> user(Map<String, String> p) throws ApiError {
        Map<String, Object> user = users.get(need(p, "uid"));
        if (user == null) {
            throw new ApiError(404, "用户不存在");
        }
        return user;
    }

    private static List<Map<String, Object>> select(List<Map<String, Object>> rows, Predicate<Map<String, Object>> keep, String... keys) throws ApiError {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (keep.test(r)) {
                Map<String, Object> picked = new LinkedHashMap<>();
                for (String key : keys) {
                    picked.put(key, r.get(key));
                }
                out.add(picked);
            }
        }
        if (out.isEmpty()) {
            throw new ApiError(404, "暂无数据");
        }
        return out;
    }

    private Map<String, Object> bankOf(String uid, String id) throws ApiError {
        for (Map<String, Object> bank : banks) {
            if (bank.get("uid").equals(uid) && bank.get("id").equals(id)) {
                return bank;
            }
        }
        throw new ApiError(404, "银行卡不存在");
    }

    /** Distance in metres between two points on the earth (haversine). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Answers {message, data} of one call, or throws its error. */
    private Object[] call(String route, Map<String, String> p) throws ApiError {
        switch (route) {
            case "Api/User/login": {
                String mobile = need(p, "mobile");
                String password = need(p, "password");
                for (Map<String, Object> user : users.values()) {
                    if (user.get("mobile").equals(mobile) && user.get("password").equals(password)) {
                        return new Object[]{"登录成功", row("uid", user.get("uid"))};
                    }
                }
                throw new ApiError(401, "手机号或密码错误");
            }
            case "Api/User/getUser": {
                Map<String, Object> user = user(p);
                return new Object[]{"成功", row("uid", user.get("uid"), "nikename", user.get("nikename"),
                        "head_ico", user.get("head_ico"), "points", user.get("points"), "price", user.get("price"))};
            }
            case "Api/User/editUser": {
                Map<String, Object> user = user(p);
                user.put("nikename", need(p, "nikename"));
                return new Object[]{"修改成功", null};
            }
            case "Api/Lable/getAds": {
                String adsid = need(p, "adsid");
                return new Object[]{"成功", select(ads, r -> r.get("adsid").equals(adsid), "title", "url", "pic")};
            }
            case "Api/Lable/getArt": {
                Map<String, Object> article = articles.get(need(p, "id"));
                if (article == null) {
                    throw new ApiError(404, "文章不存在");
                }
                return new Object[]{"成功", article};
            }
            case "Api/User/getBanks": {
                String uid = (String) user(p).get("uid");
                try {
                    return new Object[]{"成功", select(banks, r -> r.get("uid").equals(uid), "id", "name", "card", "idcard", "bankaddress", "type")};
                } catch (ApiError e) {
                    throw new ApiError(404, "暂无银行卡");
                }
            }
            case "Api/User/addBank": {
                String uid = (String) user(p).get("uid");
                String type = need(p, "type");
                if (!type.equals("1") && !type.equals("2")) {
                    throw new ApiError(400, "参数错误:type");
                }
                if (!need(p, "code").equals(smsCodes.get(need(p, "bankMobile")))) {
                    throw new ApiError(400, "验证码不正确");
                }
                addBank(uid, need(p, "name"), need(p, "card"), need(p, "idcard"), need(p, "bankMobile"), p.getOrDefault("bankAddress", ""), type);
                return new Object[]{"添加成功", null};
            }
            case "Api/User/delBank": {
                banks.remove(bankOf((String) user(p).get("uid"), need(p, "id")));
                return new Object[]{"删除成功", null};
            }
            case "Api/User/getCashflow": {
                String uid = (String) user(p).get("uid");
                String type = need(p, "type");
                if (!type.matches("[1-4]")) {
                    throw new ApiError(400, "参数错误:type");
                }
                return new Object[]{"成功", select(cashflow, r -> r.get("uid").equals(uid) && r.get("type").equals(type), "referee", "addtime", "price")};
            }
            case "Api/User/getReward": {
                String uid = (String) user(p).get("uid");
                String status = need(p, "status");
                if (!status.equals("1") && !status.equals("2")) {
                    throw new ApiError(400, "参数错误:status");
                }
                return new Object[]{"成功", select(rewards, r -> r.get("uid").equals(uid) && r.get("status").equals(status), "id", "addtime", "num")};
            }
            case "Api/User/getOrders": {
                String uid = (String) user(p).get("uid");
                return new Object[]{"成功", select(orders, r -> r.get("uid").equals(uid), "seller_id", "points", "addtime")};
            }
            case "Api/User/getTeam": {
                String uid = (String) user(p).get("uid");
                return new Object[]{"成功", select(new ArrayList<>(users.values()), r -> r.get("referrer").equals(uid), "nikename", "addtime")};
            }
            case "Api/User/getMoney": {
                Map<String, Object> user = user(p);
                Map<String, Object> bank = bankOf((String) user.get("uid"), need(p, "id"));
                double amount = number(p, "price");
                double balance = Double.parseDouble((String) user.get("price"));
                if (amount <= 0) {
                    throw new ApiError(400, "参数错误:price");
                }
                if (amount > balance) {
                    throw new ApiError(400, "余额不足");
                }
                user.put("price", String.format("%.2f", balance - amount));
                cashflow.add(row("uid", user.get("uid"), "type", "4", "referee", bank.get("type").equals("2") ? "支付宝" : bank.get("bankaddress"),
                        "addtime", System.currentTimeMillis() / 1000, "price", String.format("%.2f", amount)));
                return new Object[]{"提现成功", null};
            }
            case "Api/Shop/getShop": {
                String key = p.containsKey("shop_id") ? "shop_id" : "uid";
                String value = need(p, key);
                for (Map<String, Object> shop : shops) {
                    if (shop.get(key).equals(value)) {
                        List<Map<String, Object>> pics = new ArrayList<>();
                        for (Object pic : (List<?>) shop.get("pics")) {
                            pics.add(row("goods_pic", base + "/pic/" + pic + ".png"));
                        }
                        return new Object[]{"成功", row("shop_name", shop.get("shop_name"), "fees", shop.get("fees"),
                                "province", shop.get("province"), "city", shop.get("city"), "area", shop.get("area"),
                                "address", shop.get("address"), "describe", shop.get("describe"), "mobile", shop.get("mobile"),
                                "shop_logo", base + "/pic/logo" + shop.get("shop_id") + ".png", "pic", pics)};
                    }
                }
                throw new ApiError(404, "商家不存在");
            }
            case "Api/Shop/getShops": {
                double lat = number(p, "lat");
                double lng = number(p, "lng");
                double within = number(p, "distance");
                double num = number(p, "num");
                String cid = p.getOrDefault("cid", "");
                String keyword = p.getOrDefault("keyword", "");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> shop : shops) {
                    long metres = Math.round(metres(lat, lng, (Double) shop.get("lat"), (Double) shop.get("lng")));
                    if (metres <= within && (cid.isEmpty() || shop.get("cid").equals(cid))
                            && ((String) shop.get("shop_name")).contains(keyword)) {
                        found.add(row("shop_id", shop.get("shop_id"), "shop_name", shop.get("shop_name"),
                                "shop_logo", base + "/pic/logo" + shop.get("shop_id") + ".png", "address", shop.get("address"),
                                "distance", String.valueOf(metres), "fees", shop.get("fees")));
                    }
                }
                found.sort(Comparator.comparingLong(r -> Long.parseLong((String) r.get("distance"))));
                if (found.isEmpty()) {
                    throw new ApiError(404, "附近暂无商家");
                }
                return new Object[]{"成功", found.subList(0, (int) Math.min(found.size(), num))};
            }
            default:
                throw new ApiError(404, "接口不存在");
        }
    }

    /** POST: sends a code (rec_num, sms_param {"code":...}); GET ?phone=: the last code sent to it. */
    private void sms(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String answer;
        synchronized (this) {
            if (exchange.getRequestMethod().equals("GET")) {
                answer = gson.toJson(row("phone", p.get("phone"), "code", smsCodes.get(p.get("phone"))));
            } else {
                Matcher code = Pattern.compile("\"code\"\\s*:\\s*\"(\\d+)\"").matcher(p.getOrDefault("sms_param", ""));
                // Unlike a real SMS gateway, this sends no text message. It only needs rec_num and
                // a quoted digit code in sms_param, and it keeps that code in memory.
                // Api/User/addBank compares against it, and the GET branch above hands it back.
                boolean success = p.containsKey("rec_num") && code.find();
                if (success) {
                    smsCodes.put(p.get("rec_num"), code.group(1));
                }
                answer = gson.toJson(row("alibaba_aliqin_fc_sms_num_send_response", row("result", row("success", success))));
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** A placeholder picture: one solid colour taken from its name. */
    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int color = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }
}

// Stand-in for the shop's backend (which can't be had here): serves the endpoints the app calls from stubs/shop-data.json, plus image files from stubs/images/ standing in for both image hosts.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ShopServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    // session id -> account
    private static final Map<String, JsonObject> SESSIONS = new ConcurrentHashMap<String, JsonObject>();
    // the endpoints behind the session check
    private static final List<String> ROUTES = Arrays.asList("GET /logout", "GET /cust-index",
            "GET /cust-orderList", "GET /cust-orderDetail", "POST /cust-delivery", "GET /cust-showAdd",
            "POST /cust-updateAdd", "GET /cust-pushCount", "GET /cust-pushOrder", "POST /change-pwd");
    private static JsonObject data;

    public static void main(String[] args) throws IOException {
        int port = start(Integer.getInteger("mcmore.port", 10030));
        System.out.println("http://127.0.0.1:" + port);
    }

    public static int start(int port) throws IOException {
        byte[] json = Files.readAllBytes(new File("stubs/shop-data.json").toPath());
        data = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ShopServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                image(ex, path.substring("/images/".length()));
                return;
            }
            Map<String, String> p = params(ex);
            String sid = sessionId(ex);
            JsonObject account = sid == null ? null : SESSIONS.get(sid);
            String route = ex.getRequestMethod() + " " + path;
            JsonObject answer;
            synchronized (ShopServer.class) {
                if (route.equals("POST /login")) {
                    answer = login(ex, p);
                } else if (!ROUTES.contains(route)) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                } else if (account == null) {
                    if (route.equals("GET /cust-index")) {
                        ex.sendResponseHeaders(400, -1);
                        return;
                    }
                    answer = error("required_login");
                } else {
                    answer = route(route, p, sid, account);
                }
            }
            send(ex, answer);
        } catch (IllegalArgumentException e) {
            ex.sendResponseHeaders(400, -1);  // a malformed request, e.g. a bad %-escape
        } finally {
            ex.close();
        }
    }

    private static JsonObject route(String route, Map<String, String> p, String sid, JsonObject account) {
        if (route.equals("GET /logout")) {
            SESSIONS.remove(sid);
            return success(null);
        } else if (route.equals("GET /cust-index")) {
            return success(index());
        } else if (route.equals("GET /cust-orderList")) {
            int type = number(p.get("type"), 0);
            List<JsonElement> list = new ArrayList<JsonElement>();
            for (JsonObject o : ordersNewestFirst()) {
                if (type == 0 || o.get("statusId").getAsInt() == type) {
                    list.add(order(o, false));
                }
            }
            return success(page(list, p));
        } else if (route.equals("GET /cust-orderDetail")) {
            JsonObject o = findOrder(number(p.get("orderId"), -1));
            return o == null ? error("failed") : success(order(o, true));
        } else if (route.equals("POST /cust-delivery")) {
            JsonObject o = findOrder(number(p.get("orderId"), -1));
            if (o == null || o.get("statusId").getAsInt() != 2) {
                return error("failed");
            }
            o.addProperty("statusId", 3);
            o.addProperty("updatedAt", str(data, "today") + " "
                    + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
            return success(null);
        } else if (route.equals("GET /cust-showAdd")) {
            return success(data.getAsJsonObject("sendAddress").deepCopy());
        } else if (route.equals("POST /cust-updateAdd")) {
            return updateAddress(p);
        } else if (route.equals("GET /cust-pushCount")) {
            return success(pushCount(siteOf(p, account)));
        } else if (route.equals("GET /cust-pushOrder")) {
            return success(pushOrder(number(p.get("contentType"), 0), siteOf(p, account), p));
        } else {
            return changePassword(p, account);
        }
    }

    private static JsonObject login(HttpExchange ex, Map<String, String> p) {
        JsonObject a = null;
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), "user").equals(p.get("user"))) {
                a = e.getAsJsonObject();
            }
        }
        if (a == null) return error("no_record");
        // a locked account is refused whatever the password
        if (a.get("locked").getAsBoolean()) return error("locked_passport");
        if (!str(a, "passwd").equals(p.get("passwd"))) return error("incorrect_password");
        String sid = randomId();
        SESSIONS.put(sid, a);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
        JsonObject d = new JsonObject();
        d.addProperty("siteId", str(a, "siteId"));
        d.addProperty("token", randomId());
        d.addProperty("passportId", a.get("passportId").getAsInt());
        d.addProperty("mobile", str(a, "mobile"));
        d.addProperty("receiveAddress", str(a, "receiveAddress"));
        d.addProperty("sendAddress", str(data.getAsJsonObject("sendAddress"), "path"));
        d.addProperty("huanxinName", str(a, "huanxinName"));
        d.addProperty("huanxinPassword", str(a, "huanxinPassword"));
        return success(d);
    }

    // Workbench figures, counted from the orders and visits
    private static JsonObject index() {
        String today = str(data, "today");
        String yesterday = LocalDate.parse(today).minusDays(1).toString();
        int now = 0, pay = 0, noPay = 0, end = 0;
        double profit = 0;
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = o.get("statusId").getAsInt();
            String day = str(o, "createdAt").substring(0, 10);
            if (day.equals(today)) now++;
            if (status == 2) pay++;
            if (status == 1) noPay++;
            if (status == 6) end++;
            if (day.equals(yesterday) && (status >= 2 && status <= 5 || status == 8)) {
                profit += o.get("totalPayPrice").getAsDouble();
            }
        }
        List<JsonObject> visits = objects(data.getAsJsonArray("visits"));
        Collections.sort(visits, byField("visitorDate"));
        JsonArray vrList = new JsonArray();
        int yesVisitors = 0;
        for (JsonObject v : visits) {
            JsonObject r = new JsonObject();
            r.addProperty("visitorNum", v.get("visitorNum").getAsInt());
            r.addProperty("visitorDate", str(v, "visitorDate"));
            vrList.add(r);
            if (str(v, "visitorDate").equals(yesterday)) yesVisitors = v.get("visitorNum").getAsInt();
        }
        JsonObject shop = data.getAsJsonObject("shop");
        JsonObject d = new JsonObject();
        d.addProperty("mobile", str(shop, "mobile"));
        d.addProperty("siteName", str(shop, "siteName"));
        d.addProperty("logoUrl", str(shop, "logoUrl"));
        d.addProperty("profit", money(profit));
        d.addProperty("nowOrderNum", now);
        d.addProperty("payOrderNum", pay);
        d.addProperty("noPayOrderNum", noPay);
        d.addProperty("endOrderNum", end);
        d.addProperty("yesVisitorNum", yesVisitors);
        d.add("vrList", vrList);
        return d;
    }

    // One order as the list (or, with detail, the detail page) wants it
    private static JsonObject order(JsonObject o, boolean detail) {
        JsonObject r = new JsonObject();
        r.addProperty("orderId", o.get("orderId").getAsInt());
        r.addProperty("orderSn", str(o, "orderSn"));
        r.addProperty("updatedAt", str(o, "updatedAt"));
        r.addProperty("shouldPay", o.get("shouldPay").getAsDouble());
        r.addProperty("statusId", o.get("statusId").getAsInt());
        r.addProperty("shipmentFee", o.get("shipmentFee").getAsDouble());
        JsonArray ps = new JsonArray();
        int amount = 0;
        for (JsonObject p : objects(o.getAsJsonArray("ps"))) {
            JsonObject q = new JsonObject();
            q.addProperty("prodUrl", str(p, "prodUrl"));
            q.addProperty("name", str(p, "name"));
            q.addProperty("price", p.get("price").getAsDouble());
            q.addProperty("amount", p.get("amount").getAsInt());
            q.addProperty("optionSetValues", str(p, "optionSetValues"));
            ps.add(q);
            amount += p.get("amount").getAsInt();
        }
        r.add("ps", ps);
        r.addProperty("amount", amount);
        r.addProperty("totalPayPrice", o.get("totalPayPrice").getAsDouble());
        if (detail) {
            for (String k : new String[] {"payMethod", "alias", "mobile", "name", "tradeNo", "note", "createdAt"}) {
                r.addProperty(k, str(o, k));
            }
        }
        return r;
    }

    private static JsonObject updateAddress(Map<String, String> p) {
        String[] keys = {"name", "tel", "regionId", "postCode", "path", "address"};
        for (String k : keys) {
            if (p.get(k) == null || p.get(k).trim().isEmpty()) {
                return error("insufficient_params");
            }
        }
        int regionId = number(p.get("regionId"), -1);
        if (regionId < 0) {
            return error("insufficient_params");
        }
        JsonObject a = data.getAsJsonObject("sendAddress");
        a.addProperty("name", p.get("name"));
        a.addProperty("tel", p.get("tel"));
        a.addProperty("region_id", regionId);
        a.addProperty("postCode", p.get("postCode"));
        a.addProperty("path", p.get("path"));
        a.addProperty("address", p.get("address"));
        // alias is the whole address in one line
        a.addProperty("alias", p.get("path").replace(" ", "") + p.get("address"));
        return success(null);
    }

    private static JsonArray pushCount(String siteId) {
        JsonArray list = new JsonArray();
        for (int type = 1; type <= 5; type++) {
            int count = notices(type, siteId).size();
            if (count > 0) {
                JsonObject r = new JsonObject();
                r.addProperty("contentType", type);
                r.addProperty("count", count);
                list.add(r);
            }
        }
        return list;
    }

    private static JsonArray pushOrder(int type, String siteId, Map<String, String> p) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonObject n : notices(type, siteId)) {
            JsonObject o = findOrder(n.get("orderId").getAsInt());
            if (o == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("note", str(o, "note"));
            r.addProperty("updatedAt", str(n, "updatedAt"));
            r.addProperty("tradeContent", str(n, "tradeContent"));
            r.addProperty("payMethod", str(o, "payMethod"));
            r.addProperty("shouldPay", money(o.get("shouldPay").getAsDouble()));
            r.addProperty("contentType", type);
            r.addProperty("statusId", o.get("statusId").getAsInt());
            r.addProperty("orderId", o.get("orderId").getAsInt());
            list.add(r);
        }
        return page(list, p);
    }

    // Notices of one type of the shop's site, newest first
    private static List<JsonObject> notices(int type, String siteId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (!str(data.getAsJsonObject("shop"), "siteId").equals(siteId)) {
            return list;
        }
        for (JsonObject n : objects(data.getAsJsonArray("notices"))) {
            if (n.get("contentType").getAsInt() == type) list.add(n);
        }
        Collections.sort(list, Collections.reverseOrder(byField("updatedAt")));
        return list;
    }

    private static JsonObject changePassword(Map<String, String> p, JsonObject account) {
        String old = p.get("old"), pwd = p.get("pwd");
        if (old == null || old.isEmpty()) return error("no_password");
        if (pwd == null || pwd.isEmpty() || !pwd.equals(p.get("pwdConfirm"))) return error("password_not_match");
        if (account.get("locked").getAsBoolean()) return error("locked_passport");
        if (!old.equals(str(account, "passwd"))) return error("incorrect_password");
        account.addProperty("passwd", pwd);
        return success(null);
    }

    private static void image(HttpExchange ex, String name) throws IOException {
        File f = new File("stubs/images", name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..") || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] b = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    // Helpers

    private static List<JsonObject> ordersNewestFirst() {
        List<JsonObject> list = objects(data.getAsJsonArray("orders"));
        Collections.sort(list, (a, b) -> {
            int c = str(b, "createdAt").compareTo(str(a, "createdAt"));
            return c != 0 ? c : b.get("orderId").getAsInt() - a.get("orderId").getAsInt();
        });
        return list;
    }

    private static JsonObject findOrder(int id) {
        for (JsonObject o : objects(data.getAsJsonArray("orders"))) {
            if (o.get("orderId").getAsInt() == id) return o;
        }
        return null;
    }

    // page from 1, size 10 unless asked otherwise
    private static JsonArray page(List<JsonElement> all, Map<String, String> p) {
        int page = Math.max(1, number(p.get("page"), 1));
        int size = number(p.get("size"), 10);
        if (size < 1) size = 10;
        JsonArray r = new JsonArray();
        for (long i = (long) (page - 1) * size; i < Math.min(all.size(), (long) page * size); i++) {
            r.add(all.get((int) i));
        }
        return r;
    }

    private static String siteOf(Map<String, String> p, JsonObject account) {
        String s = p.get("siteId");
        return s == null || s.isEmpty() ? str(account, "siteId") : s;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : a) list.add(e.getAsJsonObject());
        return list;
    }

    private static Comparator<JsonObject> byField(String key) {
        return (a, b) -> str(a, key).compareTo(str(b, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static String randomId() {
        return new BigInteger(128, RANDOM).toString(16);
    }

    private static String sessionId(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String h : headers) {
            for (String c : h.split(";")) {
                c = c.trim();
                if (c.startsWith("JSESSIONID=")) return c.substring("JSESSIONID=".length());
            }
        }
        return null;
    }

    // Query string and form body, both UTF-8 url-encoded
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        decode(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            decode(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static JsonObject success(JsonElement d) {
        JsonObject r = new JsonObject();
        r.addProperty("msg", "success");
        if (d != null) r.add("data", d);
        return r;
    }

    private static JsonObject error(String code) {
        JsonObject r = new JsonObject();
        r.addProperty("error", code);
        return r;
    }

    private static void send(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] b = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }
}

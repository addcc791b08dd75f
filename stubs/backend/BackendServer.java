/*
 * Serves a JSON API over the JDK HttpServer from in-memory maps: exchange trims slashes off the
 * path and sends img/, avatar/ and page/ paths to serveFile. Other paths fill a Req from the query
 * string and then the body, keeping the first value of each key. dispatch is synchronized on the
 * server, so the handlers use the shared maps one request at a time. It looks up the sid parameter
 * in sessions and runs the route registered in the constructor. A thrown NoSession becomes code
 * 100011 and any other RuntimeException becomes 400. Handlers set code and msg on the Req and
 * return only the data object, which dispatch wraps with the header.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend server: both API hosts the app talks to (the request-manager
 * host of net/url/UrlBase and the loopj host of net/api/ApiClient) are answered here, on
 * 127.0.0.1 only. Everything is kept in memory: users by phone, sessions, profiles, cars,
 * expenses, phone backups and push tokens. Every reply is the envelope the app parses,
 * {"header":{"code","msg","sid"},"data":{...}}: code 200 = ok, 100011 = no valid session.
 * Parameters are read from the query string and from an urlencoded, multipart or JSON body.
 * SMS login codes are not sent anywhere: they are written to this server's log (System.out).
 * Image and page URLs in replies point at this server, which serves them itself.
 * Start: java -cp ... backend.BackendServer [port] (default 18080).
 */
public class BackendServer {

    static final int OK = 200, BAD = 400, NO_SESSION = 100011;
    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    static final String[][] FEE_ALIASES = {{"datatype", "dataType"}, {"oilname", "oilName"},
            {"itemnames", "itemNames"}, {"CarInsurancenames", "CarInsuranceNames"}};
    static final String[] CAR_KEYS = {"car_id", "brand_id", "brand_name", "brand_pic", "series_id",
            "series_name", "series_pic", "buy_date", "price", "cartype_id", "cartype_name", "is_new",
            "car_runcity", "car_runcity_name", "car_km", "car_no", "engine"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> backups = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final JsonArray catalogue = JsonParser.parseString(SeedData.CATALOGUE).getAsJsonArray();
    private int nextUid = 10000, nextCarId = 1, nextFeeId = 1;
    private HttpServer http;
    private String base;

    static final class User {
        final int uid;
        final String phone;
        final JsonObject profile = new JsonObject();
        final Map<String, JsonObject> cars = new LinkedHashMap<>();
        final Map<Integer, JsonObject> fees = new LinkedHashMap<>();

        User(int uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }
    }

    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        User user;
        String sid = "";
        int code = OK;
        String msg = "成功";

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        void put(String k, String v) {
            p.putIfAbsent(k, v); // first value wins
        }
    }

    static final class NoSession extends RuntimeException {
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.http.createContext("/", s::exchange);
        s.http.start();
        log("listening on " + s.base);
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    /** The SMS code last issued for a phone (also printed to the log), or null. */
    public synchronized String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** The push token last stored for "uid:<uid>" or "device:<deviceToken>", or null. */
    public synchronized String pushToken(String owner) {
        return pushTokens.get(owner);
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private BackendServer() {
        // users, login, profile
        routes.put("new_user/sendSMS", this::sendSms);
        routes.put("new_user/login", this::login);
        routes.put("new_user/logout", this::logout);
        routes.put("master/Home_page", r -> homePage(need(r)));
        routes.put("master/User_message", r -> userMessage(need(r)));
        routes.put("master/updateUserInfo", this::updateUserInfo);
        routes.put("master/changeAvatar", this::changeAvatar);
        routes.put("comm/invite", this::invite);
        // cars and the catalogue
        routes.put("user/addCar", this::addCar);
        routes.put("user/getMyCar", r -> carList(need(r)));
        routes.put("newCar/delCar", this::delCar);
        routes.put("newCar/updateCarInfo", this::updateCar);
        routes.put("car/getCarBrand", r -> brands());
        routes.put("car/getCarSeriesByVendorId", this::series);
        // expenses
        routes.put("backup/newSetExpenses", r -> saveFees(r, false));
        routes.put("backup/updateExpenses", r -> saveFees(r, true));
        routes.put("backup/delete", this::deleteFee);
        routes.put("backup/check_unsync_data", this::checkUnsync);
        routes.put("backup/getAllExpenses", r -> feeList(need(r)));
        routes.put("backup/newSetExpensesBatch", this::batch);
        // statistics, home, config
        routes.put("backup/statisticsAverage", r -> obj("bound", 10, "max", "1.8", "min", "0.2"));
        routes.put("index/account", this::account);
        routes.put("index/weather", this::weather);
        routes.put("costCalculation/transferData", r -> links());
        // reference lists
        routes.put("carMaintenance/getMaintenances", r -> seed(SeedData.MAINTENANCE_ITEMS));
        routes.put("carInsurance/getInsuranceList", r -> seed(SeedData.INSURANCE_ITEMS));
        routes.put("fuelConsumption/getOilList", r -> seed(SeedData.OILS));
        routes.put("data/getInsurancePhoneList", r -> seed(SeedData.INSURANCE_PHONES));
        routes.put("data/getRescueDataList", r -> seed(SeedData.RESCUE));
        routes.put("data/getAutoInsuranceFlowList", r -> seed(SeedData.CLAIM_FLOW));
        // backup by phone, push
        routes.put("data/phoneBackup", r -> phoneBackup(r, true));
        routes.put("data/phoneRecover", r -> phoneBackup(r, false));
        routes.put("comm/setPushToken", this::pushToken);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("img/") || path.startsWith("avatar/") || path.startsWith("page/")) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req();
            readParams(r, ex.getRequestURI().getRawQuery(), "application/x-www-form-urlencoded",
                    new byte[0]);
            readParams(r, null, ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestBody().readAllBytes());
            JsonObject reply = dispatch(path, r);
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject dispatch(String path, Req r) {
        r.user = sessions.get(r.get("sid"));
        if (r.user != null) {
            r.sid = r.get("sid");
        }
        Function<Req, JsonObject> route = routes.get(path);
        JsonObject data;
        if (route == null) {
            data = fail(r, 404, "未知接口: " + path);
        } else {
            try {
                data = route.apply(r);
            } catch (NoSession e) {
                data = fail(r, NO_SESSION, "登录已失效，请重新登录");
            } catch (RuntimeException e) {
                data = fail(r, BAD, "参数错误: " + e.getMessage());
            }
        }
        log(path + " " + r.p.keySet() + " -> " + r.code + " " + r.msg);
        JsonObject header = obj("code", r.code, "msg", r.msg, "sid", r.sid);
        JsonObject env = new JsonObject();
        env.add("header", header);
        env.add("data", data);
        return env;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private void readParams(Req r, String query, String type, byte[] body) {
        String t = type == null ? "" : type.toLowerCase();
        if (query == null && t.startsWith("multipart/")) {
            readMultipart(r, type, body);
        } else if (query == null && t.contains("json") && body.length > 0) {
            JsonElement json;
            try {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return;
            }
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                }
            }
        } else {
            String s = query != null ? query : new String(body, StandardCharsets.UTF_8);
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                r.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // the loopj query string is not always encoded
        }
    }

    private static void readMultipart(Req r, String type, byte[] body) {
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.putIfAbsent(name, bytes);
            } else {
                r.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private synchronized void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("avatar/") && uploads.containsKey(path)) {
            send(ex, 200, "image/jpeg", uploads.get(path));
        } else if (path.startsWith("img/")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("page/")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + path.substring(5) + "</title></head>"
                    + "<body><h3>" + path.substring(5) + "</h3><p>本地服务页面</p></body></html>";
            send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small square PNG whose colour follows its name, made once per name. */
    private byte[] png(String name) throws IOException {
        byte[] b = pngs.get(name);
        if (b == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(name.hashCode() | 0x404040).getRGB();
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, (x < 4 || y < 4 || x > 59 || y > 59) ? 0xffffff : rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            b = out.toByteArray();
            pngs.put(name, b);
        }
        return b;
    }

    // ---------------------------------------------------------------- helpers

    private String img(String name) {
        return base + "img/" + name + ".png";
    }

    private String page(String name) {
        return base + "page/" + name;
    }

    private static User need(Req r) {
        if (r.user == null) {
            throw new NoSession();
        }
        return r.user;
    }

    private static JsonObject fail(Req r, int code, String msg) {
        r.code = code;
        r.msg = msg;
        return new JsonObject();
    }

    /** Builds an object from key, value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject seed(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        o.addProperty("noResultsDesc", "暂无数据");
        return o;
    }

    private boolean checkCode(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- users

    private JsonObject sendSms(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail(r, BAD, "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
        log("SMS code for " + phone + ": " + code);
        r.msg = "验证码已发送";
        return obj("result", 1, "resultStr", "验证码已发送，请注意查收");
    }

    private JsonObject login(Req r) {
        String phone = r.get("phone");
        if (!checkCode(phone, r.get("captcha"))) {
            r.msg = "验证码错误或已过期";
            return obj("result", 0);
        }
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = new User(nextUid++, phone);
            String tail = phone.substring(phone.length() - 4);
            for (String k : new String[]{"birthday", "QQ", "brief", "real_name", "avatar", "invite_from", "location", "email"}) {
                u.profile.addProperty(k, "");
            }
            u.profile.addProperty("gender", "3");
            u.profile.addProperty("user_name", "车主" + tail);
            u.profile.addProperty("nickname", "车主" + tail);
            u.profile.addProperty("can_change_username", 1);
            usersByPhone.put(phone, u);
        }
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(sid, u);
        r.sid = sid;
        r.msg = "登录成功";
        return obj("result", 1, "uid", String.valueOf(u.uid), "sid", sid);
    }

    private JsonObject logout(Req r) {
        if (r.user != null) {
            sessions.remove(r.sid);
            r.sid = "";
        }
        return obj("result", 1);
    }

    private JsonObject homePage(User u) {
        JsonObject p = u.profile;
        JsonObject car = defaultCar(u);
        return obj("username", str(p, "user_name"), "nickname", str(p, "nickname"), "avatar", str(p, "avatar"),
                "location", str(p, "location"), "description", str(p, "brief"), "gender", str(p, "gender"),
                "can_change_username", str(p, "can_change_username"), "question_num", "0", "answer_num", "0",
                "interest_num", "0", "message_num", "0", "unread_msg_num", "0", "is_certified", "0",
                "experience", "0", "event_list", new JsonArray(),
                "vendor_name", car == null ? "" : str(car, "brand_name"),
                "brand_name", car == null ? "" : str(car, "brand_name"));
    }

    private JsonObject userMessage(User u) {
        JsonObject o = u.profile.deepCopy();
        o.addProperty("mobile", u.phone);
        o.addProperty("source", "40002");
        return o;
    }

    private JsonObject updateUserInfo(Req r) {
        User u = need(r);
        String[][] fields = {{"real_name", "real_name"}, {"username", "user_name"}, {"gender", "gender"},
                {"birthday", "birthday"}, {"qq", "QQ"}, {"city", "location"}, {"email", "email"},
                {"description", "brief"}};
        for (String[] f : fields) {
            if (r.p.containsKey(f[0])) {
                String v = r.get(f[0]);
                if (f[0].equals("gender") && !v.matches("[123]")) {
                    return fail(r, BAD, "性别取值错误");
                }
                if (f[0].equals("username")) {
                    if (v.isEmpty()) {
                        return fail(r, BAD, "用户名不能为空");
                    }
                    u.profile.addProperty("can_change_username", 0);
                }
                u.profile.addProperty(f[1], v);
                r.msg = "修改成功";
                return obj("result", 1);
            }
        }
        return fail(r, BAD, "没有可修改的字段");
    }

    private JsonObject changeAvatar(Req r) {
        User u = need(r);
        byte[] file = r.files.get("filedata");
        if (file == null || file.length == 0) {
            return fail(r, BAD, "没有收到头像文件");
        }
        String name = "avatar/" + u.uid + "-" + System.currentTimeMillis() + ".jpg";
        uploads.put(name, file);
        u.profile.addProperty("avatar", base + name);
        r.msg = "头像已更新";
        return obj("result", 1, "avatar", base + name);
    }

    private JsonObject invite(Req r) {
        User u = need(r);
        String code = r.get("invite_code");
        if (code.isEmpty()) {
            return fail(r, BAD, "请输入邀请码");
        }
        if (!str(u.profile, "invite_from").isEmpty()) {
            r.msg = "已经填写过邀请码";
            return obj("result", 0);
        }
        u.profile.addProperty("invite_from", code);
        r.msg = "邀请码已提交";
        return obj("result", 1);
    }

    // ---------------------------------------------------------------- cars

    private JsonObject defaultCar(User u) {
        JsonObject first = null;
        for (JsonObject c : u.cars.values()) {
            if (first == null) {
                first = c;
            }
            if (c.get("is_default").getAsInt() == 1) {
                return c;
            }
        }
        return first;
    }

    private String brandName(String vendorId) {
        JsonObject b = brand(vendorId);
        return b == null ? "" : str(b, "brand_name");
    }

    /** The catalogue's brand with this vendor id, or null. */
    private JsonObject brand(String vendorId) {
        for (JsonElement letter : catalogue) {
            for (JsonElement b : letter.getAsJsonObject().getAsJsonArray("brand_list")) {
                if (str(b.getAsJsonObject(), "vendor_id").equals(vendorId)) {
                    return b.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Writes a car from the given source fields into the user's store (every key present). */
    private JsonObject putCar(User u, String carId, Function<String, String> src, JsonObject old) {
        JsonObject car = old != null ? old : new JsonObject();
        for (String k : CAR_KEYS) {
            String v = src.apply(k);
            if (v != null || !car.has(k)) {
                car.addProperty(k, v == null ? "" : v);
            }
        }
        car.addProperty("car_id", carId);
        if (str(car, "brand_name").isEmpty()) {
            car.addProperty("brand_name", brandName(str(car, "brand_id")));
        }
        if (str(car, "brand_pic").isEmpty()) {
            car.addProperty("brand_pic", img("brand-" + str(car, "brand_id")));
        }
        if (str(car, "series_pic").isEmpty()) {
            car.addProperty("series_pic", img("series-" + str(car, "series_id")));
        }
        String tank = src.apply("tankage");
        car.addProperty("tankage", tank != null ? toInt(tank) : car.has("tankage") ? car.get("tankage").getAsInt() : 0);
        String def = src.apply("is_default");
        int isDefault = def != null ? toInt(def) : car.has("is_default") ? car.get("is_default").getAsInt() : 0;
        if (isDefault == 1 || u.cars.isEmpty()) {
            isDefault = 1;
            for (JsonObject c : u.cars.values()) {
                c.addProperty("is_default", 0);
            }
        }
        car.addProperty("is_default", isDefault);
        u.cars.put(carId, car);
        return car;
    }

    private JsonObject addCar(Req r) {
        User u = need(r);
        if (r.get("series_id").isEmpty() && r.get("brand_id").isEmpty()) {
            return fail(r, BAD, "请选择车型");
        }
        String carId = String.valueOf(nextCarId++);
        putCar(u, carId, k -> k.equals("car_id") ? carId : r.p.containsKey(k) ? r.get(k) : null, null);
        r.msg = "添加成功";
        return obj("car_id", carId);
    }

    private JsonObject carList(User u) {
        return obj("car_list", copies(u.cars.values()));
    }

    private static JsonArray copies(Collection<JsonObject> stored) {
        JsonArray list = new JsonArray();
        for (JsonObject o : stored) {
            list.add(o.deepCopy());
        }
        return list;
    }

    private JsonObject delCar(Req r) {
        User u = need(r);
        String carId = r.get("car_id");
        if (u.cars.remove(carId) != null) {
            u.fees.values().removeIf(f -> str(f, "car_id").equals(carId));
            JsonObject car = defaultCar(u);
            if (car != null) {
                car.addProperty("is_default", 1);
            }
        }
        r.msg = "删除成功";
        return obj("result", 1);
    }

    private JsonObject updateCar(Req r) {
        User u = need(r);
        JsonObject info;
        try {
            info = JsonParser.parseString(r.get("car_info")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail(r, BAD, "车辆信息格式错误");
        }
        String id = str(info, "id");
        String carId = u.cars.containsKey(id) ? id : String.valueOf(nextCarId++);
        putCar(u, carId, k -> {
            String key = k.equals("tankage") ? "fuel_tank_volume" : k;
            return info.has(key) ? str(info, key) : null;
        }, u.cars.get(id));
        r.msg = "修改成功";
        return carList(u);
    }

    private JsonObject brands() {
        JsonArray out = catalogue.deepCopy();
        for (JsonElement letter : out) {
            for (JsonElement b : letter.getAsJsonObject().getAsJsonArray("brand_list")) {
                JsonObject brand = b.getAsJsonObject();
                brand.remove("groups");
                brand.addProperty("pic_url", img("brand-" + str(brand, "vendor_id")));
            }
        }
        return obj("car_brand_list", out);
    }

    private JsonObject series(Req r) {
        JsonObject b = brand(r.get("vendor_id"));
        if (b == null) {
            return fail(r, BAD, "没有这个品牌");
        }
        JsonArray groups = b.getAsJsonArray("groups").deepCopy();
        for (JsonElement g : groups) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("series_list")) {
                JsonObject series = s.getAsJsonObject();
                series.addProperty("logo", img("series-" + str(series, "series_id")));
            }
        }
        return obj("series_list", groups);
    }

    // ---------------------------------------------------------------- expenses

    /** Stores (or replaces) a fee under an id, with both key spellings the app uses and date/datelong. */
    private JsonObject putFee(User u, int id, JsonObject in) {
        JsonObject old = u.fees.get(id);
        JsonObject fee = new JsonObject();
        if (old != null && old.has("created_at")) {
            fee.add("created_at", old.get("created_at"));
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            fee.add(e.getKey(), e.getValue());
        }
        for (String[] a : FEE_ALIASES) {
            if (in.has(a[0])) {
                fee.add(a[1], in.get(a[0]));
            } else if (in.has(a[1])) {
                fee.add(a[0], in.get(a[1]));
            }
        }
        if (in.has("datelong") && !in.has("date")) {
            fee.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                    new Date(toLong(str(in, "datelong")) * 1000)));
        } else if (in.has("date")) {
            fee.addProperty("datelong", parseDate(str(in, "date")) / 1000);
        }
        fee.addProperty("id", id);
        if (!fee.has("created_at")) {
            fee.addProperty("created_at", System.currentTimeMillis() / 1000);
        }
        u.fees.put(id, fee);
        return fee;
    }

    private static long toLong(String s) {
        try {
            return (long) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long parseDate(String s) {
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String f : formats) {
            try {
                if (s.length() >= f.length() - 2) {
                    return new SimpleDateFormat(f).parse(s).getTime();
                }
            } catch (Exception ignored) {
                // next format
            }
        }
        return 0;
    }

    private static String sameKey(JsonObject f) {
        return str(f, "dataType") + "|" + str(f, "car_id") + "|" + str(f, "datelong") + "|"
                + toDouble(str(f, "money")) + "|" + toDouble(str(f, "mileage"));
    }

    private JsonArray feesParam(Req r, String name) {
        try {
            return JsonParser.parseString(r.get(name)).getAsJsonArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject saveFees(Req r, boolean update) {
        User u = need(r);
        JsonArray fees = feesParam(r, "fees");
        if (fees == null || fees.size() == 0) {
            return fail(r, BAD, "没有收到费用数据");
        }
        int insertId = 0;
        for (JsonElement e : fees) {
            JsonObject in = e.getAsJsonObject();
            int id = toInt(str(in, "id"));
            if (!update || !u.fees.containsKey(id)) {
                id = nextFeeId++;
            }
            in.remove("id");
            putFee(u, id, in);
            insertId = id;
        }
        r.msg = "保存成功";
        return obj("insert_id", insertId, "result", 1);
    }

    private JsonObject deleteFee(Req r) {
        User u = need(r);
        u.fees.remove(toInt(r.get("id")));
        r.msg = "删除成功";
        return obj("result", 1);
    }

    private JsonObject checkUnsync(Req r) {
        User u = need(r);
        return obj("un_sync", Math.max(0, u.fees.size() - toInt(r.get("id"))));
    }

    private JsonObject feeList(User u) {
        return obj("list", copies(u.fees.values()));
    }

    /** Upserts: a known id is updated; an unknown id or id <= 0 is inserted unless the same fee is stored. */
    private JsonObject batch(Req r) {
        User u = need(r);
        if (r.p.containsKey("header")) { // the old database's migration report of one car: accepted
            return obj("result", 1);
        }
        boolean stackA = r.p.containsKey("expenses");
        JsonArray fees = feesParam(r, stackA ? "expenses" : "fees");
        if (fees == null) {
            return fail(r, BAD, "费用数据格式错误");
        }
        Map<String, Integer> stored = feeIdsByKey(u);
        int count = 0;
        for (JsonElement e : fees) {
            JsonObject in = e.getAsJsonObject();
            int id = toInt(str(in, "id"));
            in.remove("id");
            if (!u.fees.containsKey(id)) {
                JsonObject probe = putFee(new User(0, ""), 0, in);
                Integer same = stored.get(sameKey(probe));
                id = same != null ? same : nextFeeId++;
            }
            stored.put(sameKey(putFee(u, id, in)), id);
            count++;
        }
        r.msg = "同步成功";
        return stackA ? obj("result", count) : feeList(u);
    }

    /** The id of each of the user's fees, by sameKey. */
    private static Map<String, Integer> feeIdsByKey(User u) {
        Map<String, Integer> stored = new HashMap<>();
        for (JsonObject f : u.fees.values()) {
            stored.put(sameKey(f), f.get("id").getAsInt());
        }
        return stored;
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- home, weather, links

    private JsonObject account(Req r) {
        JsonArray ads = new JsonArray();
        ads.add(obj("id", "1", "image_url", img("ad-1"), "description", "记录每一笔用车花费", "link", page("ad-1")));
        ads.add(obj("id", "2", "image_url", img("ad-2"), "description", "保养提醒，爱车更省心", "link", page("ad-2")));
        return obj("car_id", r.get("car_id"), "isNewMessage", 0, "carousel_top", ads);
    }

    private JsonObject weather(Req r) {
        String city = r.get("city");
        String[][] kinds = {{"0", "晴"}, {"1", "多云"}, {"2", "阴"}, {"3", "阵雨"}, {"7", "小雨"}, {"8", "中雨"},
                {"14", "小雪"}, {"18", "雾"}};
        JsonArray list = new JsonArray();
        for (int i = 0; i < 3; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            int h = Math.abs((city + day).hashCode());
            String[] kind = kinds[h % kinds.length];
            int min = h % 20 - 2;
            int code = Integer.parseInt(kind[0]);
            DayOfWeek dow = day.getDayOfWeek();
            String restriction = dow.getValue() > 5 ? "" : "限行尾号" + dow.getValue() + "和" + (dow.getValue() + 5) % 10;
            list.add(obj("date", day.toString(), "city", city, "iconCode", code, "weatherText", kind[1],
                    "minTemperature", min, "maxTemperature", min + 4 + h % 7,
                    "carWashIndex", code >= 3 ? "不宜洗车" : "适宜洗车", "restriction", restriction));
        }
        return obj("weatherList", list);
    }

    private JsonObject links() {
        JsonArray ext = new JsonArray();
        // share: "1" the page shows its share button, "2" only past its first page, "0" never
        ext.add(obj("icon", img("ext-weizhang"), "display", 1, "url", page("weizhang"), "name", "违章查询", "share", "1"));
        ext.add(obj("icon", img("ext-faq"), "display", 1, "url", page("faq"), "name", "常见问题", "share", "0"));
        JsonObject urls = new JsonObject();
        String[][] keys = {{"message", "0"}, {"ms_qa", "0"}, {"data_transfer", "0"},
                {"weizhang", "1"}, {"faq_youhao", "0"}, {"event", "2"}};
        for (String[] k : keys) {
            urls.add(k[0], obj("url", page(k[0]), "display", 1, "share", k[1]));
        }
        return obj("ext_urls", ext, "urls", urls);
    }

    // ---------------------------------------------------------------- backup by phone, push

    private JsonObject phoneBackup(Req r, boolean backup) {
        User u = need(r);
        String phone = r.get("phone");
        if (!checkCode(phone, r.get("vercode"))) {
            r.msg = "验证码错误或已过期";
            return obj("result", 0, "resultStr", r.msg);
        }
        if (backup) {
            JsonObject snap = obj("cars", copies(u.cars.values()), "fees", copies(u.fees.values()));
            backups.put(phone, snap);
            r.msg = "备份成功";
            return obj("result", 1, "resultStr", "已备份" + u.cars.size() + "辆车、" + u.fees.size() + "条记录");
        }
        JsonObject snap = backups.get(phone);
        if (snap == null) {
            r.msg = "该手机号没有备份";
            return obj("result", 0, "resultStr", r.msg);
        }
        // Merged into the caller's data; what the caller already holds is not added twice.
        Map<String, String> carIds = new HashMap<>();
        Map<String, String> held = new HashMap<>();
        for (JsonObject c : u.cars.values()) {
            held.put(carKey(c), str(c, "car_id"));
        }
        int cars = 0, fees = 0;
        for (JsonElement e : snap.getAsJsonArray("cars")) {
            JsonObject car = e.getAsJsonObject().deepCopy();
            String carId = held.get(carKey(car));
            if (carId == null) {
                carId = String.valueOf(nextCarId++);
                car.addProperty("car_id", carId);
                car.addProperty("is_default", u.cars.isEmpty() ? 1 : 0);
                u.cars.put(carId, car);
                cars++;
            }
            carIds.put(str(e.getAsJsonObject(), "car_id"), carId);
        }
        Map<String, Integer> stored = feeIdsByKey(u);
        for (JsonElement e : snap.getAsJsonArray("fees")) {
            JsonObject fee = e.getAsJsonObject().deepCopy();
            fee.addProperty("car_id", carIds.getOrDefault(str(fee, "car_id"), str(fee, "car_id")));
            if (!stored.containsKey(sameKey(fee))) {
                int id = nextFeeId++;
                fee.addProperty("id", id);
                u.fees.put(id, fee);
                stored.put(sameKey(fee), id);
                fees++;
            }
        }
        r.msg = "恢复成功";
        return obj("result", 1, "resultStr", "已恢复" + cars + "辆车、" + fees + "条记录");
    }

    private static String carKey(JsonObject c) {
        return str(c, "series_id") + "|" + str(c, "cartype_id") + "|" + str(c, "car_no");
    }

    private JsonObject pushToken(Req r) {
        String token = r.get("pushToken");
        if (token.isEmpty()) {
            return fail(r, BAD, "pushToken为空");
        }
        String owner = r.user != null ? "uid:" + r.user.uid : "device:" + r.get("deviceToken");
        pushTokens.put(owner, token);
        return obj("result", 1);
    }
}

// Stand-in for the course platform's server (the real one can't be had), used by tests and the start:
// the app's JSON API, static JSON, H5 pages, and generated media, from seed.json plus in-memory state.
package platform.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SEED_TIME = "2024-01-01 08:00:00";

    private final HttpServer http;
    public final JsonObject seed; // tests may change it in memory, e.g. the latest app version
    private final SecureRandom random = new SecureRandom();

    // Seed data
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Map<String, Training> trainings = new LinkedHashMap<>();
    final Training gx;
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, Area> areas = new LinkedHashMap<>();
    final List<Banner> banners, indexBanners;

    // State, readable (and for orders settable) by tests in the same JVM
    public final Map<String, User> users = new LinkedHashMap<>();            // by mobile
    public final Map<String, Order> orders = new LinkedHashMap<>();          // by order id
    public final Map<String, StudyRecord> studyRecords = new LinkedHashMap<>(); // by user_course_id + "/" + chapter_no
    public final Map<String, byte[]> faces = new HashMap<>();                // by user_course_id
    public final Map<String, Card> cards = new LinkedHashMap<>();            // by card_no
    public final List<Invoice> invoices = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();                      // token -> mobile
    final Map<String, String> smsCodes = new HashMap<>();                    // mobile -> code
    private int nextUserId = 1, nextOrderId = 1, nextUserCourseId = 5001;

    // ------------------------------------------------------------------ lifecycle

    private PlatformServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (InputStream in = PlatformServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the classpath beside PlatformServer");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Course c : this.<Course>list("courses", new TypeToken<List<Course>>() {})) courses.put(c.id, c);
        for (Training t : this.<Training>list("trainings", new TypeToken<List<Training>>() {})) trainings.put(t.id, t);
        gx = GSON.fromJson(seed.get("gx_package"), Training.class);
        for (Goods g : this.<Goods>list("goods", new TypeToken<List<Goods>>() {})) goods.put(g.id, g);
        for (Card c : this.<Card>list("cards", new TypeToken<List<Card>>() {})) cards.put(c.card_no, c);
        banners = list("banners", new TypeToken<List<Banner>>() {});
        indexBanners = list("index_banners", new TypeToken<List<Banner>>() {});
        for (JsonElement p : seed.getAsJsonArray("register_area")) {
            for (JsonElement ce : p.getAsJsonObject().getAsJsonArray("city")) {
                JsonObject city = ce.getAsJsonObject();
                Area ca = new Area(str(city, "name"), str(city, "area_id"), str(city, "host_name"), str(city, "name"), "");
                areas.put(ca.name, ca);
                if (!city.has("county")) continue;
                for (JsonElement ke : city.getAsJsonArray("county")) {
                    JsonObject k = ke.getAsJsonObject();
                    boolean own = !str(k, "host_name").isEmpty();
                    areas.put(str(k, "name"), new Area(str(k, "name"), own && k.has("area_id") ? str(k, "area_id") : ca.id,
                            own ? str(k, "host_name") : ca.host, ca.name, str(k, "name")));
                }
            }
        }
        int q = 1;
        for (Course c : courses.values())
            for (Chapter ch : c.chapters) for (Question qu : ch.questions) qu.id = q++;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        }));
    }

    private <T> List<T> list(String key, TypeToken<List<T>> type) {
        return GSON.fromJson(seed.get(key), type.getType());
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static PlatformServer start() {
        return start(0);
    }

    public static PlatformServer start(int port) {
        try {
            PlatformServer s = new PlatformServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the platform stand-in", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Like reading the SMS on the phone: the last code issued for that mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) {
        PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    // ------------------------------------------------------------------ state and seed types

    public static class User {
        public String token = "", user_id, openid = "", mobile, email = "", realname = "", idcard = "", verify = "",
                vip_card_no = "", area_id = "", area_name = "", company = "", accounting = "", gmt_create, gmt_modified,
                remark = "", host_name = "", county = "", city = "", information_collection_status = "0";
        public int id, source, qualified, vip, user_type, prize_num, login_num;
        public transient String passwd;
        public transient int points;
        public final transient Set<String> trainingIds = new LinkedHashSet<>();          // enrolled or card-applied
        public final transient Map<String, Set<String>> selected = new HashMap<>();      // training id -> course ids
        public final transient Map<String, String> userCourseIds = new LinkedHashMap<>(); // course id -> user_course_id
    }

    public static class Order {
        public String id, orxder_no, pay_type = "", point_price = "0", total_pri, gmt_create, gmt_modified;
        public int paxy_type, status = 1, invoice_can_apply, invoice_status;
        public transient int userId;
        public final transient List<OrderLine> lines = new ArrayList<>();
    }

    public static class OrderLine {
        public String goods_id, goods_name, number, price;
    }

    public static class Invoice {
        public String status = "0", invoice_name, mobile, delivery_address, remark = "", invoice_number, email;
        public transient String orxder_id, type, send_type;
        public transient int userId;
    }

    public static class StudyRecord {
        public String user_course_id, chapter_no, last_study;
        public int study_duration;
        public double lession_location;
    }

    public static class Card {
        public String card_no, passwd;
        public List<String> trainings;
        public transient String usedByMobile;
    }

    static class Course {
        String id, course_no, course_name, category1, category2, category_name, credit, period, course_heat, lecturer,
                introduction, accounting;
        int course_type, is_course_drag, is_course_test, clarities = 1;
        List<String> years = new ArrayList<>(), areas = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
    }

    static class Chapter {
        String chapter_no, chapter_name, textbook = "";
        int duration;
        List<Question> questions = new ArrayList<>();
    }

    static class Question {
        transient int id;
        String title, answer, analysis = "";
        List<String> options;
        int question_type, test_point;
    }

    static class Training {
        String id, training_name, year, levelName, credit_required, credit_amount, study_deadline, message = "";
        int level, exam_required, training_exam_times;
        boolean auto;
        List<String> courses = new ArrayList<>();
    }

    static class Goods {
        String id, goods_name, price, original, training_id, year, credit;
        int level, goods_type, training_type;
    }

    static class Banner {
        String id, url;
        int type;
        List<String> areas = new ArrayList<>();
    }

    static class Area {
        final String name, id, host, city, county;

        Area(String name, String id, String host, String city, String county) {
            this.name = name;
            this.id = id;
            this.host = host;
            this.city = city;
            this.county = county;
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** One parsed request: query plus form or multipart body, the token header and the base URL from Host. */
    static class Req {
        final String method, path, token, base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final HttpExchange ex;

        Req(HttpExchange ex, int port) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().trim(); // "app_the_text.html " may arrive with %20
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port : host);
            String tk = ex.getRequestHeaders().getFirst("token");
            token = tk == null ? "" : tk.trim();
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (type.toLowerCase().startsWith("multipart/") && b.find()) parseMultipart(body, b.group(1));
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8));
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        void parseMultipart(byte[] b, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2; // skip CRLF (or "--" at the end)
                int next = indexOf(b, delim, start);
                int headEnd = indexOf(b, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (Pattern.compile("\\bfilename=").matcher(head).find()) files.put(name.group(1), data);
                    else params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** An API error: the reply carries this return_code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex, port());
            String path = r.path;
            if (path.startsWith("/video/") || path.startsWith("/textbook/") || path.startsWith("/img/")
                    || path.startsWith("/cert/") || path.startsWith("/download/")) {
                byte[][] file;
                synchronized (this) {
                    file = Files.file(this, r);
                }
                if (file == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else sendRanged(ex, file[1], new String(file[0], StandardCharsets.UTF_8));
            } else if (path.endsWith(".html")) {
                String html;
                synchronized (this) {
                    html = page(r);
                }
                if (html == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject reply;
                int status = 200;
                synchronized (this) {
                    try {
                        reply = api(r);
                        if (reply == null) {
                            status = 404;
                            reply = error(404, "接口不存在：" + path);
                        }
                    } catch (Fail f) {
                        reply = error(f.code, f.getMessage());
                    }
                }
                send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(error(500, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    /** Serves a file honouring a single "Range: bytes=a-b | a- | -n" header (206 + Content-Range, or 416). */
    static void sendRanged(HttpExchange ex, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (!m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            send(ex, 200, type, data);
            return;
        }
        long len = data.length, start, end = len - 1;
        if (m.group(1).isEmpty()) {
            start = Math.max(0, len - Long.parseLong(m.group(2)));
        } else {
            start = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2)));
        }
        if (start >= len || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        send(ex, 206, type, Arrays.copyOfRange(data, (int) start, (int) end + 1));
    }

    // ------------------------------------------------------------------ replies

    static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("return_code", code);
        o.addProperty("return_msg", msg);
        return o;
    }

    static JsonObject ok(String msg) {
        return error(0, msg);
    }

    static JsonObject ok(String msg, String key, Object value) {
        JsonObject o = ok(msg);
        o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String sum(List<String> decimals) {
        BigDecimal total = BigDecimal.ZERO;
        for (String d : decimals) total = total.add(new BigDecimal(d));
        return total.toPlainString();
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ users and rules

    User auth(Req r) {
        String mobile = r.token.isEmpty() ? null : tokens.get(r.token);
        User u = mobile == null ? null : users.get(mobile);
        if (u == null) throw new Fail(100, "登录已失效，请重新登录");
        return u;
    }

    User optionalUser(Req r) {
        String mobile = r.token.isEmpty() ? null : tokens.get(r.token);
        return mobile == null ? null : users.get(mobile);
    }

    static String mobile(Req r) {
        String m = r.p("mobile");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    void checkCode(String mobile, String code) {
        if (code.isEmpty()) throw fail("请输入验证码");
        if (!code.equals(smsCodes.get(mobile))) throw fail("验证码错误");
    }

    static String need(Req r, String key, String msg) {
        String v = r.p(key);
        if (v.isEmpty()) throw fail(msg);
        return v;
    }

    /** The user's trainings: enrolled at registration, applied by card, or bought in a paid order. */
    List<Training> userTrainings(User u) {
        Set<String> ids = new LinkedHashSet<>(u.trainingIds);
        for (Order o : orders.values())
            if (o.userId == u.id && o.status == 2)
                for (OrderLine l : o.lines) if (goods.containsKey(l.goods_id)) ids.add(goods.get(l.goods_id).training_id);
        List<Training> out = new ArrayList<>();
        for (Training t : trainings.values()) if (ids.contains(t.id)) out.add(t);
        return out;
    }

    Training userTraining(User u, String id) {
        for (Training t : userTrainings(u)) if (t.id.equals(id)) return t;
        throw fail("未报名该培训");
    }

    Set<String> selected(User u, String trainingId) {
        Set<String> s = u.selected.get(trainingId);
        if (s == null) u.selected.put(trainingId, s = new LinkedHashSet<>());
        return s;
    }

    /** Courses the user has: selected in his trainings, plus the partner (gx) package. */
    Set<String> userCourses(User u) {
        Set<String> ids = new LinkedHashSet<>();
        for (Training t : userTrainings(u)) ids.addAll(selected(u, t.id));
        ids.addAll(gx.courses);
        return ids;
    }

    String userCourseId(User u, String courseId) {
        String id = u.userCourseIds.get(courseId);
        if (id == null) u.userCourseIds.put(courseId, id = String.valueOf(nextUserCourseId++));
        return id;
    }

    int chapterSeconds(String ucid, String chapterNo) {
        StudyRecord s = ucid == null ? null : studyRecords.get(ucid + "/" + chapterNo);
        return s == null ? 0 : s.study_duration;
    }

    int courseSeconds(User u, Course c) {
        int total = 0;
        for (Chapter ch : c.chapters) total += chapterSeconds(u.userCourseIds.get(c.id), ch.chapter_no);
        return total;
    }

    /** A course is completed when every chapter has been studied for at least its duration. */
    boolean completed(User u, Course c) {
        String ucid = u.userCourseIds.get(c.id);
        if (ucid == null || c.chapters.isEmpty()) return false;
        for (Chapter ch : c.chapters) if (chapterSeconds(ucid, ch.chapter_no) < ch.duration * 60) return false;
        return true;
    }

    String credits(User u, Iterable<String> courseIds, boolean onlyCompleted) {
        List<String> list = new ArrayList<>();
        for (String id : courseIds) {
            Course c = courses.get(id);
            if (c != null && (!onlyCompleted || completed(u, c))) list.add(c.credit);
        }
        return sum(list);
    }

    static String levelRequired(Training t) {
        return t.level == 3 ? t.credit_amount : t.credit_required;
    }

    boolean trainingCompleted(User u, Training t, Set<String> courseIds) {
        return t.exam_required == 0
                && new BigDecimal(credits(u, courseIds, true)).compareTo(new BigDecimal(levelRequired(t))) >= 0;
    }

    JsonObject trainingJson(Req r, User u, Training t, Set<String> courseIds) {
        JsonObject o = GSON.toJsonTree(t).getAsJsonObject();
        o.remove("auto");
        o.remove("courses");
        boolean done = trainingCompleted(u, t, courseIds);
        o.addProperty("id", Integer.parseInt(t.id));
        o.addProperty("training_id", t.id);
        o.addProperty("credit_selected", credits(u, courseIds, false));
        o.addProperty("credit_completed", credits(u, courseIds, true));
        o.addProperty("training_completed", done ? 1 : 0);
        o.addProperty("exam_times", 0);
        o.addProperty("exam_score", "");
        o.addProperty("exam_url", r.base + "/app/exam.html?training_id=" + t.id);
        o.addProperty("certificate", done ? certificateUrl(r, u, t) : "");
        return o;
    }

    static String certificateUrl(Req r, User u, Training t) {
        return r.base + "/cert/" + u.id + "_" + t.id + ".png";
    }

    JsonObject courseJson(Req r, User u, Course c, String trainingId) {
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        for (String k : new String[]{"id", "years", "areas", "chapters", "accounting", "clarities"}) o.remove(k);
        int minutes = 0;
        for (Chapter ch : c.chapters) minutes += ch.duration;
        o.addProperty("course_id", c.id);
        o.addProperty("duration", String.valueOf(minutes));
        o.addProperty("category_id", c.accounting);
        o.addProperty("category_path", c.category1 + "/" + c.category2);
        o.addProperty("status", "1");
        o.addProperty("url", "");
        o.addProperty("keyword", c.category_name);
        o.addProperty("interview", "");
        o.addProperty("img", r.base + "/img/course/" + c.id + ".png");
        o.addProperty("training_id", trainingId == null ? 0 : Integer.parseInt(trainingId));
        boolean has = u != null && userCourses(u).contains(c.id);
        o.addProperty("user_course_id", has ? userCourseId(u, c.id) : "");
        o.addProperty("completed", has && completed(u, c) ? 1 : 0);
        o.addProperty("study_duration", has ? courseSeconds(u, c) : 0);
        o.addProperty("study_times", 0);
        return o;
    }

    JsonArray coursesJson(Req r, User u, Iterable<String> ids, String trainingId) {
        JsonArray a = new JsonArray();
        for (String id : ids) if (courses.containsKey(id)) a.add(courseJson(r, u, courses.get(id), trainingId));
        return a;
    }

    /** A course is offered in an area when it lists no areas or lists the area's city. */
    static boolean offeredIn(List<String> courseAreas, Area a) {
        return a == null || courseAreas == null || courseAreas.isEmpty() || courseAreas.contains(a.city);
    }

    Area areaById(String id) {
        for (Area a : areas.values()) if (a.id.equals(id)) return a;
        return null;
    }

    Course course(String id) {
        Course c = courses.get(id);
        if (c == null) throw fail("课程不存在");
        return c;
    }

    JsonArray bannersJson(Req r, List<Banner> list, Area area) {
        JsonArray imgs = new JsonArray();
        for (Banner b : list) {
            if (!offeredIn(b.areas, area)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("src", r.base + "/img/banner/" + b.id + ".png");
            o.addProperty("type", b.type);
            o.addProperty("url", b.url.isEmpty() ? "" : r.base + b.url);
            imgs.add(o);
        }
        return imgs;
    }

    Order userOrder(User u, String id) {
        Order o = orders.get(id);
        if (o == null || o.userId != u.id) throw fail("订单不存在");
        return o;
    }

    JsonObject orderJson(Order o) {
        o.invoice_can_apply = o.status == 2 && o.invoice_status == 0 ? 1 : 0;
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    boolean bought(User u, String goodsId) {
        for (Order o : orders.values())
            if (o.userId == u.id && o.status == 2) for (OrderLine l : o.lines) if (l.goods_id.equals(goodsId)) return true;
        return false;
    }

    Card card(Req r) {
        Card c = cards.get(need(r, "card_no", "请输入学习卡号"));
        if (c == null || !c.passwd.equals(r.p("passwd"))) throw fail("学习卡号或密码错误");
        if (c.usedByMobile != null) throw fail("该学习卡已使用");
        return c;
    }

    JsonArray accountingTree(Req r, User u, JsonArray nodes, int level, int pid, String gene) {
        JsonArray out = new JsonArray();
        int sn = 0;
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject(), o = new JsonObject();
            String id = str(n, "id");
            o.addProperty("level", level);
            o.addProperty("id", id);
            o.addProperty("gmt_create", SEED_TIME);
            o.addProperty("gmt_modified", SEED_TIME);
            o.addProperty("category_name", str(n, "category_name"));
            o.addProperty("pid", pid);
            o.addProperty("sn", ++sn);
            o.addProperty("gene", gene + id + ",");
            o.add("ccjs", n.has("ccjs") ? accountingTree(r, u, n.getAsJsonArray("ccjs"), level + 1, Integer.parseInt(id), gene + id + ",") : new JsonArray());
            JsonArray ucjs = new JsonArray();
            for (Course c : courses.values()) if (id.equals(c.accounting)) ucjs.add(courseJson(r, u, c, null));
            o.add("ucjs", ucjs);
            out.add(o);
        }
        return out;
    }

    JsonObject platformsJson(Req r) {
        JsonObject urls = new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("area_url").entrySet())
            urls.addProperty(e.getKey(), r.base + e.getValue().getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement name : seed.getAsJsonArray("platforms")) {
            JsonObject a = new JsonObject();
            a.add("area", name);
            a.add("area_url", urls);
            list.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("areas", list);
        return o;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // ------------------------------------------------------------------ the JSON API

    JsonObject api(Req r) {
        switch (r.path) {
            // ---- static JSON
            case "/json/choose_platform.json":
                return platformsJson(r);
            case "/json/index_Img.json":
                return ok("成功", "imgs", bannersJson(r, indexBanners, null));
            case "/json/register_area.json": {
                JsonObject o = new JsonObject();
                o.add("register_area", seed.get("register_area"));
                return o;
            }
            case "/json/rank/teacher.json": {
                JsonArray groups = new JsonArray();
                for (JsonElement ge : seed.getAsJsonArray("teacher_groups")) {
                    JsonObject g = ge.getAsJsonObject().deepCopy();
                    g.addProperty("zh_img", r.base + "/img/group/" + str(g, "id") + ".png");
                    for (JsonElement te : g.getAsJsonArray("teachers")) {
                        JsonObject t = te.getAsJsonObject();
                        String img = r.base + "/img/teacher/" + str(t, "id") + ".png";
                        t.addProperty("img_url", img);
                        t.addProperty("app_img", img);
                        t.addProperty("img", img);
                    }
                    groups.add(g);
                }
                return ok("成功", "zhCourses", groups);
            }
            case "/json/lecturer.json": {
                JsonArray lectures = new JsonArray();
                Set<String> categorys = new LinkedHashSet<>();
                for (JsonElement le : seed.getAsJsonArray("lecturers")) {
                    JsonObject l = le.getAsJsonObject().deepCopy();
                    l.addProperty("avatar", r.base + "/img/lecturer/" + str(l, "id") + ".png");
                    categorys.add(str(l, "category"));
                    lectures.add(l);
                }
                JsonObject o = ok("成功", "categorys", categorys);
                o.add("lectures", lectures);
                return o;
            }
            case "/json/appCourse.json":
            case "/portal/appCourse.do": {
                Area area = areas.get(r.p("area_name"));
                User u = optionalUser(r);
                Set<String> categorys = new LinkedHashSet<>();
                JsonArray list = new JsonArray();
                for (Course c : courses.values()) {
                    if (!offeredIn(c.areas, area)) continue;
                    categorys.add(c.category_name);
                    if (r.p("category").isEmpty() || r.p("category").equals(c.category_name))
                        list.add(courseJson(r, u, c, null));
                }
                JsonObject o = ok("成功", "categorys", categorys);
                o.add("courses", list);
                return o;
            }
            case "/appUsed/tip.strings":
                return ok("成功", "tips", seed.get("tips"));
            case "/api/app_version.do": {
                JsonObject v = seed.getAsJsonObject("version");
                String version = need(r, "version", "缺少版本号");
                if (compareVersions(str(v, "latest"), version) <= 0) {
                    JsonObject o = ok("已是最新版本");
                    o.addProperty("version_status", 0);
                    o.addProperty("update_url", "");
                    return o;
                }
                JsonObject o = ok(str(v, "message"));
                o.addProperty("version_status", v.get("forced").getAsBoolean() ? 2 : 1);
                o.addProperty("update_url", r.base + "/download/app.apk");
                return o;
            }

            // ---- portal: accounts
            case "/portal/valimobile.do": {
                if (users.containsKey(mobile(r))) throw fail("该手机号已注册");
                return ok("手机号可以注册");
            }
            case "/portal/sms.do": {
                String m = mobile(r);
                smsCodes.put(m, String.format("%06d", random.nextInt(1000000)));
                System.out.println("SMS to " + m + ": verification code " + smsCodes.get(m)); // the stand-in's SMS gateway
                return ok("验证码已发送");
            }
            case "/portal/register.do": {
                String m = mobile(r);
                if (users.containsKey(m)) throw fail("该手机号已注册");
                checkCode(m, r.p("verify_code"));
                String pw = need(r, "passwd", "请输入密码");
                Area a = areas.get(r.p("area_name"));
                if (a == null) throw fail("请选择所在地区");
                User u = new User();
                u.id = nextUserId++;
                u.user_id = String.valueOf(u.id);
                u.mobile = m;
                u.passwd = pw;
                u.realname = r.p("realname");
                u.idcard = r.p("idcard");
                u.area_name = a.name;
                u.area_id = a.id;
                u.host_name = a.host;
                u.city = a.city;
                u.county = a.county;
                u.gmt_create = u.gmt_modified = now();
                u.points = seed.get("register_points").getAsInt();
                for (Training t : trainings.values()) if (t.auto) u.trainingIds.add(t.id);
                users.put(m, u);
                smsCodes.remove(m);
                return ok("注册成功");
            }
            case "/portal/forgot.do": {
                String m = mobile(r);
                User u = users.get(m);
                if (u == null) throw fail("该手机号未注册");
                checkCode(m, r.p("verify_code"));
                u.passwd = need(r, "passwd", "请输入新密码");
                u.gmt_modified = now();
                smsCodes.remove(m);
                return ok("密码已重置，请使用新密码登录");
            }
            case "/portal/app_login.do": {
                User u = users.get(r.p("mobile"));
                if (u == null || !u.passwd.equals(r.p("passwd"))) throw fail("账号或密码错误");
                tokens.remove(u.token); // one session per user: an older token stops working
                u.token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(u.token, u.mobile);
                u.login_num++;
                return ok("登录成功", "user", u);
            }

            // ---- portal: courses
            case "/portal/course_year.do": {
                Area area = areaById(r.p("area_id"));
                Set<String> years = new TreeSet<>(Collections.reverseOrder());
                for (Course c : courses.values()) if (offeredIn(c.areas, area)) years.addAll(c.years);
                return ok("成功", "year", years);
            }
            case "/portal/course_list.do": {
                String year = need(r, "year", "请选择年份");
                User u = optionalUser(r);
                Area area = u == null ? null : areas.get(u.area_name);
                JsonArray list = new JsonArray();
                for (Course c : courses.values())
                    if (c.years.contains(year) && offeredIn(c.areas, area)) list.add(courseJson(r, u, c, null));
                JsonObject o = ok("成功", "courses", list);
                o.addProperty("year", year);
                return o;
            }
            case "/portal/course_chapters.do": {
                Course c = course(r.p("course_id"));
                User u = optionalUser(r);
                boolean has = u != null && userCourses(u).contains(c.id);
                String ucid = has ? userCourseId(u, c.id) : "";
                JsonArray chapters = new JsonArray();
                List<StudyRecord> records = new ArrayList<>();
                for (Chapter ch : c.chapters) {
                    JsonObject o = new JsonObject();
                    o.addProperty("chapter_id", c.id + ch.chapter_no);
                    o.addProperty("course_id", c.id);
                    o.addProperty("user_course_id", ucid);
                    o.addProperty("chapter_no", ch.chapter_no);
                    o.addProperty("chapter_name", ch.chapter_name);
                    o.addProperty("duration", ch.duration);
                    o.addProperty("textbook", ch.textbook);
                    o.addProperty("gmt_create", SEED_TIME);
                    o.addProperty("gmt_modified", SEED_TIME);
                    JsonArray books = new JsonArray();
                    if (!ch.textbook.isEmpty()) {
                        JsonObject b = new JsonObject();
                        b.addProperty("textbook", ch.textbook);
                        b.addProperty("textbook_url", r.base + "/textbook/" + c.course_no + "/" + ch.chapter_no + "/" + enc(ch.textbook));
                        books.add(b);
                    }
                    o.add("textbook_urls", books);
                    JsonArray clarity = new JsonArray();
                    for (int q = 0; q < c.clarities; q++)
                        clarity.add(r.base + "/video/" + c.course_no + "/" + ch.chapter_no + "_" + q + ".mp4");
                    o.add("clarityArr", clarity);
                    chapters.add(o);
                    StudyRecord s = has ? studyRecords.get(ucid + "/" + ch.chapter_no) : null;
                    if (s != null) records.add(s);
                }
                JsonObject o = ok("成功", "course", courseJson(r, u, c, null));
                o.add("course_chapter", chapters);
                o.addProperty("is_course_drag", c.is_course_drag);
                o.addProperty("is_course_test", c.is_course_test);
                if (has) {
                    String last = "";
                    for (StudyRecord s : records) if (s.last_study.compareTo(last) > 0) last = s.last_study;
                    JsonObject uc = new JsonObject();
                    uc.addProperty("id", ucid);
                    uc.addProperty("last_study", last);
                    uc.addProperty("study_duration", String.valueOf(courseSeconds(u, c)));
                    uc.addProperty("study_times", String.valueOf(records.size()));
                    uc.addProperty("completed", completed(u, c) ? "1" : "0");
                    uc.addProperty("study_data", GSON.toJson(records));
                    o.add("user_course", uc);
                }
                return o;
            }
            case "/portal/appBanner.do":
                return ok("成功", "imgs", bannersJson(r, banners, areas.get(r.p("area_name"))));
            case "/portal/concat_phone.do":
                return ok("成功", "concat_phone", seed.get("concat_phone"));
            default:
                return r.path.startsWith("/student/") ? student(r, auth(r)) : null;
        }
    }

    JsonObject student(Req r, User u) {
        switch (r.path) {
            // ---- profile
            case "/student/user.do":
                return ok("成功", "user", u);
            case "/student/user_update.do": {
                for (String k : new String[]{"realname", "idcard", "accounting", "city", "county", "company", "email"}) {
                    if (!r.params.containsKey(k)) continue;
                    try {
                        User.class.getField(k).set(u, r.p(k));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
                u.gmt_modified = now();
                return ok("个人信息已保存");
            }
            case "/student/user_passwd.do": {
                if (!u.passwd.equals(r.p("original"))) throw fail("原密码错误");
                String pw = need(r, "passwd", "请输入新密码");
                if (r.params.containsKey("repasswd") && !pw.equals(r.p("repasswd"))) throw fail("两次输入的密码不一致");
                u.passwd = pw;
                u.gmt_modified = now();
                return ok("密码修改成功，请重新登录");
            }
            case "/student/binding_area.do": {
                Area a = null;
                for (Area x : areas.values()) if (x.host.equals(r.p("hostName")) && x.county.isEmpty()) a = x;
                if (a == null) throw fail("地区不存在");
                u.area_name = a.name;
                u.area_id = a.id;
                u.host_name = a.host;
                u.city = a.city;
                u.county = "";
                JsonObject o = ok("绑定成功", "area_id", a.id);
                o.addProperty("area_name", a.name);
                return o;
            }
            case "/student/app_login_synchronization.do":
                return ok("同步成功");

            // ---- trainings and credits
            case "/student/user_credit.do": {
                JsonArray list = new JsonArray();
                for (Training t : userTrainings(u)) list.add(trainingJson(r, u, t, selected(u, t.id)));
                JsonObject o = ok("成功", "trainings", list);
                o.add("public_list", new JsonArray());
                o.add("gxtraining", trainingJson(r, u, gx, new LinkedHashSet<>(gx.courses)));
                return o;
            }
            case "/student/training_course.do": {
                Training t = userTraining(u, r.p("training_id"));
                JsonObject o = ok("成功", "training_course", coursesJson(r, u, t.courses, t.id));
                o.add("user_course", coursesJson(r, u, selected(u, t.id), t.id));
                return o;
            }
            case "/student/course_selected.do":
            case "/student/course_unselected.do": {
                Training t = userTraining(u, r.p("training_id"));
                String cid = r.p("course_id");
                if (!t.courses.contains(cid)) throw fail("该课程不在本培训的可选范围内");
                Set<String> sel = selected(u, t.id);
                if (r.path.endsWith("course_selected.do")) {
                    if (!sel.add(cid)) throw fail("该课程已选");
                    userCourseId(u, cid);
                    return ok("选课成功");
                }
                if (!sel.remove(cid)) throw fail("该课程未选");
                return ok("已取消选课");
            }
            case "/student/course_list.do": {
                Training t = userTraining(u, r.p("training_id"));
                return ok("成功", "user_course", coursesJson(r, u, selected(u, t.id), t.id));
            }
            case "/student/certificate.do": {
                Training t = userTraining(u, r.p("training_id"));
                if (!trainingCompleted(u, t, selected(u, t.id))) throw fail("培训尚未完成，暂不能打印证书");
                return ok("成功", "url", certificateUrl(r, u, t));
            }
            case "/student/app_training_gx.do": {
                JsonObject o = ok("成功", "userCredit", trainingJson(r, u, gx, new LinkedHashSet<>(gx.courses)));
                o.add("packageCourse", coursesJson(r, u, gx.courses, gx.id));
                return o;
            }
            case "/student/training_gx_user_course.do": {
                Course c = course(r.p("course_id"));
                if (!gx.courses.contains(c.id)) throw fail("该课程不在代培课程包中");
                String ucid = userCourseId(u, c.id), chapter = c.chapters.isEmpty() ? "" : c.chapters.get(0).chapter_no, last = "";
                for (Chapter ch : c.chapters) {
                    StudyRecord s = studyRecords.get(ucid + "/" + ch.chapter_no);
                    if (s != null && s.last_study.compareTo(last) > 0) {
                        last = s.last_study;
                        chapter = ch.chapter_no;
                    }
                }
                JsonObject o = ok("成功", "user_course_id", ucid);
                o.addProperty("chapter_no", chapter);
                return o;
            }
            case "/student/training_gx_credit.do":
                return ok("代培学分已同步");
            case "/student/accounting_primary.do":
                return ok("成功", "firstCategorys", accountingTree(r, u, seed.getAsJsonArray("accounting"), 1, 0, ""));

            // ---- study, quiz, face
            case "/student/app_course_study.do": {
                JsonArray data;
                try {
                    data = JsonParser.parseString(need(r, "study_data", "缺少学习数据")).getAsJsonArray();
                } catch (RuntimeException e) {
                    if (e instanceof Fail) throw e;
                    throw fail("学习数据格式错误");
                }
                List<StudyRecord> done = new ArrayList<>();
                for (JsonElement e : data) {
                    if (!e.isJsonObject()) continue;
                    JsonObject d = e.getAsJsonObject();
                    String ucid = str(d, "user_course_id"), chapter = str(d, "chapter_no");
                    if (!u.userCourseIds.containsValue(ucid) || chapter.isEmpty()) continue;
                    StudyRecord s = studyRecords.get(ucid + "/" + chapter);
                    if (s == null) {
                        studyRecords.put(ucid + "/" + chapter, s = new StudyRecord());
                        s.user_course_id = ucid;
                        s.chapter_no = chapter;
                    }
                    int inc = d.has("study_duration") ? d.get("study_duration").getAsInt() : 0;
                    s.study_duration += Math.max(0, inc);
                    if (d.has("lession_location")) s.lession_location = d.get("lession_location").getAsDouble();
                    s.last_study = str(d, "last_study").isEmpty() ? now() : str(d, "last_study");
                    done.add(s);
                }
                return ok("学习记录已同步", "success_list", done);
            }
            case "/student/allReadyQuestion.do": {
                if (!u.userCourseIds.containsValue(r.p("user_course_id"))) throw fail("未选修该课程");
                Course c = null;
                for (Course x : courses.values()) if (x.course_no.equals(r.p("course_no"))) c = x;
                if (c == null) throw fail("课程不存在");
                JsonArray times = new JsonArray(), questions = new JsonArray();
                for (Chapter ch : c.chapters) {
                    if (!ch.chapter_no.equals(r.p("chapter_no"))) continue;
                    for (Question q : ch.questions) {
                        times.add(q.test_point);
                        JsonObject o = new JsonObject();
                        o.addProperty("id", q.id);
                        o.addProperty("course_id", Integer.parseInt(c.id));
                        o.addProperty("question_options", GSON.toJson(q.options));
                        o.addProperty("question_type", q.question_type);
                        o.addProperty("test_chapter", ch.chapter_no);
                        o.addProperty("test_point", q.test_point);
                        o.addProperty("title", q.title);
                        o.addProperty("analysis", q.analysis);
                        o.addProperty("answer", q.answer);
                        questions.add(o);
                    }
                }
                JsonObject o = ok("成功", "exam_tips", 1);
                o.add("times", times);
                o.add("questions", questions);
                return o;
            }
            case "/student/face_seted.do":
                return ok("成功", "face_status", faces.containsKey(need(r, "user_course_id", "缺少课程")) ? 1 : 0);
            case "/student/face_setup.do": {
                String key = need(r, "user_course_id", "缺少课程");
                byte[] img = r.files.get("face_img");
                if (img == null || img.length == 0) throw fail("未收到人脸照片，请重新采集");
                faces.put(key, img);
                return ok("人脸采集成功");
            }

            // ---- buying: goods and orders
            case "/student/getAreaYears.do": {
                Set<String> years = new TreeSet<>(Collections.reverseOrder());
                for (Goods g : goods.values()) years.add(g.year);
                return ok("成功", "years", years);
            }
            case "/student/getAreaLevels.do": {
                String year = need(r, "year", "请选择年份");
                Set<Integer> levels = new TreeSet<>();
                for (Goods g : goods.values()) if (g.year.equals(year)) levels.add(g.level);
                if (levels.isEmpty()) throw fail("该年度暂无可购课程");
                JsonArray list = new JsonArray();
                for (int l : levels) {
                    JsonObject o = new JsonObject();
                    o.addProperty("level", l);
                    o.add("level_describe", seed.getAsJsonObject("levels").get(String.valueOf(l)));
                    list.add(o);
                }
                JsonObject o = ok("成功", "levels", list);
                o.addProperty("city", u.area_id.matches("\\d+") ? Integer.parseInt(u.area_id) : 0);
                return o;
            }
            case "/student/goods.do": {
                JsonArray list = new JsonArray();
                for (Goods g : goods.values()) {
                    if (!g.year.equals(r.p("year")) || !String.valueOf(g.level).equals(r.p("level"))) continue;
                    JsonObject o = GSON.toJsonTree(g).getAsJsonObject();
                    o.addProperty("pri", new BigDecimal(g.price).intValue());
                    o.addProperty("bstatus", 1);
                    o.addProperty("credit_overflow", "0");
                    o.addProperty("gmt_create", SEED_TIME);
                    o.addProperty("gmt_modified", SEED_TIME);
                    o.addProperty("buy_status", bought(u, g.id) ? 1 : 0);
                    o.addProperty("give_ids", "");
                    list.add(o);
                }
                return ok("成功", "goods", list);
            }
            case "/student/orxder_save.do": {
                String ids = r.p("goods_id");
                if (ids.isEmpty()) throw fail("请选择要购买的课程");
                String[] gid = ids.split(","), num = r.p("number").split(",", -1);
                Order o = new Order();
                BigDecimal total = BigDecimal.ZERO;
                for (int i = 0; i < gid.length; i++) {
                    Goods g = goods.get(gid[i].trim());
                    if (g == null) throw fail("商品不存在");
                    if (bought(u, g.id)) throw fail("已购买：" + g.goods_name);
                    String n = i < num.length ? num[i].trim() : "";
                    if (g.goods_type == 1) n = "1";
                    if (!n.matches("[1-9]\\d{0,3}")) throw fail("请填写购买学分：" + g.goods_name);
                    OrderLine l = new OrderLine();
                    l.goods_id = g.id;
                    l.goods_name = g.goods_name;
                    l.number = n;
                    l.price = g.price;
                    o.lines.add(l);
                    total = total.add(new BigDecimal(g.price).multiply(new BigDecimal(n)));
                }
                o.id = String.valueOf(nextOrderId++);
                o.userId = u.id;
                o.gmt_create = o.gmt_modified = now();
                o.orxder_no = "YH" + o.gmt_create.replaceAll("\\D", "") + String.format("%04d", Integer.parseInt(o.id));
                o.total_pri = total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
                orders.put(o.id, o);
                return ok("订单已生成", "orxder", orderJson(o));
            }
            case "/student/orxder.do": {
                JsonArray list = new JsonArray();
                List<Order> mine = new ArrayList<>();
                for (Order o : orders.values()) if (o.userId == u.id) mine.add(o);
                Collections.reverse(mine);
                for (Order o : mine) list.add(orderJson(o));
                return ok("成功", "orxders", list);
            }
            case "/student/orxder_detail.do": {
                Order o = userOrder(u, r.p("orxder_id"));
                JsonObject reply = ok("成功", "orxder", orderJson(o));
                reply.add("orxder_detail", GSON.toJsonTree(o.lines));
                return reply;
            }
            case "/student/orxder_remove.do": {
                Order o = userOrder(u, r.p("orxder_id"));
                if (o.status == 2) throw fail("已支付的订单不能取消");
                orders.remove(o.id);
                return ok("订单已取消");
            }
            case "/student/userpoint_list.do": {
                JsonObject o = ok("成功", "canUserPoint", u.points);
                o.add("list", new JsonArray());
                return o;
            }
            case "/student/user_prize.do":
                return ok("成功", "prize_num", u.prize_num);

            // ---- study cards
            case "/student/card.do": {
                Card c = card(r);
                Set<String> mine = new LinkedHashSet<>();
                for (Training t : userTrainings(u)) mine.add(t.id);
                JsonArray list = new JsonArray();
                for (String id : c.trainings) {
                    Training t = trainings.get(id);
                    JsonObject o = new JsonObject();
                    o.addProperty("training_id", t.id);
                    o.addProperty("year", t.year);
                    o.addProperty("level", String.valueOf(t.level));
                    o.addProperty("training_name", t.training_name);
                    o.addProperty("status", mine.contains(t.id) ? "1" : "0");
                    o.addProperty("credit", levelRequired(t));
                    list.add(o);
                }
                JsonObject o = ok("学习卡可用", "trainings", list);
                o.addProperty("card_no", c.card_no);
                o.addProperty("passwd", c.passwd);
                return o;
            }
            case "/student/card_use.do": {
                Card c = card(r);
                String tid = need(r, "training_id", "请选择培训");
                if (!c.trainings.contains(tid)) throw fail("该学习卡不能用于所选培训");
                for (Training t : userTrainings(u)) if (t.id.equals(tid)) throw fail("您已报名该培训");
                c.usedByMobile = u.mobile;
                u.trainingIds.add(tid);
                return ok("学习卡使用成功");
            }

            // ---- invoices
            case "/student/invoice_once.do": {
                for (int i = invoices.size() - 1; i >= 0; i--)
                    if (invoices.get(i).userId == u.id) return ok("成功", "invoice", invoices.get(i));
                return ok("暂无发票信息");
            }
            case "/student/invoice_apply.do": {
                Order o = userOrder(u, r.p("orxder_id"));
                if (o.status != 2) throw fail("订单未支付，不能申请发票");
                if (o.invoice_status != 0) throw fail("该订单已申请发票");
                Invoice inv = new Invoice();
                inv.invoice_name = need(r, "invoice_name", "请填写发票抬头");
                inv.type = r.p("type").isEmpty() ? "1" : r.p("type");
                inv.send_type = r.p("send_type").isEmpty() ? "1" : r.p("send_type");
                inv.invoice_number = inv.type.equals("1") ? need(r, "invoice_number", "请填写纳税人识别号") : r.p("invoice_number");
                inv.delivery_address = inv.send_type.equals("2") ? need(r, "delivery_address", "请填写邮寄地址") : r.p("delivery_address");
                inv.mobile = r.p("mobile");
                inv.email = r.p("email");
                inv.orxder_id = o.id;
                inv.userId = u.id;
                invoices.add(inv);
                o.invoice_status = 1;
                o.gmt_modified = now();
                return ok("发票申请已提交");
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ H5 pages

    String page(Req r) {
        String title, text;
        if (r.path.equals("/app/avatar.html") || r.path.equals("/app/welcome.html")) {
            // Billing stand-in: payment is never available here, so the order stays unpaid (status 1).
            title = r.path.contains("avatar") ? "支付宝支付" : "微信支付";
            String mobile = tokens.get(r.p("token"));
            Order o = orders.get(r.p("orxder_id"));
            if (mobile == null || o == null || o.userId != users.get(mobile).id) text = "订单不存在或登录已失效。";
            else text = "订单 " + o.orxder_no + "（¥" + o.total_pri + "）未支付：在线支付服务暂不可用，订单仍为待支付状态。";
        } else {
            JsonArray p = seed.getAsJsonObject("pages").getAsJsonArray(r.path);
            if (p == null) return null;
            title = p.get(0).getAsString();
            text = p.get(1).getAsString();
            if (!r.p("host_name").isEmpty()) text += " 地区：" + r.p("host_name");
            if (!r.p("training_id").isEmpty() && trainings.containsKey(r.p("training_id")))
                text = trainings.get(r.p("training_id")).training_name + "：" + text;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3><p>" + escape(text)
                + "</p></body></html>";
    }

    // ------------------------------------------------------------------ generated files

    /** Media served by the stand-in: every file is computed from the path and checked against seed and state. */
    static class Files {
        static final Map<String, byte[]> cache = new java.util.concurrent.ConcurrentHashMap<>();

        /** Returns {contentType, bytes}, or null when there is no such file. */
        static byte[][] file(PlatformServer s, Req r) throws IOException {
            String[] seg = r.path.substring(1).split("/");
            switch (seg[0]) {
                case "video": { // /video/<course_no>/<chapter_no>_<clarity>.mp4
                    Matcher m = Pattern.compile("(\\w+)_(\\d)\\.mp4").matcher(seg.length == 3 ? seg[2] : "");
                    Chapter ch = seg.length == 3 && m.matches() ? s.chapter(seg[1], m.group(1)) : null;
                    if (ch == null || Integer.parseInt(m.group(2)) >= s.courseByNo(seg[1]).clarities) return null;
                    int q = Integer.parseInt(m.group(2));
                    byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
                    return of("video/mp4", bytes(r.path, head, 6000 + 3000 * q + ch.duration * 20));
                }
                case "textbook": { // /textbook/<course_no>/<chapter_no>/<file>
                    Chapter ch = seg.length == 4 ? s.chapter(seg[1], seg[2]) : null;
                    if (ch == null || ch.textbook.isEmpty() || !ch.textbook.equals(seg[3])) return null;
                    String type = ch.textbook.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
                    byte[] head = ("%PDF-1.4\n% " + s.courseByNo(seg[1]).course_name + " " + ch.chapter_name + "\n")
                            .getBytes(StandardCharsets.UTF_8);
                    return of(type, bytes(r.path, head, 3000 + ch.duration * 10));
                }
                case "img": // /img/<kind>/<id>.png
                    return seg.length == 3 && seg[2].matches("[\\w-]+\\.png") ? of("image/png", png(r.path, 96, 96)) : null;
                case "cert": { // /cert/<user id>_<training id>.png, only for a completed training
                    Matcher m = Pattern.compile("(\\d+)_(\\d+)\\.png").matcher(seg.length == 2 ? seg[1] : "");
                    if (!m.matches()) return null;
                    for (User u : s.users.values()) {
                        if (u.id != Integer.parseInt(m.group(1))) continue;
                        for (Training t : s.userTrainings(u))
                            if (t.id.equals(m.group(2)) && s.trainingCompleted(u, t, s.selected(u, t.id)))
                                return of("image/png", png(r.path, 600, 420));
                    }
                    return null;
                }
                case "download": { // the app update
                    if (seg.length != 2 || !seg[1].equals("app.apk")) return null;
                    byte[] head = ("PK\u0003\u0004" + s.seed.getAsJsonObject("version").get("latest").getAsString())
                            .getBytes(StandardCharsets.ISO_8859_1);
                    return of("application/vnd.android.package-archive", bytes(r.path, head, 20000));
                }
                default:
                    return null;
            }
        }

        static byte[][] of(String type, byte[] data) {
            return new byte[][]{type.getBytes(StandardCharsets.UTF_8), data};
        }

        /** size bytes: the header, then bytes drawn from a generator seeded by the path (same path, same file). */
        static byte[] bytes(String key, byte[] head, int size) {
            byte[] b = new byte[size];
            new Random(key.hashCode()).nextBytes(b);
            System.arraycopy(head, 0, b, 0, Math.min(head.length, size));
            return b;
        }

        /** A solid PNG in a colour taken from the path, with a darker frame. */
        static byte[] png(String key, int w, int h) throws IOException {
            byte[] cached = cache.get(key);
            if (cached != null) return cached;
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            float hue = (key.hashCode() & 0xffff) / 65535f;
            g.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB(hue, 0.55f, 0.55f)));
            g.fillRect(0, 0, w, h);
            g.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB(hue, 0.35f, 0.95f)));
            g.fillRect(w / 12, h / 12, w - w / 6, h - h / 6);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            cache.put(key, out.toByteArray());
            return out.toByteArray();
        }
    }

    Course courseByNo(String courseNo) {
        for (Course c : courses.values()) if (c.course_no.equals(courseNo)) return c;
        return null;
    }

    Chapter chapter(String courseNo, String chapterNo) {
        Course c = courseByNo(courseNo);
        if (c != null) for (Chapter ch : c.chapters) if (ch.chapter_no.equals(chapterNo)) return ch;
        return null;
    }
}

// Backend stand-in for this app: HTTPS server, routing, request parsing and the test hooks.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves https://app.example/api/v1/ and /api/ (same routes), the image hosts, the payment pages,
 * the highlight API and Facebook's GET /v<version>/me (dispatched by the Host header) on
 * 127.0.0.1:443 (-Dbackend.port).
 * Files come from -Dbackend.dir (default stubs/backend): server.p12, data/*.json.
 *
 * Seeded accounts (data/users.json), all without a plan:
 *   phone 09123456789, password secret123, name "Golden Tester" (id 1, profile_id GG100001);
 *   ranked users id 2..13, phones 09250000002..09250000013, password "password".
 * Tokens travel as "Authorization: Bearer <token>". Payments never activate a plan; tests call
 * setPlanEndDate(...) to make a user paid. get/settings reads -Dbackend.otp ("1") and
 * -Dbackend.version ("14") on every request (setOtpService / setVersion set them).
 */
public final class Backend {
    static final String HIGHLIGHT_HOST = "free-football-soccer-videos.p.rapidapi.com";
    static final String GRAPH_HOST = "graph.facebook.com";
    private static final char[] PASS = "changeit".toCharArray();
    private static final Map<String, Function<Req, Res>> ROUTES = new HashMap<>();
    /** A string literal is one object per JVM, so this lock also spans class loaders (Robolectric). */
    private static final String JVM_LOCK = "backend.Backend.start";
    private static HttpsServer server;

    static {
        route("POST user/register", Accounts::register);
        route("POST user/no-otp/register", Accounts::directRegister);
        route("POST otp/send", Accounts::sendOtp);
        route("POST otp/verify", Accounts::verifyOtp);
        route("POST user/login", Accounts::signIn);
        route("POST login", Accounts::login);
        route("POST fb-login", Accounts::fbLogin);
        route("POST forgot/password", Accounts::forgotPassword);
        route("POST reset/password", Accounts::resetPassword);
        route("GET logout", Accounts::logout);
        route("GET profile", Accounts::account);
        route("GET profile/{id}", Accounts::profile);
        route("POST user-profile-edit", Accounts::editProfile);
        route("GET generate-user", Accounts::generateUser);
        route("POST get_estimations_by_date", r -> Tips.byDate(r, "estimations"));
        route("POST get_changes_by_date", r -> Tips.byDate(r, "changes"));
        route("POST get_percentages_by_date", r -> Tips.byDate(r, "percentages"));
        route("GET get_estimations_by_id", Tips::detail);
        route("GET get_all_estimations_by_user", Tips::all);
        route("GET changes", r -> Tips.rows(r, "changes"));
        route("GET percentages", r -> Tips.rows(r, "percentages"));
        route("POST play-tips", r -> Tips.play(r, true, true));
        route("POST play-tips-odd", r -> Tips.play(r, true, false));
        route("POST play-tips-over-under", r -> Tips.play(r, false, true));
        route("GET get-user-tips-history", Tips::history);
        route("GET get-user-list-byrank", Tips::ranking);
        route("GET get/subscriptions", Shop::plans);
        route("GET get/payments", Shop::payments);
        route("POST process/payment", Shop::pay);
        route("GET get/settings", Shop::settings);
        route("GET ads/changes", r -> Shop.ad("changes"));
        route("GET ads/percentages", r -> Shop.ad("percentages"));
        route("GET ads/estimate", r -> Shop.ad("estimate"));
        route("GET ads/estimate/detail", r -> Shop.ad("estimate_detail"));
    }

    private Backend() {
    }

    /**
     * Binds the server once per JVM; later calls do nothing, also from another class loader. The
     * running server registers an MBean, through which every copy of this class reaches its state.
     */
    public static synchronized void start() {
        synchronized (JVM_LOCK) {
            if (mbeans().isRegistered(name())) return;
            try {
                Store.load(dir());
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(dir().resolve("server.p12"))) {
                    ks.load(in, PASS);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, PASS);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port()), 64);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-worker");
                    t.setDaemon(true);
                    return t;
                }));
                s.createContext("/", Backend::handle);
                // The dispatcher thread inherits daemon status from the thread that calls start().
                Thread starter = new Thread(s::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                server = s;
                mbeans().registerMBean(new Hooks(), name());
            } catch (Exception e) {
                throw new IllegalStateException("backend failed to start on port " + port(), e);
            }
        }
    }

    public static void stop() {
        synchronized (JVM_LOCK) {
            if (mbeans().isRegistered(name())) call("stop");
        }
    }

    /** Reloads the data files and forgets users, sessions, OTPs, picks, uploads and orders. */
    public static void reset() {
        call("reset");
    }

    public static int port() {
        return Integer.getInteger("backend.port", 443);
    }

    /** The code otp/send last issued for this phone, or null. */
    public static String lastOtp(String phone) {
        return (String) call("lastOtp", phone);
    }

    /**
     * Test hook: gives the user (by phone or username) a plan ending on endDate (yyyy-MM-dd),
     * or removes the plan when endDate is null. Returns false for an unknown user.
     */
    public static boolean setPlanEndDate(String phoneOrName, String endDate) {
        return (Boolean) call("setPlanEndDate", phoneOrName, endDate);
    }

    /** get/settings is_active_otp_service: "1" = OTP sign-up (default), "0" = direct sign-up. Same as -Dbackend.otp. */
    public static void setOtpService(String value) {
        System.setProperty("backend.otp", value);
    }

    /** get/settings version (default "14"); above 14 the app forces an update. Same as -Dbackend.version. */
    public static void setVersion(String value) {
        System.setProperty("backend.version", value);
    }

    public static void main(String[] a) throws InterruptedException {
        start();
        System.out.println("backend listening on https://127.0.0.1:" + port() + " (dir " + dir().toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // ---- hooks shared by every copy of this class in the JVM ----

    private static MBeanServer mbeans() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    private static ObjectName name() {
        try {
            return new ObjectName("backend:type=Backend,port=" + port());
        } catch (MalformedObjectNameException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(String op, Object... args) {
        if (!mbeans().isRegistered(name())) start();
        try {
            return mbeans().invoke(name(), op, args, null);
        } catch (Exception e) {
            throw new IllegalStateException("backend hook " + op + " failed", e);
        }
    }

    /** Runs the hooks in the class loader that owns the server. */
    private static final class Hooks implements DynamicMBean {
        public Object invoke(String op, Object[] a, String[] signature) throws MBeanException {
            if (op.equals("stop")) {
                try {
                    mbeans().unregisterMBean(name());
                } catch (JMException e) {
                    throw new MBeanException(e);
                }
                server.stop(0);
                server = null;
                return null;
            }
            synchronized (Store.class) {
                switch (op) {
                    case "reset":
                        Store.load(dir());
                        return null;
                    case "lastOtp":
                        Store.Otp o = Store.otps.get((String) a[0]);
                        return o == null ? null : o.code;
                    case "setPlanEndDate":
                        return planEnd((String) a[0], (String) a[1]);
                    default:
                        throw new IllegalArgumentException("unknown hook " + op);
                }
            }
        }

        public MBeanInfo getMBeanInfo() {
            return new MBeanInfo(Backend.class.getName(), "backend stand-in", null, null, null, null);
        }

        public Object getAttribute(String attribute) throws AttributeNotFoundException {
            throw new AttributeNotFoundException(attribute);
        }

        public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
            throw new AttributeNotFoundException(attribute.getName());
        }

        public AttributeList getAttributes(String[] attributes) {
            return new AttributeList();
        }

        public AttributeList setAttributes(AttributeList attributes) {
            return new AttributeList();
        }
    }

    private static boolean planEnd(String phoneOrName, String endDate) {
        Store.User u = Store.byPhone(phoneOrName);
        if (u == null) u = Store.byName(phoneOrName);
        if (u == null) return false;
        if (endDate == null) {
            u.planId = 0;
            u.startDate = u.endDate = null;
            return true;
        }
        LocalDate.parse(endDate);
        if (u.planId == 0) u.planId = Store.plans.get(0).getAsJsonObject().get("id").getAsInt();
        if (u.startDate == null) u.startDate = Store.today().toString();
        u.endDate = endDate;
        return true;
    }

    static Path dir() {
        return Paths.get(System.getProperty("backend.dir", "stubs/backend"));
    }

    private static void route(String key, Function<Req, Res> handler) {
        ROUTES.put(key, handler);
    }

    private static void handle(HttpExchange x) throws IOException {
        Res res;
        try {
            Req r = new Req(x);
            synchronized (Store.class) {
                res = dispatch(r);
            }
            if (Boolean.getBoolean("backend.log"))
                System.err.println("backend: " + r.method + " " + r.host + x.getRequestURI() + " -> " + res.status);
        } catch (IllegalArgumentException e) {
            res = fail(400, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            res = fail(500, "Server error: " + e);
        }
        x.getResponseHeaders().set("Content-Type", res.type);
        x.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) {
            try (OutputStream out = x.getResponseBody()) {
                out.write(res.body);
            }
        }
        x.close();
    }

    private static Res dispatch(Req r) {
        if (r.host.equals(HIGHLIGHT_HOST)) {
            if (!r.path.equals("/") && !r.path.isEmpty()) return fail(404, "Unknown endpoint: " + r.path);
            return r.method.equals("GET") ? Media.highlights(r) : fail(405, "Method not allowed");
        }
        if (r.host.equals(GRAPH_HOST)) {
            // Only GET on a versioned /me path is answered for the Graph host. Every other path or
            // method there gets 404, although Facebook's Graph API serves many more endpoints.
            boolean me = r.method.equals("GET") && r.path.matches("/v[\\d.]+/me");
            return me ? Accounts.facebookMe(r) : fail(404, "Unknown endpoint: " + r.path);
        }
        if (r.host.equals("app.example") && r.path.startsWith("/api/")) {
            return api(r, r.path.startsWith("/api/v1/") ? r.path.substring(8) : r.path.substring(5));
        }
        if (r.host.equals("app.example") && r.path.startsWith("/pay/")) return Shop.payPage(r.path.substring(5));
        return Media.serve(r);
    }

    private static Res api(Req r, String p) {
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String path = p;
        if (p.matches("profile/\\d+")) {
            r.p.put("userId", p.substring(8));
            path = "profile/{id}";
        }
        Function<Req, Res> h = ROUTES.get(r.method + " " + path);
        if (h != null) return h.apply(r);
        String suffix = " " + path;
        boolean known = ROUTES.keySet().stream().anyMatch(k -> k.endsWith(suffix));
        return known ? fail(405, "Method " + r.method + " is not allowed for " + p) : fail(404, "Unknown endpoint: " + p);
    }

    // ---- responses ----

    static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Res json(int status, JsonElement e) {
        return new Res(status, "application/json; charset=utf-8", Store.GSON.toJson(e).getBytes(UTF_8));
    }

    static JsonObject envelope(boolean ok, JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        o.add("data", data);
        o.addProperty("message", message);
        return o;
    }

    /** HTTP 200 with the app's {success, data, message} envelope. */
    static Res env(boolean ok, JsonElement data, String message) {
        return json(200, envelope(ok, data, message));
    }

    static Res fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return json(status, o);
    }

    static Res unauth() {
        return fail(401, "Unauthenticated.");
    }

    static Res html(int status, String body) {
        return new Res(status, "text/html; charset=utf-8", ("<!doctype html><html><head><meta charset='utf-8'>"
                + "<title>Stand-in</title></head><body>" + body + "</body></html>").getBytes(UTF_8));
    }

    // ---- requests ----

    static final class Req {
        final String method, host, path;
        final Headers h;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Req(HttpExchange x) throws IOException {
            method = x.getRequestMethod().toUpperCase();
            h = x.getRequestHeaders();
            String hh = h.getFirst("Host") == null ? "app.example" : h.getFirst("Host").replaceFirst(":\\d+$", "").toLowerCase();
            host = hh.equals("127.0.0.1") || hh.equals("localhost") ? "app.example" : hh;
            path = x.getRequestURI().getPath();
            form(x.getRequestURI().getRawQuery());
            byte[] body = x.getRequestBody().readAllBytes();
            String ct = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
            String lct = ct.toLowerCase();
            if (lct.contains("multipart/form-data")) multipart(body, ct);
            else if (lct.contains("x-www-form-urlencoded")) form(new String(body, UTF_8));
            else if (body.length > 0 && (lct.contains("json") || body[0] == '{')) json(body);
        }

        /** Parameter value, trimmed, or "" when absent. */
        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The token with any number of "Bearer " prefixes removed, or null. */
        String token() {
            String a = h.getFirst("Authorization");
            if (a == null) return null;
            a = a.trim();
            while (a.regionMatches(true, 0, "Bearer ", 0, 7)) a = a.substring(7).trim();
            return a.isEmpty() ? null : a;
        }

        /** The user of a valid session, or null. */
        Store.User user() {
            return Store.sessionUser(token());
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void json(byte[] body) {
            JsonElement e;
            try {
                e = Store.GSON.fromJson(new String(body, UTF_8), JsonElement.class);
            } catch (JsonParseException ex) {
                throw new IllegalArgumentException("Malformed JSON body.");
            }
            if (e == null || !e.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive()) p.put(en.getKey(), v.getAsString());
                else if (!v.isJsonNull()) p.put(en.getKey(), v.toString());
            }
        }

        private void multipart(byte[] b, String ct) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (!bm.find()) throw new IllegalArgumentException("Multipart body without boundary.");
            byte[] delim = ("--" + bm.group(1)).getBytes(ISO_8859_1);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
                int next = indexOf(b, delim, start);
                int headEnd = indexOf(b, "\r\n\r\n".getBytes(ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(b, start, headEnd - start, UTF_8);
                byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name != null && file != null) {
                    files.put(name, data);
                    fileNames.put(name, file);
                } else if (name != null) {
                    p.put(name, new String(data, UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] pat, int from) {
            outer:
            for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
                for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}

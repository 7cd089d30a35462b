// Backend stand-in for this app: in-memory state, seed data and the shared rules.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/** All state lives here; callers hold the Store.class lock (Backend.handle does). */
final class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        int id, planId;
        String username, phone, password, fbId, photo, profileId, createdAt, startDate, endDate;
        Double baseRank;
    }

    /** One pick per user and match: teamId 0 = no handicap pick, over null = no over/under pick. */
    static final class Pick {
        int id, userId, matchId, teamId;
        String over, under;
    }

    static final class Otp {
        String code, type, key;
        boolean used;
    }

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, Integer> sessions = new HashMap<>();
    static final Map<String, Otp> otps = new HashMap<>();
    static final List<Pick> picks = new ArrayList<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    static final List<JsonObject> leagues = new ArrayList<>();
    static final Map<Integer, JsonObject> teams = new HashMap<>(), matches = new LinkedHashMap<>();
    static JsonArray plans, payments, ads, highlights;
    static int seq;

    private Store() {
    }

    static void load(Path dir) {
        users.clear();
        sessions.clear();
        otps.clear();
        picks.clear();
        uploads.clear();
        orders.clear();
        leagues.clear();
        teams.clear();
        matches.clear();
        seq = 1;
        for (JsonElement e : read(dir, "leagues.json", "leagues")) leagues.add(e.getAsJsonObject());
        leagues.sort(Comparator.comparingInt(l -> l.get("priority").getAsInt()));
        for (JsonElement e : read(dir, "leagues.json", "teams")) teams.put(id(e.getAsJsonObject()), e.getAsJsonObject());
        for (JsonElement e : read(dir, "matches.json", "matches")) matches.put(id(e.getAsJsonObject()), e.getAsJsonObject());
        plans = read(dir, "plans.json", "plans");
        payments = read(dir, "plans.json", "payments");
        ads = read(dir, "ads.json", "ads");
        highlights = read(dir, "highlights.json", "highlights");
        for (JsonElement e : read(dir, "users.json", "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = id(o);
            u.username = str(o, "username");
            u.phone = str(o, "phone_number");
            u.password = str(o, "password");
            u.photo = str(o, "profile_photo");
            u.baseRank = o.has("rank") ? o.get("rank").getAsDouble() : null;
            u.profileId = "GG" + (100000 + u.id);
            u.createdAt = today().minusDays(30).atTime(9, 0).format(STAMP);
            users.put(u.id, u);
            if (!o.has("picks")) continue;
            for (JsonElement pe : o.getAsJsonArray("picks")) {
                JsonObject p = pe.getAsJsonObject(), m = matches.get(p.get("match").getAsInt());
                String side = str(p, "team"), ou = str(p, "ou");
                Pick pick = addPick(u.id, id(m));
                if (side != null) pick.teamId = m.get(side).getAsInt();
                if (ou != null) {
                    pick.over = ou.equals("over") ? "yes" : "no";
                    pick.under = ou.equals("under") ? "yes" : "no";
                }
            }
        }
    }

    private static JsonArray read(Path dir, String file, String key) {
        try (Reader r = Files.newBufferedReader(dir.resolve("data").resolve(file), UTF_8)) {
            return GSON.fromJson(r, JsonObject.class).getAsJsonArray(key);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- users and sessions ----

    static User byPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    static User byName(String name) {
        for (User u : users.values()) if (name != null && name.equals(u.username)) return u;
        return null;
    }

    static User newUser(String name, String phone, String password) {
        User u = new User();
        u.id = users.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        u.username = name;
        u.phone = phone;
        u.password = password;
        u.profileId = "GG" + (100000 + u.id);
        u.createdAt = LocalDateTime.now().format(STAMP);
        users.put(u.id, u);
        return u;
    }

    static String login(User u) {
        String token = randomHex(20);
        sessions.put(token, u.id);
        return token;
    }

    static User sessionUser(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RND.nextInt(256)));
        return sb.toString();
    }

    /** A plan counts while its end date is today or later. */
    static boolean active(User u) {
        return u != null && u.endDate != null && !LocalDate.parse(u.endDate).isBefore(today());
    }

    static JsonObject plan(int id) {
        for (JsonElement e : plans) if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
        return null;
    }

    // ---- dates ----

    static LocalDate today() {
        return LocalDate.now();
    }

    /** Accepts the app's unpadded "2024-3-5" as well as "2024-03-05"; null when invalid. */
    static LocalDate parseDate(String s) {
        String[] f = s == null ? new String[0] : s.trim().split("-");
        if (f.length != 3) return null;
        try {
            return LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalDate dateOf(JsonObject m) {
        return today().plusDays(m.get("day").getAsInt());
    }

    static long daysBetween(LocalDate a, LocalDate b) {
        return ChronoUnit.DAYS.between(a, b);
    }

    // ---- matches, picks and results ----

    static boolean finished(JsonObject m) {
        return str(m, "home_final_result") != null && str(m, "away_final_result") != null;
    }

    /** Tips are taken for matches of today and later that have no result yet. */
    static boolean open(JsonObject m) {
        return !finished(m) && m.get("day").getAsInt() >= 0;
    }

    static JsonObject league(int id) {
        for (JsonObject l : leagues) if (id(l) == id) return l;
        return null;
    }

    /** Matches of paid leagues are for users with an active plan only. */
    static boolean locked(JsonObject m, User u) {
        return league(m.get("leagueId").getAsInt()).get("is_paid").getAsInt() == 1 && !active(u);
    }

    static Pick pick(int userId, int matchId) {
        for (Pick p : picks) if (p.userId == userId && p.matchId == matchId) return p;
        return null;
    }

    static Pick addPick(int userId, int matchId) {
        Pick p = new Pick();
        p.id = seq++;
        p.userId = userId;
        p.matchId = matchId;
        picks.add(p);
        return p;
    }

    /** Handicap result for the picked team: "1" won, "0" draw, "-1" lost; null while open. */
    static String oddResult(JsonObject m, Pick p) {
        if (!finished(m) || p.teamId == 0) return null;
        int hg = m.get("home_final_result").getAsInt(), ag = m.get("away_final_result").getAsInt();
        boolean homeFav = m.get("odd_team").getAsInt() == m.get("home").getAsInt();
        double margin = (homeFav ? hg - ag : ag - hg) - num(str(m, "odd"));
        boolean pickedFav = p.teamId == m.get("odd_team").getAsInt();
        return String.valueOf((int) Math.signum(pickedFav ? margin : -margin));
    }

    /** Over/under result of the pick against the goal line, as above. */
    static String ouResult(JsonObject m, Pick p) {
        if (!finished(m) || p.over == null) return null;
        double diff = m.get("home_final_result").getAsInt() + m.get("away_final_result").getAsInt() - num(str(m, "over_under_odd"));
        return String.valueOf((int) Math.signum("yes".equals(p.over) ? diff : -diff));
    }

    /** Seed rank plus the results of the user's settled picks; null for a user who never ranked. */
    static Double rank(User u) {
        boolean ranked = u.baseRank != null;
        double r = ranked ? u.baseRank : 0;
        for (Pick p : picks) {
            if (p.userId != u.id || !finished(matches.get(p.matchId))) continue;
            ranked = true;
            String a = oddResult(matches.get(p.matchId), p), b = ouResult(matches.get(p.matchId), p);
            r += (a == null ? 0 : Integer.parseInt(a)) + (b == null ? 0 : Integer.parseInt(b));
        }
        return ranked ? r : null;
    }

    /** Users that have a rank, best first. */
    static List<User> ranked() {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) if (rank(u) != null) list.add(u);
        list.sort(Comparator.comparing((User u) -> rank(u)).reversed().thenComparingInt(u -> u.id));
        return Collections.unmodifiableList(list);
    }

    // ---- small JSON helpers ----

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 12.0 -> "12", 9.5 -> "9.5". */
    static String fmt(Double d) {
        return d == null ? null : new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
    }
}

// Backend stand-in for this app: estimations, price changes, percentages, tips and ranking.
package backend;

import backend.Backend.Req;
import backend.Backend.Res;
import backend.Store.Pick;
import backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import static backend.Backend.env;
import static backend.Backend.fail;

final class Tips {
    private Tips() {
    }

    /** The by-date lists: kind "estimations" (all matches), "changes" or "percentages" (matches with that data). */
    static Res byDate(Req r, String kind) {
        LocalDate d = Store.parseDate(r.s("date"));
        if (d == null) return fail(422, "The date must look like 2024-3-5.");
        List<JsonObject> ms = new ArrayList<>();
        for (JsonObject m : Store.matches.values()) if (Store.dateOf(m).equals(d) && has(m, kind)) ms.add(m);
        JsonArray data = groups(ms, r.user());
        return env(data.size() > 0, data, data.size() > 0 ? "Found " + ms.size() + " matches." : "No " + kind + " for " + d + ".");
    }

    private static boolean has(JsonObject m, String kind) {
        return kind.equals("estimations") || Store.str(m, kind.equals("changes") ? "start_body" : "home_can_win") != null;
    }

    /** Determine rows: one per league in priority order, with is_login/subscribed for the caller. */
    private static JsonArray groups(List<JsonObject> ms, User u) {
        JsonArray out = new JsonArray();
        for (JsonObject l : Store.leagues) {
            JsonArray list = new JsonArray();
            for (JsonObject m : ms) if (m.get("leagueId").getAsInt() == Store.id(l)) list.add(match(m, u));
            if (list.size() == 0) continue;
            JsonObject g = new JsonObject();
            g.addProperty("league_id", Store.id(l));
            g.addProperty("league_name", Store.str(l, "name"));
            g.addProperty("league_icon", Store.str(l, "icon"));
            g.add("priority", l.get("priority"));
            g.add("is_paid", l.get("is_paid"));
            g.addProperty("is_login", u != null ? 1 : 0);
            g.addProperty("subscribed", Store.active(u) ? 1 : 0);
            g.add("match", list);
            out.add(g);
        }
        return out;
    }

    /** A Match as the app reads it; can_play_* are false once the viewer has that pick. */
    private static JsonObject match(JsonObject m, User viewer) {
        JsonObject o = m.deepCopy(), home = Store.teams.get(m.get("home").getAsInt()), away = Store.teams.get(m.get("away").getAsInt());
        o.remove("day");
        o.addProperty("estimation_id", Store.id(m));
        o.addProperty("date", Store.dateOf(m).toString());
        o.addProperty("home_team_name", Store.str(home, "name"));
        o.addProperty("home_team_icon", Store.str(home, "icon"));
        o.addProperty("away_team_name", Store.str(away, "name"));
        o.addProperty("away_team_icon", Store.str(away, "icon"));
        if (!o.has("changes_start_time")) o.add("changes_start_time", m.get("time"));
        boolean open = Store.open(m);
        Pick p = viewer == null ? null : Store.pick(viewer.id, Store.id(m));
        o.addProperty("play_status", open);
        o.addProperty("can_play_tip", open && (p == null || p.teamId == 0));
        o.addProperty("can_play_over_under", open && (p == null || p.over == null));
        return o;
    }

    /** get_estimations_by_id: the session decides access; user_id stands in for the viewer without one. */
    static Res detail(Req r) {
        JsonObject m = Store.matches.get(r.i("estimation_id", -1));
        if (m == null) return fail(404, "Estimation not found.");
        User s = r.user(), viewer = s != null ? s : Store.users.get(r.i("user_id", -1));
        if (Store.locked(m, s)) return env(false, null, "Subscribe to see this estimation.");
        return env(true, match(m, viewer), "Estimation " + Store.id(m) + ".");
    }

    /** All league/day rows, newest day first, paged by page and per_page. */
    static Res all(Req r) {
        int page = Math.max(1, r.i("page", 1)), per = Math.max(1, r.i("per_page", 10));
        TreeSet<Integer> days = new TreeSet<>(Comparator.reverseOrder());
        for (JsonObject m : Store.matches.values()) days.add(m.get("day").getAsInt());
        JsonArray rows = new JsonArray(), slice = new JsonArray();
        for (int day : days) {
            List<JsonObject> ms = new ArrayList<>();
            for (JsonObject m : Store.matches.values()) if (m.get("day").getAsInt() == day) ms.add(m);
            rows.addAll(groups(ms, r.user()));
        }
        for (int i = (page - 1) * per; i < Math.min(rows.size(), page * per); i++) slice.add(rows.get(i));
        JsonObject d = new JsonObject();
        d.add("data", slice);
        return env(true, d, "Page " + page + ".");
    }

    /** GET changes / percentages: flat rows for today and later; paid leagues only with a plan. */
    static Res rows(Req r, String kind) {
        User u = r.user();
        if (u == null) return Backend.unauth();
        List<JsonObject> ms = new ArrayList<>();
        for (JsonObject m : Store.matches.values())
            if (m.get("day").getAsInt() >= 0 && has(m, kind) && !Store.locked(m, u)) ms.add(m);
        ms.sort(Comparator.comparing((JsonObject m) -> m.get("day").getAsInt()).thenComparing(m -> Store.str(m, "time")));
        JsonArray out = new JsonArray();
        String[] keys = kind.equals("changes")
                ? new String[]{"start_body", "start_body", "start_goal", "start_goal", "morning_body", "morning_body",
                "morning_goal", "morning_goal", "evening_body", "evening_body", "evening_goal", "evening_goal"}
                : new String[]{"home", "home_can_win", "draw", "can_draw", "away", "away_can_win",
                "goal_over", "over", "goal_under", "under"};
        for (JsonObject m : ms) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.id(m));
            o.addProperty("start_date", Store.dateOf(m) + " " + Store.str(m, "time"));
            o.addProperty("match", teamName(m, "home") + " vs " + teamName(m, "away"));
            for (int i = 0; i < keys.length; i += 2) o.addProperty(keys[i], Store.orEmpty(Store.str(m, keys[i + 1])));
            out.add(o);
        }
        // 202 (accepted) for a session without a plan: the paid leagues are left out.
        return Backend.json(Store.active(u) ? 200 : 202, Backend.envelope(true, out, out.size() + " " + kind + "."));
    }

    private static String teamName(JsonObject m, String side) {
        return Store.str(Store.teams.get(m.get(side).getAsInt()), "name");
    }

    /** play-tips, play-tips-odd, play-tips-over-under: one pick of each kind per user and match. */
    static Res play(Req r, boolean odd, boolean ou) {
        User u = r.user();
        if (u == null) return Backend.unauth();
        if (r.i("user_id", -1) != u.id) return fail(403, "user_id does not match the logged-in user.");
        JsonObject m = Store.matches.get(r.i("estimation_id", -1));
        if (m == null) return fail(404, "Estimation not found.");
        if (Store.locked(m, u)) return env(false, null, "Subscribe to tip on this match.");
        if (!Store.open(m)) return env(false, null, "Tipping is closed for this match.");
        int id = Store.id(m), team = r.i("play_team_id", 0);
        String over = r.s("over"), under = r.s("under");
        Pick p = Store.pick(u.id, id);
        if (odd && p != null && p.teamId != 0 || ou && p != null && p.over != null)
            return env(false, null, "You already tipped on this match.");
        if (odd && team != m.get("home").getAsInt() && team != m.get("away").getAsInt())
            return env(false, null, "play_team_id must be the home or the away team.");
        if (ou && !(over.equals("yes") && under.equals("no") || over.equals("no") && under.equals("yes")))
            return env(false, null, "Choose either over or under (yes/no).");
        if (p == null) p = Store.addPick(u.id, id);
        if (odd) p.teamId = team;
        if (ou) {
            p.over = over;
            p.under = under;
        }
        int h = 0, a = 0, ov = 0, un = 0;
        for (Pick x : Store.picks) {
            if (x.matchId != id) continue;
            if (x.teamId == m.get("home").getAsInt()) h++;
            else if (x.teamId != 0) a++;
            if ("yes".equals(x.over)) ov++;
            else if ("yes".equals(x.under)) un++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("user_id", u.id);
        d.addProperty("estimation_id", id);
        d.addProperty("play_team_id", p.teamId);
        d.addProperty("over", Store.orEmpty(p.over));
        d.addProperty("under", Store.orEmpty(p.under));
        d.addProperty("id", p.id);
        d.addProperty("home_odd_voting", pct(h, h + a));
        d.addProperty("away_odd_voting", pct(a, h + a));
        d.addProperty("over_tip_voting", pct(ov, ov + un));
        d.addProperty("under_tip_voting", pct(un, ov + un));
        return env(true, d, "Your tip has been saved.");
    }

    private static float pct(int part, int all) {
        return all == 0 ? 0f : Math.round(part * 1000f / all) / 10f;
    }

    /** get-user-tips-history: open picks as current_tips, settled ones (newest first) as tips_history. */
    static Res history(Req r) {
        User u = Store.users.get(r.i("user_id", -1));
        if (u == null) return fail(404, "User not found.");
        List<Pick> mine = new ArrayList<>();
        for (Pick p : Store.picks) if (p.userId == u.id) mine.add(p);
        mine.sort(Comparator.comparing(p -> Store.matches.get(p.matchId).get("day").getAsInt()));
        JsonArray current = new JsonArray(), past = new JsonArray();
        int odd = 0, ou = 0;
        for (Pick p : mine) {
            JsonObject m = Store.matches.get(p.matchId), home = Store.teams.get(m.get("home").getAsInt()),
                    away = Store.teams.get(m.get("away").getAsInt()), t = new JsonObject();
            odd += p.teamId != 0 ? 1 : 0;
            ou += p.over != null ? 1 : 0;
            t.addProperty("home", Store.str(home, "name"));
            t.addProperty("away", Store.str(away, "name"));
            t.addProperty("play_team_name", p.teamId == 0 ? "" : Store.str(Store.teams.get(p.teamId), "name"));
            t.addProperty("tips_result", Store.oddResult(m, p));
            t.addProperty("isCurrent", !Store.finished(m));
            t.addProperty("over", p.over);
            t.addProperty("under", p.under);
            t.addProperty("over_under_result", Store.ouResult(m, p));
            for (String k : new String[]{"odd", "odd_sign", "odd_value", "over_under_odd", "over_under_sign", "over_under_odd_value"})
                t.addProperty(k, Store.orEmpty(Store.str(m, k)));
            t.addProperty("home_icon", Store.str(home, "icon"));
            t.addProperty("away_icon", Store.str(away, "icon"));
            if (Store.finished(m)) past.add(t);
            else current.add(t);
        }
        JsonArray history = new JsonArray();
        for (int i = past.size() - 1; i >= 0; i--) history.add(past.get(i));
        JsonObject info = new JsonObject(), d = new JsonObject();
        info.addProperty("username", u.username);
        info.addProperty("profile_photo", u.photo);
        info.addProperty("rank", Store.fmt(Store.rank(u)));
        info.addProperty("tip_count", String.valueOf(mine.size()));
        info.addProperty("odd_tip_count", odd);
        info.addProperty("over_under_tip_count", ou);
        d.add("user_info", info);
        d.add("current_tips", current);
        d.add("tips_history", history);
        return env(true, d, "Tips of " + u.username + ".");
    }

    /** get-user-list-byrank: ranked users, highest rank first, paged by page and page_size. */
    static Res ranking(Req r) {
        int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("page_size", 10));
        List<User> ranked = Store.ranked();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(ranked.size(), page * size); i++) {
            User u = ranked.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("username", u.username);
            o.addProperty("profile_photo", Store.orEmpty(u.photo));
            o.addProperty("rank", Store.fmt(Store.rank(u)));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("current_page", page);
        d.add("data", list);
        d.addProperty("last_page", Math.max(1, (ranked.size() + size - 1) / size));
        return env(true, d, "Ranking page " + page + ".");
    }
}

// Backend stand-in for this app: registration, OTP, logins, passwords and profiles.
package backend;

import backend.Backend.Req;
import backend.Backend.Res;
import backend.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;

import static backend.Backend.env;
import static backend.Backend.fail;
import static backend.Backend.json;

final class Accounts {
    private Accounts() {
    }

    // ---- OTP and registration ----

    /** type REGISTER needs a new phone, FORGET_PASSWORD a registered one. */
    static Res sendOtp(Req r) {
        String phone = r.s("phone_number"), type = r.s("type").toUpperCase();
        if (phone.isEmpty()) return fail(422, "The phone number field is required.");
        if (!type.equals("REGISTER") && !type.equals("FORGET_PASSWORD")) return fail(422, "Unknown OTP type: " + type);
        User u = Store.byPhone(phone);
        if (type.equals("REGISTER") && u != null) return env(false, new JsonArray(), "This phone number is already registered.");
        if (type.equals("FORGET_PASSWORD") && u == null) return env(false, new JsonArray(), "No account uses this phone number.");
        Store.Otp o = new Store.Otp();
        o.code = String.format("%06d", Store.RND.nextInt(1_000_000));
        o.type = type;
        Store.otps.put(phone, o);
        return env(true, new JsonArray(), "OTP code sent to " + phone + ".");
    }

    static Res verifyOtp(Req r) {
        Store.Otp o = Store.otps.get(r.s("phone_number"));
        if (o == null || o.used || !o.code.equals(r.s("otp_code"))) return env(false, null, "Invalid OTP code.");
        o.used = true;
        o.key = Store.randomHex(16);
        JsonObject d = new JsonObject();
        d.addProperty("verifyKey", o.key);
        return env(true, d, "OTP verified.");
    }

    /** Sign-up after otp/verify; errors are HTTP 422 because the app reads data without checking success. */
    static Res register(Req r) {
        String phone = r.s("phone_number");
        Store.Otp o = Store.otps.get(phone);
        if (o == null || o.key == null || !o.type.equals("REGISTER") || !o.key.equals(r.s("verify_key")))
            return fail(422, "Invalid verify key. Please verify your phone number again.");
        String error = checkNew(r, phone);
        if (error != null) return fail(422, error);
        Store.otps.remove(phone);
        return created(r, phone);
    }

    /** Sign-up without OTP; errors are success=false, which DirectSignUpActivity shows. */
    static Res directRegister(Req r) {
        String phone = r.s("phone_number"), error = checkNew(r, phone);
        return error != null ? env(false, null, error) : created(r, phone);
    }

    private static String checkNew(Req r, String phone) {
        if (phone.isEmpty()) return "The phone number field is required.";
        if (r.s("username").isEmpty()) return "The username field is required.";
        if (r.s("password").isEmpty()) return "The password field is required.";
        if (!r.s("password").equals(r.s("password_confirmation"))) return "The password confirmation does not match.";
        if (Store.byPhone(phone) != null) return "The phone number has already been taken.";
        return null;
    }

    private static Res created(Req r, String phone) {
        User u = Store.newUser(r.s("username"), phone, r.s("password"));
        return env(true, userData(u, Store.login(u)), "Registered successfully.");
    }

    // ---- logins ----

    /** user/login by phone number; no plan needed. */
    static Res signIn(Req r) {
        User u = Store.byPhone(r.s("phone_number"));
        if (u == null || !u.password.equals(r.s("password"))) return env(false, null, "Invalid phone number or password.");
        JsonObject d = new JsonObject();
        d.addProperty("user_id", u.id);
        d.addProperty("name", u.username);
        d.addProperty("token", Store.login(u));
        d.addProperty("subscription_plan_id", u.planId == 0 ? null : u.planId);
        d.addProperty("subscription_end_date", u.endDate);
        return env(true, d, "Login successful.");
    }

    /**
     * Password grant by username or phone (form or JSON): 200 with a token when the user has an
     * active plan, 201 with success=false and data.end_date when not, 401 for bad credentials.
     */
    static Res login(Req r) {
        if (!r.s("grant_type").equals("password")) return fail(400, "Unsupported grant type.");
        User u = Store.byName(r.s("username"));
        if (u == null) u = Store.byPhone(r.s("username"));
        if (u == null || !u.password.equals(r.s("password"))) return fail(401, "Invalid username or password.");
        if (Store.active(u)) return env(true, loginData(u, Store.login(u)), "Login successful.");
        String msg = u.endDate == null ? "You have no active subscription" : "Your subscription ended";
        return json(201, Backend.envelope(false, loginData(u, ""), msg));
    }

    /** Facebook login: creates the account on first use, then logs in (password = fb id). */
    static Res fbLogin(Req r) {
        String fbId = r.s("fb_id");
        if (fbId.isEmpty()) return fail(422, "The fb id field is required.");
        User u = null;
        for (User x : Store.users.values()) if (fbId.equals(x.fbId)) u = x;
        if (u == null) {
            u = Store.newUser(r.s("username").isEmpty() ? "fb" + fbId : r.s("username"), null, r.s("password"));
            u.fbId = fbId;
            u.photo = r.s("profile_photo").isEmpty() ? null : r.s("profile_photo");
        } else if (!u.password.equals(r.s("password"))) {
            return env(false, loginData(u, ""), "Facebook login failed");
        }
        return env(true, loginData(u, Store.login(u)), "Login successful.");
    }

    /** graph.facebook.com GET /v<version>/me: the stand-in access token "fb-<id>" belongs to Facebook user <id>. */
    static Res facebookMe(Req r) {
        // Unlike Facebook's Graph API, which checks the access token with Facebook and answers
        // with the id and name of the account it belongs to, this accepts any token of the form
        // "fb-" plus digits without a check. It reads the id from the token's own text and builds
        // the name from that id. A rejected token gets HTTP 400 with a {success, message} body,
        // not the "error" object Facebook sends.
        String token = r.s("access_token");
        if (!token.matches("fb-\\d+")) return fail(400, "Invalid OAuth access token.");
        JsonObject o = new JsonObject();
        o.addProperty("id", token.substring(3));
        o.addProperty("name", "Facebook User " + token.substring(3));
        return json(200, o);
    }

    private static JsonObject loginData(User u, String token) {
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("user_id", u.id);
        d.addProperty("name", u.username);
        d.addProperty("end_date", Store.orEmpty(u.endDate));
        d.addProperty("isAuthorize", !token.isEmpty());
        d.addProperty("profile_id", u.profileId);
        return d;
    }

    static Res logout(Req r) {
        if (r.user() == null) return Backend.unauth();
        Store.sessions.remove(r.token());
        return env(true, new JsonPrimitive(""), "Logged out successfully.");
    }

    // ---- passwords ----

    static Res forgotPassword(Req r) {
        String phone = r.s("phone_number");
        Store.Otp o = Store.otps.get(phone);
        User u = Store.byPhone(phone);
        if (u == null || o == null || o.key == null || !o.type.equals("FORGET_PASSWORD") || !o.key.equals(r.s("verify_key")))
            return env(false, null, "Invalid verify key. Please verify your phone number again.");
        if (r.s("password").isEmpty() || !r.s("password").equals(r.s("password_confirmation")))
            return env(false, null, "The password confirmation does not match.");
        Store.otps.remove(phone);
        u.password = r.s("password");
        Store.sessions.values().removeIf(id -> id == u.id);
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("username", u.username);
        d.addProperty("phone_number", u.phone);
        d.add("otp", null);
        d.addProperty("subscription_plan_id", u.planId);
        d.addProperty("subscription_end_date", Store.orEmpty(u.endDate));
        return env(true, d, "Password changed. Please log in again.");
    }

    static Res resetPassword(Req r) {
        User u = r.user();
        if (u == null) return Backend.unauth();
        if (!u.password.equals(r.s("current_password"))) return env(false, null, "The current password is incorrect.");
        if (r.s("new_password").isEmpty() || !r.s("new_password").equals(r.s("new_password_confirmation")))
            return env(false, null, "The new password confirmation does not match.");
        u.password = r.s("new_password");
        return env(true, null, "Password changed successfully.");
    }

    // ---- profiles ----

    /** GET profile: {user, plan} without the usual envelope; plan is null without an active plan. */
    static Res account(Req r) {
        User u = r.user();
        if (u == null) return Backend.unauth();
        JsonObject user = new JsonObject(), o = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("name", u.username);
        user.addProperty("profile_photo", u.photo);
        user.addProperty("phone_number", u.phone);
        o.add("user", user);
        o.add("plan", planInfo(u));
        return json(200, o);
    }

    private static JsonObject planInfo(User u) {
        if (!Store.active(u)) return null;
        JsonObject plan = Store.plan(u.planId), o = new JsonObject();
        LocalDate start = LocalDate.parse(u.startDate == null ? u.endDate : u.startDate), end = LocalDate.parse(u.endDate);
        long duration = Math.max(1, Store.daysBetween(start, end));
        long used = Math.min(duration, Math.max(0, Store.daysBetween(start, Store.today())));
        o.addProperty("id", u.planId);
        o.addProperty("title", plan == null ? "Plan " + u.planId : Store.str(plan, "title"));
        o.addProperty("total_amount", plan == null ? "0" : Store.str(plan, "total_amount"));
        o.addProperty("duration", String.valueOf(duration));
        o.addProperty("use_count", String.valueOf(used));
        o.addProperty("remaining", String.valueOf(duration - used));
        return o;
    }

    static Res profile(Req r) {
        if (r.user() == null) return Backend.unauth();
        User u = Store.users.get(r.i("userId", -1));
        return u == null ? fail(404, "User not found.") : env(true, profileData(u), "Profile");
    }

    /** Multipart user_id, user_name and an optional photo file, stored and served under /storage. */
    static Res editProfile(Req r) {
        User u = r.user();
        if (u == null) return Backend.unauth();
        if (r.i("user_id", -1) != u.id) return fail(403, "You can only edit your own profile.");
        if (!r.s("user_name").isEmpty()) u.username = r.s("user_name");
        for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String name = r.fileNames.get(f.getKey()).toLowerCase();
            String ext = name.matches(".*\\.(png|jpe?g|gif|webp)$") ? name.substring(name.lastIndexOf('.') + 1) : "jpg";
            u.photo = "/profile/" + u.id + "-" + (Store.seq++) + "." + ext;
            Store.uploads.put(u.photo, f.getValue());
        }
        return env(true, profileData(u), "Profile updated.");
    }

    /** profile_photo is the path after https://app.example/storage, as the app prepends that base. */
    private static JsonObject profileData(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("username", u.username);
        d.addProperty("start_date", Store.orEmpty(u.startDate));
        d.addProperty("end_date", Store.orEmpty(u.endDate));
        d.addProperty("profile_photo", Store.orEmpty(u.photo));
        Double rank = Store.rank(u);
        d.addProperty("rank", rank == null ? 0.0 : rank);
        d.addProperty("profile_id", u.profileId);
        return d;
    }

    /** Creates a guest account with generated credentials (no plan). */
    static Res generateUser(Req r) {
        if (r.user() == null) return Backend.unauth();
        User g = Store.newUser("guest", null, Store.randomHex(4));
        g.username = "guest" + g.id;
        JsonObject d = new JsonObject();
        d.addProperty("user_id", g.id);
        d.addProperty("username", g.username);
        d.addProperty("password", g.password);
        d.addProperty("start_date", "");
        d.addProperty("end_date", "");
        return env(true, d, "User generated.");
    }

    /** SignUpResponse.data. */
    private static JsonObject userData(User u, String token) {
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id);
        d.addProperty("username", u.username);
        d.addProperty("phone_number", u.phone);
        d.add("otp", null);
        d.add("expires_at", null);
        d.addProperty("role", "user");
        d.addProperty("start_date", u.startDate);
        d.addProperty("end_date", u.endDate);
        d.addProperty("member_type", Store.active(u) ? "premium" : "free");
        d.addProperty("profile_id", u.profileId);
        d.addProperty("fb_id", u.fbId);
        d.addProperty("profile_photo", u.photo);
        d.addProperty("rank", Store.fmt(Store.rank(u)));
        d.addProperty("created_at", u.createdAt);
        d.addProperty("token", token);
        d.addProperty("subscription_plan_id", u.planId);
        d.addProperty("subscription_end_date", u.endDate);
        return d;
    }
}

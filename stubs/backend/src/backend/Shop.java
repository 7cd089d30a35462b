// Backend stand-in for this app: plans, payment requests, payment pages, settings and ads.
package backend;

import backend.Backend.Req;
import backend.Backend.Res;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import static backend.Backend.env;
import static backend.Backend.fail;
import static backend.Backend.json;
import static java.nio.charset.StandardCharsets.UTF_8;

/** A billing stand-in: orders stay PENDING forever and never activate a plan. */
final class Shop {
    private Shop() {
    }

    static Res plans(Req r) {
        return env(true, Store.plans, Store.plans.size() + " plans.");
    }

    static Res payments(Req r) {
        return env(true, Store.payments, Store.payments.size() + " payment methods.");
    }

    static Res settings(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("id", 1);
        String version = System.getProperty("backend.version", "14");
        d.addProperty("is_active_otp_service", System.getProperty("backend.otp", "1"));
        d.addProperty("is_force_update", Store.num(version) > 14 ? "1" : "0");
        d.addProperty("version", version);
        return env(true, d, "Settings.");
    }

    /** The ad row for one screen; the app shows it only when publish is "1". */
    static Res ad(String key) {
        for (JsonElement e : Store.ads)
            if (key.equals(Store.str(e.getAsJsonObject(), "key"))) return env(true, e, "Ad " + key + ".");
        return env(false, null, "No ad for " + key + ".");
    }

    /**
     * process/payment, routed like SubscriptionActivity: QR methods (except CB Pay) get a QR
     * answer, AYA Pay's push gets code "000" without a QR, everything else a payment page URL.
     */
    static Res pay(Req r) {
        String provider = r.s("providerName"), method = r.s("methodName"), orderId = r.s("orderId");
        JsonObject pm = null;
        for (JsonElement e : Store.payments) {
            JsonObject o = e.getAsJsonObject();
            if (provider.equals(Store.str(o, "provider")) && method.equals(Store.str(o, "method"))) pm = o;
        }
        if (pm == null) return fail(422, "Unknown payment method: " + provider + " " + method + ".");
        JsonObject plan = Store.plan(r.i("planId", -1));
        if (plan == null) return fail(422, "Unknown plan.");
        int amount = r.i("totalAmount", -1);
        if (amount != (int) Store.num(Store.str(plan, "total_amount"))) return fail(422, "The amount does not match the plan price.");
        if (orderId.isEmpty() || Store.orders.containsKey(orderId)) return fail(422, "The orderId is missing or already used.");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("provider", provider);
        order.addProperty("method", method);
        order.addProperty("amount", amount);
        order.addProperty("planId", Store.id(plan));
        order.addProperty("plan", Store.str(plan, "title"));
        order.addProperty("customerPhone", r.s("customerPhone"));
        order.addProperty("customerName", r.s("customerName"));
        order.addProperty("transactionNum", "TXN" + (100000 + Store.orders.size() + 1));
        order.addProperty("status", "PENDING");
        Store.orders.put(orderId, order);
        if (method.equals("QR") && !provider.equals("CB Pay")) {
            String qr = provider.toUpperCase().replace(" ", "") + "|" + orderId + "|" + amount + "|" + Store.str(order, "transactionNum");
            return qrAnswer(order, qr, "Scan the QR code with " + provider + ".");
        }
        if (provider.equals("AYA Pay")) return qrAnswer(order, null, "A payment request was sent to the AYA Pay app.");
        JsonObject o = new JsonObject();
        o.addProperty("url", "https://app.example/pay/" + URLEncoder.encode(orderId, UTF_8));
        return json(200, o);
    }

    private static Res qrAnswer(JsonObject order, String qr, String message) {
        JsonObject o = new JsonObject(), resp = new JsonObject();
        resp.addProperty("amount", order.get("amount").getAsLong());
        resp.addProperty("merchOrderId", Store.str(order, "orderId"));
        resp.addProperty("transactionNum", Store.str(order, "transactionNum"));
        resp.addProperty("qrCode", qr);
        resp.addProperty("sign", sha256(Store.str(order, "orderId") + order.get("amount") + Store.str(order, "transactionNum")));
        resp.addProperty("signType", "SHA256");
        o.addProperty("code", "000");
        o.addProperty("message", message);
        o.addProperty("time", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        o.add("response", resp);
        return json(200, o);
    }

    /** GET https://app.example/pay/{orderId}: the page the app opens in a browser. */
    static Res payPage(String orderId) {
        JsonObject o = Store.orders.get(orderId);
        if (o == null) return Backend.html(404, "<h1>Order not found</h1>");
        return Backend.html(200, "<h1>" + esc(Store.str(o, "provider")) + " payment</h1>"
                + "<p>Order " + esc(orderId) + "</p><p>Plan: " + esc(Store.str(o, "plan")) + "</p>"
                + "<p>Amount: " + o.get("amount") + " MMK</p><p>Status: " + Store.str(o, "status") + "</p>"
                + "<p>This test server takes no payments.</p>"
                + "<button onclick='window.Android &amp;&amp; Android.dingerPaymentFail()'>Back to the app</button>");
    }

    private static String esc(String s) {
        return Store.orEmpty(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

// Backend stand-in for this app: images, uploaded photos, web pages and the highlight API.
package backend;

import backend.Backend.Req;
import backend.Backend.Res;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Set;

import static backend.Backend.fail;

final class Media {
    private static final Set<String> IMAGE_HOSTS = Set.of("sportsnews.example", "media.example",
            "tips-storage.example", "sportstips.example", "sportsapp.example");
    private static byte[] png;

    private Media() {
    }

    /** Uploaded photos as stored; any other image path a placeholder PNG; www pages as HTML. */
    static Res serve(Req r) {
        if (!r.method.equals("GET")) return fail(405, "Method not allowed");
        String path = r.path;
        if (path.startsWith("/storage/")) {
            byte[] up = Store.uploads.get(path.substring(8));
            if (up != null) return new Res(200, type(path), up);
        }
        boolean image = path.startsWith("/storage/") || path.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|svg)$");
        if (image || IMAGE_HOSTS.contains(r.host)) return new Res(200, "image/png", png());
        if (r.host.startsWith("www.")) return Backend.html(200, "<h1>Stand-in page</h1><p>" + r.host + r.path + "</p>");
        return fail(404, "Not found: " + path);
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".gif") ? "image/gif" : p.endsWith(".webp") ? "image/webp" : "image/jpeg";
    }

    /** One solid golden 64x64 PNG, drawn once without a display. */
    static synchronized byte[] png() {
        if (png != null) return png;
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int gold = new Color(212, 175, 55).getRGB();
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, gold);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        png = out.toByteArray();
        return png;
    }

    /** GET / on the highlight host: needs the X-RapidAPI-Key and X-RapidAPI-Host headers. */
    static Res highlights(Req r) {
        String key = r.h.getFirst("X-RapidAPI-Key"), host = r.h.getFirst("X-RapidAPI-Host");
        JsonObject err = new JsonObject();
        if (key == null || key.isBlank()) {
            err.addProperty("message", "Invalid API key. Send your key in the X-RapidAPI-Key header.");
            return Backend.json(401, err);
        }
        if (!Backend.HIGHLIGHT_HOST.equalsIgnoreCase(host)) {
            err.addProperty("message", "The X-RapidAPI-Host header must be " + Backend.HIGHLIGHT_HOST + ".");
            return Backend.json(403, err);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.highlights) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("date", Store.today().plusDays(o.remove("day").getAsInt()) + "T18:00:00+0000");
            out.add(o);
        }
        return Backend.json(200, out);
    }
}

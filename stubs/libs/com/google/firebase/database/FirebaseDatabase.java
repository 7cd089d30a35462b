// Stand-in for Firebase Realtime Database's entry point: serves the fixed JSON tree shipped as /firebase-database.json.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    /** The whole tree, or null when the data file cannot be read (listeners then get onCancelled). */
    final JsonElement root;

    private FirebaseDatabase(JsonElement root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            JsonElement root = null;
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
                if (in != null) root = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                root = null;
            }
            instance = new FirebaseDatabase(root);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}

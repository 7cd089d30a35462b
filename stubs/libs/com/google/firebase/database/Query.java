// Stand-in for Firebase Realtime Database's Query: answers listeners once from the shipped tree, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class Query {
    final FirebaseDatabase database;
    final String path;
    // By identity: FirebaseUI's listeners are lists whose equals and hashCode follow their contents.
    private final Set<ValueEventListener> valueListeners = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<ChildEventListener> childListeners = Collections.newSetFromMap(new IdentityHashMap<>());

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** The node at this path; the data never changes, so onDataChange comes once. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        valueListeners.add(listener);
        post(() -> {
            if (!valueListeners.contains(listener)) return;
            if (database.root == null) listener.onCancelled(new DatabaseError("The data file could not be read"));
            else listener.onDataChange(snapshot());
        });
        return listener;
    }

    /** One onChildAdded per child, in the file's order, each with the key of the one before it. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        childListeners.add(listener);
        post(() -> {
            if (!childListeners.contains(listener)) return;
            if (database.root == null) {
                listener.onCancelled(new DatabaseError("The data file could not be read"));
                return;
            }
            String previous = null;
            for (DataSnapshot child : snapshot().getChildren()) {
                if (!childListeners.contains(listener)) return;
                listener.onChildAdded(child, previous);
                previous = child.getKey();
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        valueListeners.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    private static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    private DataSnapshot snapshot() {
        JsonElement node = database.root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        return new DataSnapshot(new DatabaseReference(database, path), node);
    }
}

/*
 * Part of the in-memory Cloud Firestore replacement (see FirebaseFirestore): one collection, its
 * documents by id in the order they were put.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();

    CollectionReference() {
    }

    /**
     * Reads every document of the collection as it is now. As with the real client, listeners
     * added without an executor are called on the main thread.
     */
    public synchronized Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
            snapshots.add(new QueryDocumentSnapshot(document.getKey(), new HashMap<>(document.getValue())));
        }
        // The task is already complete when returned, unlike Firestore's, which finishes after a
        // server or cache read.
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }

    /** Writes a document, replacing the one with the same id. */
    synchronized void put(String id, Map<String, Object> data) {
        documents.put(id, new HashMap<>(data));
    }
}

/*
 * Replacement for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served
 * here: the database's collections are held in memory on this device and queries answer from them.
 * Only the members the app calls; FirestoreSeed fills the collections from stubs/firestore/.
 */
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Map<String, CollectionReference> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** The collection at this path; an empty one until documents are put in it. */
    public synchronized CollectionReference collection(String collectionPath) {
        // Any string is accepted here, while Firestore throws IllegalArgumentException for a path
        // with an even number of segments.
        CollectionReference collection = collections.get(collectionPath);
        if (collection == null) {
            collection = new CollectionReference();
            collections.put(collectionPath, collection);
        }
        return collection;
    }
}

/*
 * Seeding for the in-memory Cloud Firestore replacement (see FirebaseFirestore), not part of the
 * Firestore client: seed() puts the documents of each stubs/firestore/<collection>.json file (an
 * object of document ids to their fields) into that collection. The start and the tests call it.
 */
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public final class FirestoreSeed {
    public static final File DIRECTORY = new File("stubs/firestore");

    private FirestoreSeed() {
    }

    public static void seed() {
        File[] files = DIRECTORY.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed data in " + DIRECTORY.getAbsolutePath());
        }
        for (File file : files) {
            String collection = file.getName().substring(0, file.getName().length() - ".json".length());
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                // Gson reads every JSON number in these maps as a Double, so integer fields come
                // back as Double, unlike Firestore, which returns whole numbers as Long.
                Map<String, Map<String, Object>> documents = new Gson().fromJson(reader,
                        new TypeToken<Map<String, Map<String, Object>>>() {
                        }.getType());
                for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
                    FirebaseFirestore.getInstance().collection(collection).put(document.getKey(), document.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }
}

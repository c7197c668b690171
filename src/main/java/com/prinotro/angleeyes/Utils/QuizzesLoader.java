/*
 * Each public method names one quiz set, and the private read loads assets/quizzes/<name>.json
 * through the application context's AssetManager and returns the whole file as a string.
 */
package com.prinotro.angleeyes.Utils;

import com.prinotro.angleeyes.EyesCareApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the quiz sets shipped with the app (assets/quizzes) as JSON text of the form
 * {"category": …, "quizes": [ … ]}, which note.QuizLoader parses.
 */
public class QuizzesLoader {

    public static String readAstigmatismQuiz() {
        return read("astigmatism");
    }

    public static String readBlindColorQuiz() {
        return read("blind_color");
    }

    public static String readEyeCheckQuiz() {
        return read("eye_check");
    }

    public static String readFarsightedQuiz() {
        return read("farsighted");
    }

    public static String readNearsightedQuiz() {
        return read("nearsighted");
    }

    public static String readPresbyopiaQuiz() {
        return read("presbyopia");
    }

    public static String readOnlineDiseaseQuiz() {
        return read("online_disease");
    }

    public static String readImageColorQuiz() {
        return read("image_color");
    }

    private static String read(String name) {
        // try-with-resources closes the asset stream whether the read succeeds or fails.
        try (InputStream in = EyesCareApplication.getContext().getAssets().open("quizzes/" + name + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 only after all of them are collected, so a multi-byte
            // character split across two chunks still comes out whole.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // A missing or unreadable asset gives an empty JSON object instead of an exception, so
            // the caller receives text with no quizes entry.
            return "{}";
        }
    }
}

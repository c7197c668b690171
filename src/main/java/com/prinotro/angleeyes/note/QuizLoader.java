/*
 * Turns quiz texts obtained from QuizzesLoader into lists of quiz objects, with one public method
 * per quiz text. Every method runs the same steps. It parses the whole text as one JSON object and
 * reads its "category" string. It then builds one object per entry of the "quizes" array, in array
 * order, passing that entry and the shared category. Any JSONException in these steps is printed
 * and the method returns null instead of a list, so callers must check for null; an empty "quizes"
 * array gives an empty list. The class keeps no per-instance state, so the methods can be called
 * in any order.
 */
package com.prinotro.angleeyes.note;

import com.prinotro.angleeyes.Utils.QuizzesLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A loader for all the quizzes.
 */
public class QuizLoader {

    private static final String TAG = "QuizLoader";

    /**
     * Loads and returns first set of quizzes.
     *
     * @return a list of quizzes.
     */
    public List<Quiz> loadFirstQuizSet() {
        // The text must be one JSON object such as {"category":"c","quizes":[{...},{...}]}; that
        // input yields two Quiz objects, each built with category "c".
        final String astigmatism = QuizzesLoader.readAstigmatismQuiz();
        try {
            // Text that is not a single JSON object throws JSONException here, which is caught
            // below.
            final JSONObject json = new JSONObject(astigmatism);
            final Map<String, String> categories = new HashMap<>();
            // getString throws when "category" is absent, which also ends in the null result.
            final String curCategory = json.getString("category");
            final List<Quiz> quizList = new ArrayList<>();
            // getJSONArray requires "quizes" to be present and to hold an array.
            final JSONArray jsonList = json.getJSONArray("quizes");
            for (int i = 0; i < jsonList.length(); i++) {
                // An element that is not an object throws here, and the items built so far are
                // lost because the method then returns null.
                final JSONObject item = jsonList.getJSONObject(i);
                // Every item receives the same top-level category rather than one read from the
                // item itself.
                final Quiz quiz = new Quiz(item, curCategory);
                quizList.add(quiz);
            }

            // Reached only when every entry parsed, so the list matches the array's length and
            // order.
            return quizList;

        } catch (JSONException e) {
            // The failure goes only to standard error; the caller learns of it only through the
            // null.
            e.printStackTrace();
        }
        return null;
    }


    public List<Quiz> loadSecondQuizSet() {
        // Same format and failure rules as the first set, applied to the colour-blindness text.
        // Levels 1 to 3 of the colour-blindness test each run the whole set, each reading its own
        // keys of every item.
        final String blindColor = QuizzesLoader.readBlindColorQuiz();
        try {
            final JSONObject json = new JSONObject(blindColor);
            final Map<String, String> categories = new HashMap<>();
            final String curCategory = json.getString("category");
            final List<Quiz> quizList = new ArrayList<>();
            final JSONArray jsonList = json.getJSONArray("quizes");
            for (int i = 0; i < jsonList.length(); i++) {
                final JSONObject item = jsonList.getJSONObject(i);
                final Quiz quiz = new Quiz(item, curCategory);
                quizList.add(quiz);
            }

            return quizList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Loads and returns third set of quizzes.
     *
     * @return a list of quizzes.
     */
    public List<QuizEyeCheckSettings> loadThirdQuizSet() {
        final String eyeCheck = QuizzesLoader.readEyeCheckQuiz();
        try {
            final JSONObject json = new JSONObject(eyeCheck);
            final Map<String, String> categories = new HashMap<>();
            final String curCategory = json.getString("category");
            final List<QuizEyeCheckSettings> quizList = new ArrayList<>();
            final JSONArray jsonList = json.getJSONArray("quizes");
            for (int i = 0; i < jsonList.length(); i++) {
                final JSONObject item = jsonList.getJSONObject(i);
                // Same steps as the other loaders, but each entry becomes a QuizEyeCheckSettings
                // built from the entry and the category.
                final QuizEyeCheckSettings quiz = new QuizEyeCheckSettings(item, curCategory);
                quizList.add(quiz);
            }

            return quizList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the farsighted quiz text with the same steps, returning null on any JSON failure.
     */
    public List<Quiz> loadFourthQuizSet() {
        final String farsighted = QuizzesLoader.readFarsightedQuiz();
        try {
            final JSONObject json = new JSONObject(farsighted);
            final Map<String, String> categories = new HashMap<>();
            final String curCategory = json.getString("category");
            final List<Quiz> quizList = new ArrayList<>();
            final JSONArray jsonList = json.getJSONArray("quizes");
            for (int i = 0; i < jsonList.length(); i++) {
                final JSONObject item = jsonList.getJSONObject(i);
                final Quiz quiz = new Quiz(item, curCategory);
                quizList.add(quiz);
            }

            return quizList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the nearsighted quiz text the same way; a malformed text gives null.
     */
    public List<Quiz> loadFifthQuizSet() {
        final String nearsighted = QuizzesLoader.readNearsightedQuiz();
        try {
            final JSONObject json = new JSONObject(nearsighted);
            final Map<String, String> categories = new HashMap<>();
            final String curCategory = json.getString("category");
            final List<Quiz> quizList = new ArrayList<>();
            final JSONArray jsonList = json.getJSONArray("quizes");
            for (int i = 0; i < jsonList.length(); i++) {
                final JSONObject item = jsonList.getJSONObject(i);
                final Quiz quiz = new Quiz(item, curCategory);
                quizList.add(quiz);
            }

            return quizList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the presbyopia quiz text the same way; a malformed text gives null.
     */
    public List<Quiz> loadSixthQuizSet() {
        final String presbyopia = QuizzesLoader.readPresbyopiaQuiz();
        try {
            final JSONObject json = new JSONObject(presbyopia);
            final Map<String, String> categories = new HashMap<>();
            final String curCategory = json.getString("category");
            final List<Quiz> quizList = new ArrayList<>();
            final JSONArray jsonList = json.getJSONArray("quizes");
            for (int i = 0; i < jsonList.length(); i++) {
                final JSONObject item = jsonList.getJSONObject(i);
                final Quiz quiz = new Quiz(item, curCategory);
                quizList.add(quiz);
            }

            return quizList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public List<Quiz> loadOnlineQuizSet() {
        // Same format and null-on-failure rule, applied to the online disease text.
        final String onlineDisease = QuizzesLoader.readOnlineDiseaseQuiz();
        try {
            final JSONObject json = new JSONObject(onlineDisease);
            final String curCategory = json.getString("category");
            final List<Quiz> quizList = new ArrayList<>();
            final JSONArray jsonList = json.getJSONArray("quizes");
            for (int i = 0; i < jsonList.length(); i++) {
                final JSONObject item = jsonList.getJSONObject(i);
                final Quiz quiz = new Quiz(item, curCategory);
                quizList.add(quiz);
            }

            return quizList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public List<Quiz> loadImageColorQuizSet() {
        // Same format and null-on-failure rule, applied to the image plates of the colour-blindness
        // test's level 4.
        final String imageColor = QuizzesLoader.readImageColorQuiz();
        try {
            final JSONObject json = new JSONObject(imageColor);
            final String curCategory = json.getString("category");
            final List<Quiz> quizList = new ArrayList<>();
            final JSONArray jsonList = json.getJSONArray("quizes");
            for (int i = 0; i < jsonList.length(); i++) {
                final JSONObject item = jsonList.getJSONObject(i);
                final Quiz quiz = new Quiz(item, curCategory);
                quizList.add(quiz);
            }

            return quizList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}

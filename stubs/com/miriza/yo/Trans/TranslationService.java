// Stand-in for the outside translation service: translates word by word from the words it was taught.
package com.miriza.yo.Trans;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TranslationService {

    private static final Map<String, String> words = new ConcurrentHashMap<>();

    /** Teaches the service a word of a language (the run's input). */
    public static void learn(String language, String word, String translation) {
        words.put(language + "\n" + word.toLowerCase(), translation);
    }

    /** The text with each taught word translated; other words stay. A language must be named. */
    public static String translate(String text, String language) {
        if (language == null || language.isEmpty()) throw new IllegalArgumentException("No target language");
        StringBuilder out = new StringBuilder();
        for (String part : text.split("(?<=\\s)|(?=\\s)")) {
            String t = words.get(language + "\n" + part.toLowerCase());
            out.append(t != null ? t : part);
        }
        return out.toString();
    }
}

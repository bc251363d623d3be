// Stand-in for the outside translation service, which can't be reached from here: it refuses every request.
package com.miriza.yo.Trans;

public class TranslationService {

    /** Refuses a text with no target language, and any other since the service is not here. */
    public static String translate(String text, String language) {
        if (language == null || language.isEmpty()) throw new IllegalArgumentException("No target language");
        throw new IllegalStateException("The translation service can't be reached");
    }
}

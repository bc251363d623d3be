package com.miriza.yo.Trans;

import android.os.Handler;
import android.os.Looper;

/**
 * Translates a text into a language through the translation service, off the main thread; the
 * listener hears the translation, or why there is none, on the main thread.
 */
public class Translator {

    public interface TranslateListener {
        void onSuccess(String text);

        void onFailure(String text);
    }

    private final String language;
    private final String text;

    public Translator(String language, String text) {
        this.language = language;
        this.text = text;
    }

    public void translate(TranslateListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String translated = TranslationService.translate(text, language);
                main.post(() -> listener.onSuccess(translated));
            } catch (Exception e) {
                main.post(() -> listener.onFailure(e.getMessage()));
            }
        }).start();
    }
}

/*
 * A single shared instance sends one "ad_display" event per displayAd call, with the scene's
 * string as its only parameter.
 */
package com.dorraro.traffic;

import com.dorraro.traffic.report.StatusTrafficReporter;

import java.util.HashMap;

/**
 * Keeps track of where the mod's ads are shown: each display of a scene is reported.
 */
public class AdSceneManager {

    /**
     * Created eagerly when the class loads.
     */
    private static final AdSceneManager INSTANCE = new AdSceneManager();

    public enum AdScene {
        SMAATO("smaato"),
        CAROUSEL_CONVERSATION("carousel_conversation"),
        CAROUSEL_CONVERSATION_AD_TABOOLA_SDK("carousel_conversation_ad_taboola_sdk");

        /**
         * The string sent as the "scene" parameter; CAROUSEL_CONVERSATION sends
         * "carousel_conversation".
         */
        public final String value;

        AdScene(String value) {
            this.value = value;
        }
    }

    public static AdSceneManager getInstance() {
        return INSTANCE;
    }

    public void displayAd(AdScene scene) {
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", scene.value);
        StatusTrafficReporter.INSTANCE.report("ad_display", params);
    }
}

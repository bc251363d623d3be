/*
 * Fixed ARGB defaults, each fully opaque with alpha 0xFF, returned by static getters so callers
 * can fall back to them when no colour is stored.
 */
package com.miriza.yo;

/** The mod's default colours, used where the user has not picked one. */
public class ColorStore {

    public static int getPrimaryTextColor() {
        return 0xFF212121;
    }

    public static int getDefaultSecondaryTextColor() {
        return 0xFF757575;
    }

    public static int getPrimarySurfaceColor() {
        return 0xFFFFFFFF;
    }

    /**
     * Also the colour ColorPref's picker opens on when nothing is stored yet.
     */
    public static int getDefaultAccentColor() {
        return 0xFF00897B;
    }

    public static int getDefaultChatBubbleDateColor() {
        return 0xFF8A8A8A;
    }

    public static int getDefaultConversationEntryBackground() {
        return 0xFFF5F5F5;
    }

    public static int getDefaultConversationEntryIconsColor() {
        return 0xFF607D8B;
    }
}

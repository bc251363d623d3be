/*
 * About screen: onCreate inflates a layout by name and gives one view a ButtonClickListener, and
 * openSocialMedia reads a view's tag, matches it against two decoded names and opens the link for
 * that name with utils.openLink.
 */
package com.miriza.youbasha.ui.YoSettings;

import android.os.Bundle;
import android.view.View;

import com.miriza.yo.yo;
import com.miriza.youbasha.task.utils;

public class About extends BaseSettingsActivity {

    /**
     * Passed as the int argument of the ButtonClickListener that onCreate creates.
     */
    public static final int NONE = 0;

    // Decodes an obfuscated string.
    private static String decode(String encoded) {
        StringBuilder builder = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    // After the char cast, positions 0 to 2 use 0x3a9f, 0x1abb and 0xfb0c, and
                    // position 3 is bit-inverted.
                    builder.append((char) (chars[i] ^ 0x43a9f));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x58731abb));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x8741fb0c));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(yo.getID(decode("").intern(), decode("").intern()));

        findViewById(yo.getID(decode("").intern(), decode("").intern()))
                .setOnClickListener(new ButtonClickListener(this, NONE));

    }

    public void openSocialMedia(View view) {
        String tag = (String)view.getTag();
        // Views without a tag return here; a tag that is not a String would already have thrown
        // ClassCastException on the cast above.
        if (tag == null) {
            return;
        }

        String link = "";
        if (tag.equals(decode("").intern())) {
            link = "";
        } else if (tag.equals(decode("").intern())) {
            link = "";
        } else {
            // A tag that matches neither name opens nothing.
            return;
        }

        utils.openLink(this, link);
    }

}

package com.gb.atnfas;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class WidgetSeen extends AppWidgetProvider {
    // XORs every byte of the value with a fixed key.
    private static int xorIntBytes(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0x000000FF;
        bytes[2] = (value >> 16) & 0x000000FF;
        bytes[1] = (value >> 8) & 0x000000FF;
        bytes[0] = value & 0x000000FF;
        int x = 0xA07F18B7;
        for (int index = 0; index < bytes.length; index++) bytes[index] = bytes[index] ^ x;
        return (bytes[0] & 0x000000FF) | ((bytes[1] & 0x000000FF) << 8) | ((bytes[2] & 0x000000FF) << 16) | ((bytes[3] & 0x000000FF) << 24);
    }

    // Reverses the string obfuscation, cycling through four keys.
    private static String decodeText(String v) {
        StringBuilder sb = new StringBuilder();
        char[] cs = v.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (cs[i] ^ 0x0003F4C0));
                    break;
                case 1:
                    sb.append((char) (cs[i] ^ 0x5857D85A));
                    break;
                case 2:
                    sb.append((char) (cs[i] ^ 0x44CE5FC3));
                    break;
                default:
                    sb.append((char) ~cs[i]);
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Intents with no action get only the base-class dispatch and no extra refresh.
        if (intent.getAction() != null) {
            if (intent.getAction().equals(decodeText("").intern())) {
                GB.handleWidgetAction(context);
                GB.updateView(context, decodeText("").intern());
                // Returning here keeps the generic refresh below from running after the matched
                // action.
                return;
            }
            GB.updateView(context, decodeText("").intern());
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        GB.updateView(context, decodeText("").intern());
    }
}

/*
 * Copies a shown translation to the clipboard when the result dialog's Copy button is pressed.
 * TranslationResultListener.onSuccess makes one instance for each dialog, holding that dialog's
 * text. The click goes through Translate_Status to onCopyClick, which sets the primary clip, shows
 * a toast and calls ResumeHelper.resume().
 */
package com.RendaDor.Translate;

import android.content.DialogInterface;

public final class CopyTranslationClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so each dialog's button copies the text that was shown in that
     * dialog.
     */
    private final String text;

    private static int unscrambleInt(int s) {
        int[] arr = new int[4];
        arr[3] = (s >> 24) & 0xFF;
        arr[2] = (s >> 16) & 0xFF;
        arr[1] = (s >> 8) & 0xFF;
        arr[0] = s & 0xFF;
        for (int i = 0; i < arr.length; i++) {
            arr[i] = arr[i] ^ (0x5dacf743);
        }
        return (arr[0] & 0xFF) | ((arr[1] & 0xFF) << 8) | ((arr[2] & 0xFF) << 16) | ((arr[3] & 0xFF) << 24);
    }

    // Decodes an obfuscated string by XOR-ing each char with a key picked by its position
    private static String unscrambleString(String s) {
        StringBuilder d = new StringBuilder();
        char[] data = s.toCharArray();
        for (int i = 0; i < data.length; i++) {
            switch (i % 4) {
                case 0: d.append((char) (data[i] ^ 0x4915e)); break;
                case 1: d.append((char) (data[i] ^ 0x58903a04)); break;
                case 2: d.append((char) (data[i] ^ 0xef672c75)); break;
                default: d.append((char) (~data[i]));
            }
        }
        return d.toString();
    }

    @Override
    public final void onClick(DialogInterface dialog, int method) {
        TranslationResultListener.Translate_Status(this.text, dialog, method);
    }

    public CopyTranslationClickListener(String text) {
        this.text = text;
    }
}

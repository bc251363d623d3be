/*
 * Sends a dialog button press to the static AccountRow.dismissDialog. Because it holds no state
 * and its target is static, one shared INSTANCE serves every dialog in the accounts views.
 */
package com.RendaDor.accounts.views;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Shared across dialogs, since onClick depends only on its arguments.
     */
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    /**
     * Private, so that INSTANCE remains the only object of this class.
     */
    private DismissDialogClickListener() {
    }

    private static int decodeInt(int input) {
        int out[] = new int[4];
        out[3] = (input >> 24) & 255;
        out[2] = (input >> 16) & 255;
        out[1] = (input >> 8) & 255;
        out[0] = input & 255;
        for(int i = 0; i < out.length; i++)
        {
            out[i] = (out[i] ^ 0xB51F4585);
        }
        return (out[0] & 255) | ((out[1] & 255) << 8) | ((out[2] & 255) << 16) | ((out[3] & 255) << 24);
    }

    private static String decodeString(String input) {
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < input.toCharArray().length; i++) {
            char x = input.toCharArray()[i];
            switch (i % 4) {
                case 0:
                    x = (char) (x ^ 0x0003B478);
                    break;
                case 1:
                    x = (char) (x ^ 0x5846A810);
                    break;
                case 2:
                    x = (char) (x ^ 0x0E0A759B);
                    break;
                default:
                    x = (char) ~x;
                    break;
            }
            output.append(x);
        }
        return output.toString();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A static call with the dialog and index unchanged; no row or account is involved.
        AccountRow.dismissDialog(dialogInterface, i);
    }
}

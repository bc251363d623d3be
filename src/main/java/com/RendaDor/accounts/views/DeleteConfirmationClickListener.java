/*
 * A dialog button listener that passes its account, the dialog and the button index to
 * AccountRow.showDeleteConfirmation. It has the same shape as DeleteAccountClickListener but calls
 * a different row method. It is bound to one row and one account at construction, so the click
 * always concerns that account.
 */
package com.RendaDor.accounts.views;

import android.content.DialogInterface;

import com.RendaDor.accounts.AccountsManager;

public final class DeleteConfirmationClickListener implements DialogInterface.OnClickListener {
    /**
     * The account given to showDeleteConfirmation; it is final and set in the constructor.
     */
    public final AccountsManager.Account account;
    /**
     * The row instance whose showDeleteConfirmation handles the click.
     */
    public final AccountRow row;

    public DeleteConfirmationClickListener(AccountRow row, AccountsManager.Account account) {
        this.row = row;
        this.account = account;
    }

    private static int decodeInt(int input) {
        int out[] = new int[4];
        out[3] = (input >> 24) & 255;
        out[2] = (input >> 16) & 255;
        out[1] = (input >> 8) & 255;
        out[0] = input & 255;
        for(int i = 0; i < out.length; i++)
        {
            out[i] = (out[i] ^ 0x8BB50600);
        }
        return (out[0] & 255) | ((out[1] & 255) << 8) | ((out[2] & 255) << 16) | ((out[3] & 255) << 24);
    }

    private static String decodeString(String input) {
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < input.toCharArray().length; i++) {
            char x = input.toCharArray()[i];
            switch (i % 4) {
                case 0:
                    x = (char) (x ^ 0x0005CF27);
                    break;
                case 1:
                    x = (char) (x ^ 0x5A32F24C);
                    break;
                case 2:
                    x = (char) (x ^ 0x38B2B148);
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
        // The dialog and the button index are passed on as received, so showDeleteConfirmation
        // decides what to do with the open dialog.
        this.row.showDeleteConfirmation(this.account, dialogInterface, i);
    }
}

/*
 * Displays one stored account as a row showing its name, number and picture, and turns a tap into
 * account actions. Each constructor inflates the row layout into the view itself; setAccount then
 * fills the child views and installs a click listener. Tapping opens an options dialog whose
 * buttons switch to the account or open a delete confirmation. Confirming deletes the account's
 * folder under accountsFolder and calls Utils.Restart, or shows a toast if nothing was deleted.
 */
package com.RendaDor.accounts.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RendaDor.accounts.AccountsManager;
import com.RendaDor.accounts.Utils;
import com.RendaDor.accounts.utils.CircleImageView;
import com.miriza.yo.yo;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class AccountRow extends RelativeLayout {

    /**
     * Evaluated during construction, before init runs, from the context yo.getCtx() supplies
     * rather than the constructor's context; deleteAccount appends a separator and an account id
     * to it.
     */
    private final String accountsFolder = Utils.getApplicationPath(yo.getCtx()) + decodeString("").intern();
    Context mContext;
    /**
     * Set only by setAccount and null until then.
     */
    AccountsManager.Account mAccount;

    public AccountRow(Context context) {
        super(context);
        init(context);
    }

    public AccountRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AccountRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Splits input into four bytes, XORs each with the constant and masks back to 8 bits, so only
     * the constant's low byte 0x84 takes effect; for example 0x00000001 becomes 0x84848485.
     */
    private static int decodeInt(int input) {
        int out[] = new int[4];
        out[3] = (input >> 24) & 255;
        out[2] = (input >> 16) & 255;
        out[1] = (input >> 8) & 255;
        out[0] = input & 255;
        for(int i = 0; i < out.length; i++)
        {
            out[i] = (out[i] ^ 0x110B3384);
        }
        return (out[0] & 255) | ((out[1] & 255) << 8) | ((out[2] & 255) << 16) | ((out[3] & 255) << 24);
    }

    /**
     * Transforms each character by its index modulo 4: indexes 0 to 2 are XORed with a constant
     * that the char cast truncates to 16 bits (0xC470, 0x2B7F, 0xAAE8), and index 3 is
     * bitwise-inverted.
     */
    private static String decodeString(String input) {
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < input.toCharArray().length; i++) {
            char x = input.toCharArray()[i];
            switch (i % 4) {
                case 0:
                    x = (char) (x ^ 0x0004C470);
                    break;
                case 1:
                    x = (char) (x ^ 0x59D12B7F);
                    break;
                case 2:
                    x = (char) (x ^ 0x79BDAAE8);
                    break;
                default:
                    x = (char) ~x;
                    break;
            }
            output.append(x);
        }
        return output.toString();
    }

    private void init(Context context){
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching the inflated layout to this row is what lets setAccount's findViewById calls
        // find its children.
        inflater.inflate(yo.getID(decodeString("").intern(), decodeString("").intern()), this, true);
    }

    public void showDeleteConfirmation(AccountsManager.Account account, DialogInterface dialog1, int id){
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(yo.getString(decodeString("").intern()));
        alert.setMessage(yo.getString(decodeString("").intern()));
        alert.setPositiveButton(yo.getString(decodeString("").intern()), (dialog, id1) -> deleteAccount(account, dialog, id1));
        alert.setNegativeButton(android.R.string.no, (dialog, id1) -> {
            dialog.dismiss();
        });
        AlertDialog alertDiag = alert.create();
        alertDiag.show();
    }

    public void showAccountOptions(AccountsManager.Account account, View view) {
        setClickable(true);
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(yo.getString(decodeString("").intern()));
        alert.setMessage(yo.getString(decodeString("").intern()));
        alert.setPositiveButton(yo.getString(decodeString("").intern()), (dialog, id1) -> switchAccount(account, dialog, id1));
        // The neutral button hands its own dialog and button id on, opening the delete
        // confirmation as a second dialog.
        alert.setNeutralButton(yo.getString(decodeString("").intern()), (dialog, which) -> showDeleteConfirmation(account, dialog, which));
        AlertDialog alertDiag = alert.create();
        alertDiag.show();
    }


    public void deleteAccount(AccountsManager.Account account, DialogInterface dialog, int id){
        // Accounts are matched by id, re-reading the manager's list on each pass. On a match the
        // account's folder is deleted and Utils.Restart is called, ending the method; an
        // IOException is only printed and the scan continues, so the toast appears when no id
        // matched or every matching deletion failed.
        for (int i = 0; i < Utils.getAccountsManager().getAccounts().size(); i++) {
            if (Utils.getAccountsManager().getAccounts().get(i).getId() == account.getId()) {
                try {
                    FileUtils.deleteDirectory(new File(accountsFolder + File.separator + Utils.getAccountsManager().getAccounts().get(i).getId()));
                    Utils.Restart(mContext);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Toast.makeText(mContext, decodeString("").intern(), Toast.LENGTH_SHORT).show();
    }

    static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    static void switchAccount(AccountsManager.Account account, DialogInterface dialog, int id){
        Utils.getAccountsManager().switchToAccount(account);
    }

    public void setAccount(AccountsManager.Account account){
        TextView accountName = findViewById(yo.getID(decodeString("").intern(), decodeString("").intern()));
        TextView accountNumber = findViewById(yo.getID(decodeString("").intern(), decodeString("").intern()));
        CircleImageView accountPreview = findViewById(yo.getID(decodeString("").intern(), decodeString("").intern()));

        String name = account.getName();
        // A null or empty name and a missing profile picture are replaced with fallbacks, so each
        // child view receives a value.
        if (name == null || name.contentEquals("")) name = decodeString("").intern();
        Drawable drawable = account.getProfilePicture();
        if (drawable == null) drawable = mContext.getResources().
                getDrawable(yo.getID(decodeString("").intern(), decodeString("").intern()));

        accountName.setText(name);
        accountNumber.setText(account.getPhoneNumber());
        accountPreview.setImageDrawable(drawable);

        mAccount = account;

        // Replaces any earlier listener, so a row given a new account acts on the newest one.
        setOnClickListener(v -> showAccountOptions(account, v));
    }
}

/*
 * A settings entry that checks for an app update when tapped. It reads a stored version code and
 * compares it with GB.update_code(). If the stored code is newer, it shows a dialog whose update
 * button picks a download link by package-name suffix and hands it to GB.startUpdate; otherwise it
 * shows a toast. Every string key comes from decodeString, and the stored values are read through
 * GB's shared-string helpers.
 */
package com.gb.atnfas;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.gb.atnfas.CodesOther.CancelClickListener;

public class UpdatesPref extends Preference implements
        Preference.OnPreferenceClickListener {
    public final static int DIALOG_ID_UPDATE_CONNECTING = 3;
    public final static int DIALOG_ID_UPDATE_RESULT = 4;
    public String LastVer = decodeString("").intern();

    /**
     * Each constructor registers the preference as its own click listener, so a tap reaches
     * onPreferenceClick however the preference is inflated or built.
     */
    public UpdatesPref(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnPreferenceClickListener(this);
    }

    public UpdatesPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(this);
    }

    public UpdatesPref(Context context) {
        super(context);
        setOnPreferenceClickListener(this);
    }

    // XORs every byte of the value with a fixed key and reassembles it.
    private static int decodeInt(int code_int) {
        int[] byteArray = new int[4];
        byteArray[3] = (code_int >> 24) & 0xFF;
        byteArray[2] = (code_int >> 16) & 0xFF;
        byteArray[1] = (code_int >> 8) & 0xFF;
        byteArray[0] = code_int & 0xFF;
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = byteArray[i] ^ 0x34599d08;
        }
        return (byteArray[0] & 0xFF) | (byteArray[1] & 0xFF) << 8
                | (byteArray[2] & 0xFF) << 16 | (byteArray[3] & 0xFF) << 24;
    }

    // Decodes a string by XOR-ing characters with a key chosen by position modulo 4.
    private static String decodeString(String code_str) {
        // The key is picked by index modulo 4, so positions 0, 4, 8… share one key and positions
        // 3, 7… are bitwise-complemented instead. Casting to char keeps only the low 16 bits of
        // each XOR result, so the upper bits of the wider keys have no effect.
        char[] arr = code_str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (arr[i] ^ 0x47f9a));
                    break;
                case 1:
                    sb.append((char) (arr[i] ^ 0x588e066a));
                    break;
                case 2:
                    sb.append((char) (arr[i] ^ 0xed77ca7a));
                    break;
                default:
                    sb.append((char) (~arr[i]));
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The stored version name is read once per tap and later passed unchanged to startUpdate
        // in whichever branch runs.
        String newver = GB.getSharedString(getContext(), decodeString("").intern(), decodeString("").intern());
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        b.setCancelable(true).setTitle(GB.GBWA());
        // Integer.parseInt throws NumberFormatException if the stored value is not a plain
        // integer, and that exception would escape the click handler.
        int i = Integer.parseInt(GB.getSharedString(getContext(), decodeString("").intern(), decodeString("").intern()));
        // Only a strictly greater stored code counts as an update; an equal code falls through to
        // the toast branch.
        if (i > GB.update_code()) {
            b.setMessage(GB.getGString(decodeString("").intern(), getContext()));
            b.setNegativeButton(android.R.string.cancel, new CancelClickListener());
            // The links are read only when the update button is pressed, so they reflect the
            // shared values at that moment rather than at dialog creation.
            b.setPositiveButton(GB.getString(GB.UPDATE_BUTTON_TEXT, getContext()), (dialog, which) -> {
                String l_en = GB.getSharedString(getContext(), decodeString("").intern());
                String be_en = GB.getSharedString(getContext(), decodeString("").intern());
                String fr_en = GB.getSharedString(getContext(), decodeString("").intern());
                String it_en = GB.getSharedString(getContext(), decodeString("").intern());
                String sp_en = GB.getSharedString(getContext(), decodeString("").intern());
                String ro_en = GB.getSharedString(getContext(), decodeString("").intern());
                String pl_en = GB.getSharedString(getContext(), decodeString("").intern());
                String gr_en = GB.getSharedString(getContext(), decodeString("").intern());
                // Picks the update link that matches the package name suffix.
                if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {
                    // The last argument is built by joining two decoded strings; the same pattern
                    // repeats in every branch.
                    GB.startUpdate(GB.getContext(), newver, fr_en, decodeString("").intern() + decodeString("").intern());
                } else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {
                    GB.startUpdate(GB.getContext(), newver, l_en, decodeString("").intern() + decodeString("").intern());
                } else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {
                    GB.startUpdate(GB.getContext(), newver, it_en, decodeString("").intern() + decodeString("").intern());
                } else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {
                    GB.startUpdate(GB.getContext(), newver, sp_en, decodeString("").intern() + decodeString("").intern());
                } else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {
                    GB.startUpdate(GB.getContext(), newver, ro_en, decodeString("").intern() + decodeString("").intern());
                } else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {
                    GB.startUpdate(GB.getContext(), newver, pl_en, decodeString("").intern() + decodeString("").intern());
                } else if (GB.getContext().getPackageName().endsWith(decodeString("").intern())) {
                    GB.startUpdate(GB.getContext(), newver, gr_en, decodeString("").intern() + decodeString("").intern());
                } else {
                    GB.startUpdate(GB.getContext(), newver, be_en, decodeString("").intern() + decodeString("").intern());
                }
            });
            // The dialog is built and shown only in the update-available branch.
            b.create().show();
        } else {
            GB.ShowToast(GB.getString(decodeString("").intern(), getContext()), getContext());
        }
        // Returning false leaves the click unconsumed, so Preference's default click handling
        // still runs after the dialog or toast.
        return false;
    }


}

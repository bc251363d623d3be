/*
 * Provides a multi-choice dialog where the user turns six boolean options on or off for one item,
 * and stores them through shp when confirmed. The constructor loads the item's JSON settings from
 * yo, or starts with every key set to true when none are stored. action then shows the dialog and
 * ticks each row from that object. setSetting, saveSettings and revertAndDismiss are static and
 * take the dialog as their first argument, so listener objects can reach its state. An optional
 * switch passed to setSW is turned on after a successful save and restored to its starting value
 * on cancel.
 */
package com.miriza.yo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaDLCustomDialog implements View.OnClickListener {

    /**
     * keys and choiceLabels run in parallel. Row i of the dialog shows choiceLabels[i], and
     * setSetting and action map that row to keys[i], so both arrays must keep the same order and
     * length.
     */
    static String[] keys = {
            decode("").intern(),
            decode("").intern(),
            decode("").intern(),
            decode("").intern(),
            decode("").intern(),
            decode("").intern()
    };

    /**
     * Labels are looked up once, when the class is first initialized, not each time a dialog
     * opens.
     */
    static String[] choiceLabels = {
            yo.getString(decode("").intern()),
            yo.getString(decode("").intern()),
            yo.getString(decode("").intern()),
            yo.getString(decode("").intern()),
            yo.getString(decode("").intern()),
            yo.getString(decode("").intern())
    };

    private Activity activity;
    private CompoundButton switchView;
    private String itemKey;
    private JSONObject settings;
    /**
     * Enabled flag as read in the constructor; revertAndDismiss puts the switch back to this
     * value.
     */
    private boolean initialState;
    /**
     * Set only by setSW with a non-null view, and checked before every use of switchView.
     */
    private boolean hasSwitch;

    public MediaDLCustomDialog(Activity activity, String k) {
        this.activity = activity;
        itemKey = k;
        initialState = yo.isMediaDLEnabled(k);
        settings = yo.getMediaDLSettings(k);
        // With no stored settings, every option defaults to true, so a first opening shows all
        // rows ticked.
        if (settings == null) {
            try {
                settings = new JSONObject();
                for (String key : keys) {
                    settings.put(key, true);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    public static void saveSettings(MediaDLCustomDialog dialog, DialogInterface di) {
        String k = dialog.itemKey;
        JSONObject v = dialog.settings;
        // The same prefix is joined with the item key for both the settings string and the enabled
        // flag, so both entries for an item are written together.
        String x = decode("").intern();
        boolean saved = false;
        try {
            // If the write throws, saved stays false, so the flag and switch are left unchanged,
            // but the dialog still closes.
            shp.setStringPriv(x + k + decode("").intern(), v.toString());
            saved = true;
        } catch (Exception ignored) {
        }
        if (saved) {
            shp.setBooleanPriv(x + dialog.itemKey, true);
            if (dialog.hasSwitch)
                dialog.switchView.setChecked(true);
        }
        di.dismiss();
    }

    public static void revertAndDismiss(MediaDLCustomDialog diag, DialogInterface dialog) {
        if (diag.hasSwitch)
            diag.switchView.setChecked(diag.initialState);
        dialog.dismiss();
    }

    /**
     * i is a list position. A value of 6 or more throws ArrayIndexOutOfBoundsException, and a
     * JSONException is rethrown unchecked.
     */
    public static void setSetting(MediaDLCustomDialog dialog, int i, boolean checked) {
        try {
            dialog.settings.put(keys[i], checked);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

    // Decodes an obfuscated integer constant.
    private static int decodeInt(int value) {
        // Splits value into four bytes and XORs each with the constant. Because each byte is
        // masked with 0xff when reassembled, only the constant's low byte affects the result. The
        // bytes are then put back in their original order.
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x830d68f8;
        }
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string.
    private static String decode(String input) {
        StringBuilder fox = new StringBuilder();
        char[] chars = input.toCharArray();
        // Position mod 4 picks the step: positions 0 to 2 XOR the char with a constant, truncated
        // to 16 bits by the cast, and position 3 takes the bitwise complement.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: {
                    fox.append((char) (chars[i] ^ 0x25b29));
                    break;
                }
                case 1: {
                    fox.append((char) (chars[i] ^ 0x56a0c0ad));
                    break;
                }
                case 2: {
                    fox.append((char) (chars[i] ^ 0x459868c1));
                    break;
                }
                default: {
                    fox.append((char) ~chars[i]);
                    break;
                }
            }
        }
        return fox.toString();
    }

    public void setSW(CompoundButton l) {
        // A null view is ignored, so hasSwitch stays false and the save and cancel paths never
        // touch a switch.
        if (l == null)
            return;
        this.switchView = l;
        hasSwitch = true;
    }

    public void action() {
        String title = yo.getString(decode("").intern());
        CustomAlertDialogBuilder db =
                new CustomAlertDialogBuilder(activity)
                        .setTitle(title);
        // checkedItems is null, so rows start unticked and are ticked from settings after the
        // dialog is shown.
        db.setMultiChoiceItems(choiceLabels, null, new MultiChoiceListener(this, 0))
                .setPositiveButton(android.R.string.ok, new DialogButtonListener(this, 0))
                .setNegativeButton(android.R.string.cancel, new DialogButtonListener(this, 1));
        AlertDialog alertDialog = db.create();
        alertDialog.show();
        // The list view is read after show, and each row is ticked from its key. If a key is
        // missing, getBoolean throws and the remaining rows stay unticked.
        AbsListView lv = alertDialog.getListView();
        try {
            for (int i = 0; i < keys.length; i++) {
                lv.setItemChecked(i, settings.getBoolean(keys[i]));
            }
        } catch (Exception ignored) {
        }
    }

    public void clear() {
        String k = itemKey;
        // Only the enabled flag is cleared; the stored settings string stays in place.
        shp.setBooleanPriv(decode("").intern() + k, false);
    }

    @Override
    public void onClick(View view) {
        // Clicking the view this object is attached to opens the dialog.
        action();
    }


}

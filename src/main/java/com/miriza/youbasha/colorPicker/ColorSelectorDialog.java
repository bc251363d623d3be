/*
 * Shows a modal color picker built in code: a ColorSelectorView fills the top, followed by a reset
 * button, a HistorySelectorView and a row holding an OK button and a color swatch button. Edits
 * from the picker and the history go through RelColorChangedRelay objects, and the three buttons
 * through ButtonClickListener objects, each bound to this dialog and an index. The public static
 * methods take the dialog explicitly and update its swatch, selectedColor and picker. The
 * constructor's listener hears the final choice on confirm or the reset code on reset, after which
 * the dialog dismisses itself.
 */
package com.miriza.youbasha.colorPicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.miriza.yo.ColorPref;
import com.miriza.yo.yo;
import com.miriza.youbasha.others;

public class ColorSelectorDialog extends Dialog {

    public static final int INITIAL_VALUE_CONSTANT = 0;
    private ColorSelectorView colorView;
    private Button resetButton;
    /**
     * May be null; confirmSelection and resetColor both check it before calling and still dismiss
     * either way.
     */
    private ColorSelectorDialog$OnColorChangedListener listener;
    private Button okButton;
    private Button colorButton;
    private int initialColor;
    /**
     * Last color written by updateSelectedColor or updateSelectedColorAndPicker; holds the field
     * default 0 until one of them runs.
     */
    private int selectedColor;
    private HistorySelectorView historyView;

    public ColorSelectorDialog(Context context, ColorSelectorDialog$OnColorChangedListener listener, int initialColor) {
        super(context);
        this.listener = listener;
        this.initialColor = initialColor;
    }

    // Decodes an obfuscated integer byte by byte.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 255;
        bytes[2] = (value >> 16) & 255;
        bytes[1] = (value >> 8) & 255;
        bytes[0] = value & 255;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ 0x16de6226;
        }
        return ((bytes[0] & 255) | ((bytes[1] & 255) << 8)) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
    }

    // Decodes an obfuscated string character by character.
    private static String decodeString(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = str.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            switch (i % 4) {
                case 0:
                    stringBuilder.append((char) (chars[i] ^ 0x1f9f9));
                    break;
                case 1:
                    stringBuilder.append((char) (chars[i] ^ 0x5678c404));
                    break;
                case 2:
                    stringBuilder.append((char) (chars[i] ^ 0xad9cd416));
                    break;
                default:
                    stringBuilder.append((char) ~chars[i]);
                    break;
            }
        }
        return stringBuilder.toString();
    }

    public static void updateSelectedColor(ColorSelectorDialog colorSelectorDialog, int i) {
        colorSelectorDialog.colorButton.setBackgroundColor(i);
        // Inverts the RGB bits and forces full alpha so the label contrasts with the swatch, e.g.
        // 0xFF336699 gives ~i = 0x00CC9966, then 0xFFCC9966.
        colorSelectorDialog.colorButton.setTextColor(~i | 0xff000000);
        colorSelectorDialog.selectedColor = i;
    }

    public static void confirmSelection(ColorSelectorDialog colorSelectorDialog) {
        if (colorSelectorDialog.listener != null) {
            colorSelectorDialog.listener.colorChanged(colorSelectorDialog.selectedColor);
        }
        // The color enters history only on confirm, after the listener has been told; resetColor
        // records nothing.
        colorSelectorDialog.historyView.selectColor(colorSelectorDialog.selectedColor);
        colorSelectorDialog.dismiss();
    }

    public static void resetColor(ColorSelectorDialog colorSelectorDialog) {
        if (colorSelectorDialog.listener != null) {
            // Sends ColorPref.RESETBTN_COLOR_CODE in place of a color; selectedColor is not
            // reported on this path.
            colorSelectorDialog.listener.colorChanged(ColorPref.RESETBTN_COLOR_CODE);
        }
        colorSelectorDialog.dismiss();
    }

    public static void updateSelectedColorAndPicker(ColorSelectorDialog colorSelectorDialog, int i) {
        colorSelectorDialog.colorButton.setBackgroundColor(i);
        colorSelectorDialog.colorButton.setTextColor(~i | 0xff000000);
        colorSelectorDialog.selectedColor = i;
        // Unlike updateSelectedColor this also pushes the value into the picker;
        // ColorSelectorView.setColor ignores a value equal to its current one, so it neither
        // re-applies nor re-notifies when the color already matches.
        colorSelectorDialog.setColor(i);
    }

    public void setColor(int i) {
        // colorView is assigned only in onCreate, so this must not be called before the dialog has
        // been created.
        this.colorView.setColor(i);
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.historyView = new HistorySelectorView(getContext());
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setBackgroundResource(others.getID(decodeString("").intern(), decodeString("").intern()));
        this.okButton = new Button(getContext());
        this.okButton.setText(yo.getString(decodeString("").intern()));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        // Both buttons in the bottom row get weight 1, so they split its width evenly.
        linearLayout2.addView(this.okButton, layoutParams);
        this.okButton.setOnClickListener(new ButtonClickListener(this, 0));
        this.colorButton = new Button(getContext());
        this.colorButton.setText(yo.getString(decodeString("").intern()));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.weight = 1.0f;
        linearLayout2.addView(this.colorButton, layoutParams2);
        this.colorButton.setOnClickListener(new ButtonClickListener(this, 1));
        this.colorView = new ColorSelectorView(getContext());
        // These listeners are attached before colorView.setColor(initialColor) runs at the end, so
        // a non-zero initial color reaches the relay when the view moves off its default 0.
        this.colorView.setOnColorChangedListener(new RelColorChangedRelay(this, 1));
        this.historyView.setOnColorChangedListener(new RelColorChangedRelay(this, 0));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.weight = 1.0f;
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.weight = 0.0f;
        // Leaves a 30-pixel gap below the history strip; layoutParams5, used for the button row,
        // has no margin.
        layoutParams4.setMargins(0, 0, 0, 30);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.weight = 0.0f;
        // Children go in at explicit indices 0 to 3: picker (weight 1, takes the remaining
        // height), reset button with a 40-pixel bottom gap, history, button row.
        linearLayout.addView(this.colorView, 0, layoutParams3);

        this.resetButton = new Button(getContext());
        this.resetButton.setText(yo.getString(decodeString("").intern()));
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams6.weight = 0.0f;
        layoutParams6.setMargins(0, 0, 0, 40);
        this.resetButton.setOnClickListener(new ButtonClickListener(this, 2));
        linearLayout.addView(this.resetButton, 1, layoutParams6);

        linearLayout.addView(this.historyView, 2, layoutParams4);
        linearLayout.addView(linearLayout2, 3, layoutParams5);
        setContentView(linearLayout);
        // Only the OK button is painted with the starting color here; the color button keeps its
        // default look until an update method sets it.
        this.okButton.setBackgroundColor(this.initialColor);
        this.okButton.setTextColor(~this.initialColor | 0xff000000);
        this.colorView.setColor(this.initialColor);
    }
}

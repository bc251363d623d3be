/*
 * Lets the user edit a two-color gradient stored in shp.prefs under a caller-given key: the start
 * color lives under the key itself, the end color under a key derived by GradientKeyHelper, the
 * orientation under the key plus a suffix. onCreate inflates the layout, wires three buttons
 * through GradientButtonClickListener indices 0 to 2 and the orientation RadioGroup through
 * RadioCheckListener, then draws the previews. Picking a color opens a ColorSelectorDialog seeded
 * with the current start or end color. save writes all three values through shp.putGradientColor,
 * marks changed and dismisses, so callers can read isChanged afterwards.
 */
package com.miriza.youbasha.colorPicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miriza.yo.shp;
import com.miriza.yo.yo;
import com.miriza.youbasha.others;

public class GradientColorsDialog extends Dialog {

    private RadioGroup orientationGroup;
    private ImageView startColorView;
    private ImageView endColorView;
    private ImageView gradientPreview;

    private int startColor;
    private int endColor;
    private int orientation;

    /**
     * Set only by save, so it stays false if the dialog is dismissed any other way.
     */
    private boolean changed = false;

    private String key;

    private String gradientKey;

    /**
     * Only the (Context, String) constructor sets key and reads stored values; this one and the
     * protected one leave key null and both colors and orientation at 0.
     */
    public GradientColorsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public GradientColorsDialog(@NonNull Context context, String key) {
        super(context);

        this.key = key;
        gradientKey = helper.GradientKeyHelper.combine(key, decodeString("").intern());

        orientation = shp.prefs.getInt(key + decodeString("").intern(), 0);

        // Missing preferences default to black for both colors and to orientation 0, which maps to
        // TOP_BOTTOM.
        startColor = shp.prefs.getInt(this.key, Color.BLACK);
        endColor = shp.prefs.getInt(gradientKey, Color.BLACK);
    }

    protected GradientColorsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    // Decodes an obfuscated integer byte by byte.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 255;
        bytes[2] = (value >> 16) & 255;
        bytes[1] = (value >> 8) & 255;
        bytes[0] = value & 255;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ 0xc0f08451;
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
                    stringBuilder.append((char) (chars[i] ^ 0x541d7));
                    break;
                case 1:
                    stringBuilder.append((char) (chars[i] ^ 0x59fc5e84));
                    break;
                case 2:
                    stringBuilder.append((char) (chars[i] ^ 0x165957c3));
                    break;
                default:
                    stringBuilder.append((char) ~chars[i]);
                    break;
            }
        }
        return stringBuilder.toString();
    }

    public static void pickStartColor(GradientColorsDialog gradientColorsDialog) {
        gradientColorsDialog.showColorPicker(true);
    }

    public static void onOrientationChecked(GradientColorsDialog gradientColorsDialog, int i) {
        // Stores the checked button's position within the group, not its view id, so the radio
        // buttons' order must match the switch in updateGradient; e.g. the third child gives 2,
        // which draws TR_BL.
        gradientColorsDialog.orientation = gradientColorsDialog.orientationGroup.indexOfChild(gradientColorsDialog.findViewById(i));
        gradientColorsDialog.updateGradient();
    }

    public static void setStartColor(GradientColorsDialog gradientColorsDialog, int i) {
        gradientColorsDialog.startColor = i;
        gradientColorsDialog.updatePreviews();
    }

    public static void save(GradientColorsDialog gradientColorsDialog) {
        // Start color, end color and orientation are persisted together, and only from here.
        shp.putGradientColor(gradientColorsDialog.key, gradientColorsDialog.startColor, gradientColorsDialog.endColor, gradientColorsDialog.orientation);
        gradientColorsDialog.changed = true;
        gradientColorsDialog.dismiss();
    }

    public static void pickEndColor(GradientColorsDialog gradientColorsDialog) {
        gradientColorsDialog.showColorPicker(false);
    }

    public static void setEndColor(GradientColorsDialog gradientColorsDialog, int i) {
        gradientColorsDialog.endColor = i;
        gradientColorsDialog.updatePreviews();
    }

    private void showColorPicker(boolean isStartColor) {
        ColorSelectorDialog picker;
        if (isStartColor) {
            // Each picker opens on the color it edits; the callback is built with index 0 for the
            // start color and 1 for the end color.
            picker = new ColorSelectorDialog(getContext(), new ColorPickerCallback(this, 0), startColor);
        } else {
            picker = new ColorSelectorDialog(getContext(), new ColorPickerCallback(this, 1), endColor);
        }
        picker.show();
    }

    private void updatePreviews() {
        startColorView.setImageDrawable(new ColorDrawable(startColor));
        endColorView.setImageDrawable(new ColorDrawable(endColor));
        // Redraws the gradient as well, so a single color change refreshes all three previews.
        updateGradient();
    }

    private void updateGradient() {

        GradientDrawable.Orientation orientation;
        // Any stored value outside 0 to 4 falls through to TOP_BOTTOM, the same as 0.
        switch (this.orientation) {

            case 0: {

                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;

            }

            case 1: {

                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;

            }

            case 2: {

                orientation = GradientDrawable.Orientation.TR_BL;
                break;

            }

            case 3: {

                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;

            }

            case 4: {

                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;

            }

            default: {

                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;

            }

        }

        GradientDrawable d = new GradientDrawable(orientation, new int[]{ startColor, endColor });
        // A zero radius keeps the preview's corners square.
        d.setCornerRadius(0);
        gradientPreview.setImageDrawable(d);
    }

    public boolean isChanged() {
        return changed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(decodeString("").intern());
        View v = vi.inflate(others.getID(decodeString("").intern(), decodeString("").intern()), null);
        setContentView(v);

        String startViewName = decodeString("").intern();
        String resourceType = decodeString("").intern();
        // All view lookups share this resource type; only the names differ.
        startColorView = this.findViewById(yo.getID(startViewName, resourceType));
        endColorView = (ImageView) this.findViewById(yo.getID(decodeString("").intern(), resourceType));
        this.findViewById(yo.getID(decodeString("").intern(), resourceType)).setOnClickListener(new GradientButtonClickListener(this, 0));
        this.findViewById(yo.getID(decodeString("").intern(), resourceType)).setOnClickListener(new GradientButtonClickListener(this, 1));
        ((Button) this.findViewById(yo.getID(decodeString("").intern(), resourceType))).setOnClickListener(new GradientButtonClickListener(this, 2));
        orientationGroup = (RadioGroup) this.findViewById(yo.getID(decodeString("").intern(), resourceType));
        orientationGroup.setOnCheckedChangeListener(new RadioCheckListener(this));

        gradientPreview = (ImageView) this.findViewById(yo.getID(decodeString("").intern(), resourceType));
        // Previews are drawn before the radio button is checked, so they are already correct even
        // though checking it then fires the listener and redraws.
        updatePreviews();
        // The saved orientation is used directly as a child index, so it must name an existing
        // radio button in the group.
        RadioButton selectedOrientation = (RadioButton) orientationGroup.getChildAt(orientation);
        selectedOrientation.setChecked(true);
    }

}

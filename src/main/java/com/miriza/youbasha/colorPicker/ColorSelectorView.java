/*
 * Presents one color through three interchangeable editors, HsvSelectorView, RgbSelectorView and
 * HexSelectorView, each on its own tab of a TabHost inflated from a layout resource. setupViews,
 * run by both constructors, builds the editors, wires each to a SelectorColorRelay tagged 0, 1 or
 * 2, and adds three tabs whose content comes from one shared TabFactory. setColor is the single
 * point that stores the color, pushes it into all three editors and then tells the registered
 * listener. onMeasure pins the view's size to what was measured while one particular tab was
 * current, so switching tabs does not resize it.
 */
package com.miriza.youbasha.colorPicker;

import X.DrawableHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.miriza.yo.yo;
import com.miriza.youbasha.others;

public class ColorSelectorView extends LinearLayout {
    public static final int INITIAL_VALUE_CONSTANT = 0;
    HsvSelectorView hsvSelector;
    HexSelectorView hexSelector;
    /**
     * Starts at 0, so setColor(0) on a fresh view changes nothing and fires no callback.
     */
    private int color;

    private ColorSelectorView$OnColorChangedListener changeListener;

    /**
     * Cached size from the last measure pass taken on the reference tab; stays 0x0 until such a
     * pass happens.
     */
    private int measuredHeight = 0;
    private int measuredWidth = 0;
    TabHost tabHost;
    RgbSelectorView rgbSelector;

    public ColorSelectorView(Context context) {
        super(context);
        setupViews();
    }

    public ColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    // Decodes an obfuscated integer byte by byte.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 255;
        bytes[2] = (value >> 16) & 255;
        bytes[1] = (value >> 8) & 255;
        bytes[0] = value & 255;
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ 0x3efff05c;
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
                    stringBuilder.append((char) (chars[i] ^ 0x1c70e));
                    break;
                case 1:
                    stringBuilder.append((char) (chars[i] ^ 0x56694c79));
                    break;
                case 2:
                    stringBuilder.append((char) (chars[i] ^ 0x21c3e208));
                    break;
                default:
                    stringBuilder.append((char) ~chars[i]);
                    break;
            }
        }
        return stringBuilder.toString();
    }

    private void setupViews() {
        LayoutInflater from = LayoutInflater.from(getContext());
        View inflate = from.inflate(others.getID(decodeString("").intern(), decodeString("").intern()), null);
        addView(inflate, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.hsvSelector = new HsvSelectorView(getContext());
        this.hsvSelector.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.hsvSelector.setOnColorChangedListener(new SelectorColorRelay(this, 0));
        this.rgbSelector = new RgbSelectorView(getContext());
        this.rgbSelector.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.rgbSelector.setOnColorChangedListener(new SelectorColorRelay(this, 1));
        this.hexSelector = new HexSelectorView(getContext());
        this.hexSelector.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.hexSelector.setOnColorChangedListener(new SelectorColorRelay(this, 2));
        this.tabHost = (TabHost) inflate.findViewById(others.getID(decodeString("").intern(), decodeString("").intern()));
        // TabHost.setup() is required before adding tabs when the host is found with findViewById
        // rather than through a TabActivity.
        this.tabHost.setup();
        TabFactory tabFactory = new TabFactory(this);
        TabHost tabHost = this.tabHost;
        String firstTag = decodeString("").intern();
        TabHost.TabSpec firstSpec = tabHost.newTabSpec(firstTag);
        Context ctx = yo.getCtx();
        String firstIconName = decodeString("").intern();
        // The same resource type string is reused for all three tab icons; only the icon names
        // differ.
        String iconType = decodeString("").intern();
        TabHost.TabSpec setContent = firstSpec.setIndicator(firstTag, DrawableHelper.getDrawable(ctx, others.getID(firstIconName, iconType))).setContent(tabFactory);
        TabHost tabHost2 = this.tabHost;
        String secondTag = decodeString("").intern();
        TabHost.TabSpec setContent2 = tabHost2.newTabSpec(secondTag).setIndicator(secondTag, DrawableHelper.getDrawable(yo.getCtx(), others.getID(decodeString("").intern(), iconType))).setContent(tabFactory);
        TabHost tabHost3 = this.tabHost;
        String thirdTag = decodeString("").intern();
        TabHost.TabSpec setContent3 = tabHost3.newTabSpec(thirdTag).setIndicator(thirdTag, DrawableHelper.getDrawable(yo.getCtx(), others.getID(decodeString("").intern(), iconType))).setContent(tabFactory);
        // Tabs are added in this order, so the first spec becomes the current tab by default.
        this.tabHost.addTab(setContent);
        this.tabHost.addTab(setContent2);
        this.tabHost.addTab(setContent3);
    }

    public int getColor() {
        return this.color;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        String currentTabTag = this.tabHost.getCurrentTabTag();
        // Only a pass made while the reference tab is current refreshes the cache; on the other
        // tabs the stored size is reported instead, so every tab is laid out at the reference
        // tab's size.
        if (decodeString("").intern().equals(currentTabTag)) {
            this.measuredHeight = getMeasuredHeight();
            this.measuredWidth = getMeasuredWidth();
        }
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }

    public void setColor(int i) {
        // Skipping an equal value means a repeated call neither re-applies it to the editors nor
        // notifies the listener again.
        if (this.color != i) {
            this.color = i;
            // These checks only matter if setColor runs before setupViews has built the editors;
            // both constructors build them first.
            if (this.hsvSelector != null) {
                this.hsvSelector.setColor(i);
            }
            if (this.rgbSelector != null) {
                this.rgbSelector.setColor(i);
            }
            if (this.hexSelector != null) {
                this.hexSelector.setColor(i);
            }
            if (this.changeListener != null) {
                // The listener is told last, after all three editors already show the new value.
                this.changeListener.colorChanged(getColor());
            }
        }
    }

    public void setOnColorChangedListener(ColorSelectorView$OnColorChangedListener onColorChangedListener) {
        this.changeListener = onColorChangedListener;
    }
}

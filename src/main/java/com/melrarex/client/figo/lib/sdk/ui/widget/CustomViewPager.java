/*
 * Narrows ViewPager's page-listener methods to CustomViewPager.OnPageChangeListener, which adds
 * nothing to ViewPager's interface. Callers therefore pass listeners declared with the SDK's type,
 * and each method hands the listener straight to ViewPager.
 */
package com.melrarex.client.figo.lib.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The SDK's view pager: a ViewPager whose page listeners are of the SDK's own listener type.
 */
public class CustomViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These are overloads, not overrides, so a plain ViewPager listener still reaches ViewPager's
     * own methods.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
    }
}

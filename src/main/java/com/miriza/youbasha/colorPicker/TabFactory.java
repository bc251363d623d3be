package com.miriza.youbasha.colorPicker;

import android.view.View;
import android.widget.TabHost;

/** The picker's tabs' contents, for the tab being opened: HSV, RGB, hex. */
public class TabFactory implements TabHost.TabContentFactory {

    private final ColorSelectorView view;

    public TabFactory(ColorSelectorView view) {
        this.view = view;
    }

    @Override
    public View createTabContent(String tag) {
        switch (view.tabHost.getCurrentTab()) {
            case 0: return view.hsvSelector;
            case 1: return view.rgbSelector;
            default: return view.hexSelector;
        }
    }
}

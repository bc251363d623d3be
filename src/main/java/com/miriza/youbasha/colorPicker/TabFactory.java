package com.miriza.youbasha.colorPicker;

import android.view.View;
import android.widget.TabHost;

/** The picker's tabs' contents, in the order they are added: HSV, RGB, hex. */
public class TabFactory implements TabHost.TabContentFactory {

    private final ColorSelectorView view;
    private int created;

    public TabFactory(ColorSelectorView view) {
        this.view = view;
    }

    @Override
    public View createTabContent(String tag) {
        switch (created++) {
            case 0: return view.hsvSelector;
            case 1: return view.rgbSelector;
            default: return view.hexSelector;
        }
    }
}

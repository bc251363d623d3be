package com.miriza.youbasha.ui.YoSettings;

import com.miriza.yo.yo;

/** The mod's themes: the folder downloaded themes are kept in. */
public class Themes {

    public static String newFMThemes_folder = yo.getCtx().getFilesDir() + "/themes/";
}

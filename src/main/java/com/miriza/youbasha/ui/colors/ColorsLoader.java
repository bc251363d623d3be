/*
 * Shows a preference screen loaded from an XML resource named after the launching intent's
 * "parent" extra.
 */
package com.miriza.youbasha.ui.colors;

import android.os.Bundle;

import com.miriza.youbasha.others;
import com.miriza.youbasha.ui.activity.myPrefScreen;

public class ColorsLoader extends myPrefScreen {

    String xmlName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For example, parent "chats" gives "chats_colors".
        xmlName = getIntent().getStringExtra("parent") +"_colors";
        addPreferencesFromResource(others.getID(xmlName,"xml"));
        rateb();
    }
}

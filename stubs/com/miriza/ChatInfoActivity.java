// Stand-in for the messenger's chat info base screen: its list, the contact picture and the chat's jid.
package com.miriza;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import app.core.BaseActivity;
import app.core.jid.MediaItem;

public class ChatInfoActivity extends BaseActivity {
    /** The screen's display metrics helper, handed to its adapters. */
    public final Object displayHelper = new Object();

    public ListView getContentList() { return findViewById(android.R.id.list); }

    public void setPhoto(Bitmap bitmap) { ((ImageView) findViewById(R.id.picture)).setImageBitmap(bitmap); }

    public void setDefaultPhoto(int imageRes, int backgroundColorRes, boolean animate) {
        ImageView picture = findViewById(R.id.picture);
        picture.setImageResource(imageRes);
        picture.setBackgroundColor(getResources().getColor(backgroundColorRes, getTheme()));
    }

    public MediaItem getJid() { return null; }
}

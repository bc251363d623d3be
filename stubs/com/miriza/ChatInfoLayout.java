// Stand-in for the messenger's chat info layout: the picture, the title line with its verified badge, the push name and the list.
package com.miriza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public class ChatInfoLayout extends LinearLayout {
    public ChatInfoLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void initialize() { }

    public void setTitleText(String title) { ((TextView) findViewById(R.id.conversation_contact_name)).setText(title); }

    public void setTitleVerified(boolean verified) { findViewById(R.id.title_verified).setVisibility(verified ? VISIBLE : GONE); }

    public void setPushName(String pushName) {
        TextView view = findViewById(R.id.push_name);
        view.setText(pushName);
        view.setVisibility(pushName == null ? GONE : VISIBLE);
    }

    public void setActionMenuWidths(int actionWidth, int menuWidth) { }

    public void attachList(View header, View footer, View footerSpace, ListAdapter adapter) { }
}

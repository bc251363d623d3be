// Stand-in for the messenger's contact picker screen (also contact.ContactPicker, its intent builder): hands back the jids given in its "jids" extra (comma separated).
package com.miriza.contact.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactPicker extends Activity {
    private Context context;
    private boolean messageOnly;
    /** The media kinds the picked chats must accept. */
    public List<Integer> allowableMediaTypes;

    public ContactPicker() {
    }

    /** A builder of the intent that opens the picker from {@code context}. */
    public ContactPicker(Context context) {
        this.context = context;
    }

    /** Only chats that can get messages are offered. */
    public void messageOnly() {
        messageOnly = true;
    }

    public Intent buildIntent() {
        Intent intent = new Intent(context, ContactPicker.class);
        intent.putExtra("message_only", messageOnly);
        if (allowableMediaTypes != null) intent.putIntegerArrayListExtra("allowable_media_types", new ArrayList<>(allowableMediaTypes));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jids = getIntent().getStringExtra("jids");
        if (jids != null) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("jids", new ArrayList<>(Arrays.asList(jids.split(",")))));
        }
        finish();
    }
}

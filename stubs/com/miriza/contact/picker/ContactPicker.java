// Stand-in for the messenger's contact picker screen: hands back the jids given in its "jids" extra (comma separated).
package com.miriza.contact.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactPicker extends Activity {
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

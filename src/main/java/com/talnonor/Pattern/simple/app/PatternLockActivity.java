/*
 * Builds its screen in code: a label, a three-column grid of nine numbered buttons and an OK
 * button. Each dot tap adds its digit once, so a pattern is an ordered string of distinct digits
 * such as "1538". With the "r" extra, OK stores that string in the settings file named by
 * GB.GBWA3(). Without it, OK compares the attempt with the stored string and opens HideChats when
 * they match. A refused attempt clears the digits so drawing starts over.
 */
package com.talnonor.Pattern.simple.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gb.atnfas.GB;
import com.talnonor.gold.HideChats;

/**
 * The hidden chats' pattern lock: nine dots touched in order. With the extra "r" it records a new
 * pattern (four dots at least); without it, the right pattern opens the hidden chats.
 */
public class PatternLockActivity extends Activity {

    static final String KEY_PATTERN = "hidden_chats_pattern";
    /**
     * Patterns shorter than this are refused by save and cleared; for example, "123" has three
     * digits and shows the toast.
     */
    static final int MIN_DOTS = 4;

    private final StringBuilder pattern = new StringBuilder();
    private TextView shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean record = getIntent().hasExtra("r");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        shown = new TextView(this);
        shown.setText(record ? "Draw a new pattern" : "Draw your pattern");
        root.addView(shown);
        GridLayout dots = new GridLayout(this);
        dots.setColumnCount(3);
        for (int i = 1; i <= 9; i++) {
            Button dot = new Button(this);
            String n = String.valueOf(i);
            dot.setText(n);
            dot.setOnClickListener(v -> {
                // A dot already in the pattern is ignored, so tapping 1, 2 and 1 leaves "12".
                if (pattern.indexOf(n) < 0) pattern.append(n);
                shown.setText(pattern);
            });
            dots.addView(dot);
        }
        root.addView(dots);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            if (record) save();
            else check();
        });
        root.addView(done);
        setContentView(root);
    }

    private android.content.SharedPreferences prefs() {
        return getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE);
    }

    private void save() {
        if (pattern.length() < MIN_DOTS) {
            Toast.makeText(this, "Connect at least " + MIN_DOTS + " dots", Toast.LENGTH_SHORT).show();
            pattern.setLength(0);
            return;
        }
        prefs().edit().putString(KEY_PATTERN, pattern.toString()).apply();
        finish();
    }

    private void check() {
        // The length check stops an empty attempt from matching. When nothing is stored, getString
        // returns null and equals fails, so every attempt is refused.
        if (pattern.length() > 0 && pattern.toString().equals(prefs().getString(KEY_PATTERN, null))) {
            startActivity(new Intent(this, HideChats.class));
            finish();
        } else {
            Toast.makeText(this, "Wrong pattern", Toast.LENGTH_SHORT).show();
            pattern.setLength(0);
            shown.setText("Draw your pattern");
        }
    }
}

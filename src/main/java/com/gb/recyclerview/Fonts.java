package com.gb.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gb.atnfas.GB;

/** Lists the font families; the one picked is stored in the mod's preferences. */
public class Fonts extends Activity {

    public static final String KEY_FONT = "font_family";
    static final String[] FAMILIES = {"sans-serif", "sans-serif-light", "sans-serif-condensed", "serif", "monospace"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, FAMILIES));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String current = getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).getString(KEY_FONT, FAMILIES[0]);
        for (int i = 0; i < FAMILIES.length; i++) if (FAMILIES[i].equals(current)) list.setItemChecked(i, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            getSharedPreferences(GB.GBWA3(), Context.MODE_PRIVATE).edit().putString(KEY_FONT, FAMILIES[position]).apply();
            finish();
        });
        setContentView(list);
    }
}

// Stand-in for the messenger's country picker: libphonenumber's regions by name; answers cc, iso and country_name.
package com.miriza;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.core.BaseActivity;

public class CountryPicker extends BaseActivity {
    public static final String COUNTRY_NAME_EXTRA = "country_name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        List<String[]> countries = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            countries.add(new String[]{new Locale("", region).getDisplayCountry(), region, Integer.toString(util.getCountryCodeForRegion(region))});
        }
        Collections.sort(countries, (a, b) -> a[0].compareTo(b[0]));
        List<String> names = new ArrayList<>();
        for (String[] c : countries) names.add(c[0] + " (+" + c[2] + ")");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            String[] c = countries.get(position);
            setResult(RESULT_OK, new Intent().putExtra("cc", c[2]).putExtra("iso", c[1]).putExtra(COUNTRY_NAME_EXTRA, c[0]));
            finish();
        });
        setContentView(list);
        String current = getIntent().getStringExtra(COUNTRY_NAME_EXTRA);
        for (int i = 0; i < countries.size(); i++) if (countries.get(i)[0].equals(current)) list.setSelection(i);
    }
}

/*
 * Lists the stored scheduled messages in a RecyclerView. The toolbar navigation and the add button
 * both use ButtonClickListener and are told apart by codes 0 and 1. On creation and on every
 * resume, the activity rereads all rows through AutoMessageSQLiteAdapter and builds a fresh
 * AutoMessageAdapter, so changes saved elsewhere appear when the screen returns. messages and
 * dbAdapter are public, and position has a getter and setter, so code outside this class can reach
 * the loaded list and the stored position.
 */
package com.miriza.yo.autoschedreply;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.miriza.yo.ColorStore;
import com.miriza.yo.yo;
import com.miriza.youbasha.ui.YoSettings.BaseSettingsActivity;

import java.util.ArrayList;

public class Auto_message extends Activity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * This class only reads and writes it through getPosition and setPosition.
     */
    private int position;

    public ArrayList<object_automsg> messages;
    public AutoMessageSQLiteAdapter dbAdapter;

    /**
     * Replaced by a new instance on every setupRecycler call.
     */
    AutoMessageAdapter adapter;

    private RecyclerView recyclerView;

    // XORs every byte of the value with the low byte of the mask
    private static int unmaskInt(int input) {
        final int mask = 0xE6ED529D;

        int[] bytes = new int[4];
        bytes[0] = input & 0xFF;
        bytes[1] = (input >> 8) & 0xFF;
        bytes[2] = (input >> 16) & 0xFF;
        bytes[3] = (input >> 24) & 0xFF;

        // Unmask the input by XORing with the mask
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = bytes[i] ^ mask;
        }

        // Reassemble the input into an integer
        int original = (bytes[0] & 0xFF) |
                ((bytes[1] & 0xFF) << 8) |
                ((bytes[2] & 0xFF) << 16) |
                ((bytes[3] & 0xFF) << 24);

        return original;
    }

    // Decodes an obfuscated string using a key that rotates with the character position
    private static String decodeText(String encodedText) {
        StringBuilder decodedText = new StringBuilder();
        char[] encodedChars = encodedText.toCharArray();
        for (int i = 0; i < encodedChars.length; i++) {
            int key = i%4;
            switch(key){
                case 0:
                    decodedText.append((char) (encodedChars[i] ^ 0x41f41));
                    break;
                case 1:
                    decodedText.append((char) (encodedChars[i] ^ 0x586fec07));
                    break;
                case 2:
                    decodedText.append((char) (encodedChars[i] ^ 0x83cab89e));
                    break;
                default:
                    decodedText.append((char) ~encodedChars[i]);
            }
        }
        return decodedText.toString();
    }

    public void setupRecycler() {

        // A new adapter is built and refreshed on each call; onCreate and onResume both call
        // loadMessages just before this.
        adapter = new AutoMessageAdapter(this);
        adapter.refresh();

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(this, null, 1, 1));
        // Fixed size tells RecyclerView that its own size does not depend on the adapter's
        // contents, so it can skip a full re-layout when items change.
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void attachBaseContext(Context paramContext) {
        // The base context is rebuilt from the configuration of the context returned by
        // yo.getCtx(), so this activity's resources follow that configuration instead of the one
        // it was given.
        Configuration configuration = yo.getCtx().getResources().getConfiguration();
        Context context = paramContext.createConfigurationContext(configuration);
        Resources resources = context.getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        super.attachBaseContext(context);
    }

    public void loadMessages() {
        // getAll replaces this list right away, so the empty list remains only if the query
        // throws.
        messages = new ArrayList<>();
        dbAdapter.open();
        // The database is opened just for this read and closed straight after.
        messages = dbAdapter.getAll();
        dbAdapter.close();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(yo.getID(decodeText("").intern(), decodeText("").intern()));

        Toolbar toolbar = findViewById(yo.getID(decodeText("").intern(), decodeText("").intern()));
        toolbar.setTitle(yo.getString(decodeText("").intern()));
        toolbar.setTitleTextColor(ColorStore.getPrimaryTextColor());

        BaseSettingsActivity.configToolbar(toolbar, this);



        // The second argument tells the shared listener which control fired: 0 here for
        // navigation, 1 for the add button below.
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 0));

        recyclerView = findViewById(yo.getID(decodeText("").intern(), decodeText("").intern()));

        ImageView addButton = findViewById(yo.getID(decodeText("").intern(), decodeText("").intern()));

        addButton.setOnClickListener(new ButtonClickListener(this, 1));

        // The adapter holds the application context, not this activity.
        dbAdapter = new AutoMessageSQLiteAdapter(getApplicationContext());
        dbAdapter.open();

        loadMessages();
        setupRecycler();

        dbAdapter.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so on first start the table is read and the
        // recycler is built twice.
        loadMessages();
        setupRecycler();
    }

    public void setPosition(int paramInt) {
        position = paramInt;
    }

}

/*
 * Shows the stored scheduled alerts in a list, lets the user add, edit, delete or clear them, and
 * keeps a repeating broadcast alarm running for them. The activity owns the messages list;
 * loadMessages replaces it from SQLiteAdapter, and refreshList then binds a new AdapterScheduler
 * to whatever list is current. Each row's labels come from fields of object_alert, and contact
 * names are looked up through GB helpers. A context menu on the list deletes a row by its _id or
 * opens EditActivity, and onResume reloads so that edits made elsewhere appear.
 */
package com.gb.atnfas;

import X.BaseActivity;
import X.StringEncoder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gb.atnfas.scheduler.AddScheduleMessage;
import com.miriza.yo.autoschedreply.SQLiteAdapter;
import com.miriza.yo.autoschedreply.object_alert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListMessages extends BaseActivity {


    /**
     * Registered for the context menu, so long presses reach onCreateContextMenu and
     * onContextItemSelected.
     */
    private ListView messageList;
    /**
     * Created in onCreate; every read or write is wrapped in open() and close() calls.
     */
    private SQLiteAdapter database;
    /**
     * Row positions in the list view index straight into this list, so it must stay in step with
     * the adapter after every change.
     */
    private ArrayList<object_alert> messages;


    /**
     * The list this adapter gets at construction is the one it keeps, so after loadMessages swaps
     * in a new list, a new adapter has to be built.
     */
    class AdapterScheduler extends ArrayAdapter {
        Activity context;

        public AdapterScheduler(Activity context) {
            super(context, GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(), context), messages);
            this.context = context;
        }

        // Decodes an obfuscated string constant.
        private static String decodeAdapterString(String s) {
            // Each char is XORed with a constant picked by its index mod 4, and every fourth char
            // is bit-inverted instead; the cast to char keeps only the low 16 bits of each
            // constant.
            StringBuilder builder = new StringBuilder();
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x44854));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x587e1686));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0xb725d6b8));
                        break;
                    default:
                        builder.append((char) ~chars[i]);
                        break;
                }
            }
            return builder.toString();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View item = inflater.inflate(GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(), context), null);

            String idType = decodeAdapterString("").intern();
            TextView customNo = item.findViewById(GB.getID(decodeAdapterString("").intern(), idType, context));
            TextView Number = item.findViewById(GB.getID(decodeAdapterString("").intern(), idType, context));
            TextView Date = item.findViewById(GB.getID(decodeAdapterString("").intern(), idType, context));
            TextView Time = item.findViewById(GB.getID(decodeAdapterString("").intern(), idType, context));
            ImageView imageView = item.findViewById(GB.getID(decodeAdapterString("").intern(), idType, context));
            TextView messageType = item.findViewById(GB.getID(decodeAdapterString("").intern(), idType, context));

            // The type label stays hidden, but its text is still filled in at the end of getView.
            messageType.setVisibility(View.GONE);

            GB.g(customNo);
            GB.e(Time);
            GB.h(Date);
            GB.h(Number);

            GB.a5(item);


            // The contact photo and name lookup runs only when GB.IsGB matches; otherwise customNo
            // keeps its inflated text.
            boolean isFlavor = GB.IsGB.equals(decodeAdapterString("").intern());
            String separator = decodeAdapterString("").intern();
            if (isFlavor) {
                String number = messages.get(position).getE_e();
                if(number != null) {
                    try {
                        // A NullPointerException while loading the photo is swallowed, so the row
                        // still renders without an image.
                        GB.nn().createPhotoLoader(context, decodeAdapterString("").intern()).loadPhoto(imageView, GB.s(number));
                    } catch (NullPointerException e) {
                    }
                }
                // A value longer than 38 chars is treated as several recipients joined by the
                // separator, and a shorter one as a single recipient.
                boolean numberCheck = number != null && number.length() > 38;
                String jidDelimiter = decodeAdapterString("").intern();
                String groupSuffix = decodeAdapterString("").intern();
                if (numberCheck) {
                    StringBuilder normalNumbers = new StringBuilder();
                    List<String> numbers = new ArrayList<String>(Arrays.asList(number.split(separator)));
                    for (int i = 0; i < numbers.size(); i++) {
                        String eachNumber = numbers.get(i).toString();
                        Log.e(decodeAdapterString("").intern(), eachNumber);
                        // An entry holding the group suffix is resolved by the text before its
                        // last delimiter; if the delimiter is missing, lastIndexOf gives -1 and
                        // substring throws.
                        if (numbers.get(i).toString().contains(groupSuffix)) {
                            String create = numbers.get(i).toString().substring(0, numbers.get(i).toString().lastIndexOf(jidDelimiter));
                            String contactName = GB.getContactName(context, create);
                            // Each name is followed by the separator, so two entries A and B show
                            // as nameA, separator, nameB, separator; the trailing separator is
                            // kept.
                            normalNumbers.append(contactName).append(separator);
                        } else {
                            normalNumbers.append(GB.rr().getDisplayName(GB.bb().getContact(StringEncoder.fromString(numbers.get(i).toString())))).append(separator);
                        }
                        // Called on each pass, so the final text holds every resolved name.
                        customNo.setText(normalNumbers);
                    }
                } else if(number != null){
                    if (number.toString().contains(groupSuffix)) {
                        String create = number.substring(0, number.lastIndexOf(jidDelimiter));
                        customNo.setText(GB.getContactName(ListMessages.this, create));
                    } else {
                        customNo.setText(GB.rr().getDisplayName(GB.bb().getContact(StringEncoder.fromString(number))));
                    }
                }
            }

            String messageText = messages.get(position).getD_d();
            // A null type would throw here, because equals is called on it.
            String type = messages.get(position).getB_b();
            String firstType = decodeAdapterString("").intern();
            String marqueeText;
            if(!type.equals(firstType)){
                marqueeText = messages.get(position).getC_c();
            } else {
                marqueeText = decodeAdapterString("").intern();
            }
            // When the second part equals the separator, only the message body is shown; otherwise
            // the body and the second part are joined by a fixed string.
            if (marqueeText.equals(separator)) {

                Number.setText(messageText);
            } else {
                Number.setText(messageText + decodeAdapterString("").intern() + marqueeText);
            }
            Date.setText(messages.get(position).getA_a());
            Time.setText(messages.get(position).getF_f());
            // The label uses the first letter of the matching array entry, so each entry used must
            // be non-empty.
            String[] arrayOfMessageType = getResources().getStringArray(GB.getID(decodeAdapterString("").intern(), decodeAdapterString("").intern(), context));


            // Types are checked in order against five values; a type that matches none leaves the
            // label with its inflated text.
            if (messages.get(position).getB_b().equals(firstType)) {
                messageType.setText(arrayOfMessageType[0].substring(0, 1));
            } else if (messages.get(position).getB_b().equals(decodeAdapterString("").intern())) {
                messageType.setText(arrayOfMessageType[1].substring(0, 1));
            } else if (messages.get(position).getB_b().equals(decodeAdapterString("").intern())) {
                messageType.setText(arrayOfMessageType[2].substring(0, 1));
            } else if (messages.get(position).getB_b().equals(decodeAdapterString("").intern())) {
                messageType.setText(arrayOfMessageType[3].substring(0, 1));
            } else if (messages.get(position).getB_b().equals(decodeAdapterString("").intern())) {
                messageType.setText(arrayOfMessageType[4].substring(0, 1));
            }
            return item;
        }
    }

    private void refreshList() {
        AdapterScheduler adapter = new AdapterScheduler(this);
        // This first adapter is never attached to the list; the one passed to setAdapter is the
        // one that shows the rows.
        adapter.notifyDataSetChanged();
        messageList.setAdapter(new AdapterScheduler(this));
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View v, int id, long index) {
                // Returning false leaves the long press unconsumed, so the list's own context menu
                // still opens.
                registerForContextMenu(v);
                return false;
            }
        });
        registerForContextMenu(messageList);
    }

    private void loadMessages() {
        try {
            // Starts from an empty list, so an IndexOutOfBoundsException from getAlerts leaves the
            // list empty rather than holding stale rows.
            messages = new ArrayList<>();
            database.open();
            messages = database.getAlerts();
            database.close();
        } catch (
                IndexOutOfBoundsException e) {
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x477a7));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x588d1aaa));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xebfb43ff));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position matches the index in messages because the adapter is backed by that same
        // list.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        String idType = decodeString("").intern();
        if (item.getItemId() == GB.getID(decodeString("").intern(), idType, ListMessages.this)) {
            database.open();
            // The row is removed from the database by its _id, and then from memory so that
            // positions stay aligned before the adapter is rebuilt.
            database.delete(messages.get(info.position).get_id());
            messages.remove(info.position);
            refreshList();
            database.close();
        } else if (item.getItemId() == GB.getID(decodeString("").intern(), idType, ListMessages.this)) {
            Intent intent = new Intent(this, EditActivity.class);
            String format = messages.get(info.position).getF_f();
            // The edit screen gets the alert's F field and its _id under two keys it reads back.
            intent.putExtra(decodeString("").intern(), format);
            int id = messages.get(info.position).get_id();
            intent.putExtra(decodeString("").intern(), id);
            startActivity(intent);
        }
        // Runs for every item, handled or not, and its result is returned.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GB.getID(decodeString("").intern(), decodeString("").intern(), this));
        // Runs on every creation, and an alarm for an equal PendingIntent replaces the earlier one
        // instead of adding a second.
        scheduleAlarm();


        String titleColorKey = decodeString("").intern();
        String titleApp = decodeString("").intern();
        // When the stored flag is set, the title is tinted with the int stored under that same
        // key, across the whole string.
        if (GB.getBool(this, titleColorKey)) {
            SpannableString s = new SpannableString(titleApp);
            s.setSpan(new ForegroundColorSpan(GB.getIntfromKey(this, titleColorKey)), 0, s.length(), 0);
            getSupportActionBar().setTitle(s);
        } else {
            getSupportActionBar().setTitle(titleApp);
        }

        // Either the theme colour from GB is applied or the action bar falls back to the decoded
        // default colour, which the status bar also uses.
        boolean useThemeColor = GB.getBool(this, decodeString("").intern());
        String defaultColor = decodeString("").intern();
        if (useThemeColor) {
            GB.ActionBarColor(getSupportActionBar());
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(defaultColor)));
        }


        // Window.setStatusBarColor exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(defaultColor));
        }

        GB.StatusNavColorContacts(getWindow(), 223);

        String idType = decodeString("").intern();
        // GB.getID resolves view and resource ids by name at runtime, in place of generated R
        // constants.
        messageList = (ListView) findViewById(GB.getID(decodeString("").intern(), idType, ListMessages.this));
        GB.a5(messageList);

        ImageView addItem = findViewById(GB.getID(decodeString("").intern(), idType, ListMessages.this));
        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addMessage = new Intent(ListMessages.this, AddMessage.class);
                startActivity(addMessage);
            }
        });

        // The database must exist before loadMessages runs; onResume follows onCreate, so the list
        // is loaded a second time right after this.
        database = new SQLiteAdapter(getApplicationContext());
        database.open();
        loadMessages();
        refreshList();
        database.close();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inf = getMenuInflater();
        // The menu is inflated only for the view whose id matches, which is the message list
        // registered in refreshList.
        if (v.getId() == GB.getID(decodeString("").intern(), decodeString("").intern(), ListMessages.this)) {
            inf.inflate(GB.getID(decodeString("").intern(), decodeString("").intern(), ListMessages.this), menu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(GB.getID(decodeString("").intern(), decodeString("").intern(), ListMessages.this), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String idType = decodeString("").intern();
        try {
            // One item opens AddMessage, and the other wipes every alert, reloads the now-empty
            // list and rebuilds the adapter.
            if (item.getItemId() == GB.getID(decodeString("").intern(), idType, ListMessages.this)) {
                Intent go = new Intent(this, AddMessage.class);
                startActivity(go);
            } else if (item.getItemId() == GB.getID(decodeString("").intern(), idType, ListMessages.this)) {
                database.open();
                database.removeAll();
                loadMessages();
                refreshList();
                database.close();
            }
        } catch (Exception i) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
        refreshList();
    }

    public void scheduleAlarm() {
        // Request code 12345 with an intent for Receiver identifies this PendingIntent; the flags
        // come from AddScheduleMessage.flag().
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 12345, new Intent(getApplicationContext(), Receiver.class), AddScheduleMessage.flag());
        AlarmManager alarmManager = (AlarmManager) getSystemService(decodeString("").intern());
        // First fire is now and the interval is 60000 ms, one minute; being inexact, the system
        // may batch or delay it, and RTC_WAKEUP wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000L, pendingIntent);
        ComponentName receiver = new ComponentName(getApplicationContext(), Receiver.class);
        PackageManager pm = getApplicationContext().getPackageManager();
        // Turns the Receiver component on so the alarm's broadcast can be delivered, and
        // DONT_KILL_APP keeps the app alive during the change.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }


}

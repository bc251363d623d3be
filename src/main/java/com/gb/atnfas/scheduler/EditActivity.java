/*
 * Lets the user change the text of one stored scheduled message. onCreate sets the layout, colours
 * the status bar, creates an SQLiteAdapter, fills the EditText with text from the launching intent
 * and wires up the save button. On save, the click handler rejects an empty field. Otherwise it
 * opens the database, passes the trimmed text and an int extra from the intent to updateText,
 * closes the database and finishes. The launching intent therefore has to carry both the string
 * extra and the int extra.
 */
package com.gb.atnfas.scheduler;

import X.BaseActivity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.miriza.components.FloatingActionButton;
import com.gb.atnfas.GB;

public class EditActivity extends BaseActivity {
    /**
     * Created in onCreate and opened only for the duration of each save.
     */
    private SQLiteAdapter databaseAdapter;
    private EditText msg_to_edit;

    /**
     * Each byte is XORed with the constant's lowest byte and the int is rebuilt in the same byte
     * order.
     */
    private static int decodeEditInt(int EditInt) {
        int[] editIntArray=new int[4];
        editIntArray[3]=(EditInt>>24)&0xff;
        editIntArray[2]=(EditInt>>16)&0xff;
        editIntArray[1]=(EditInt>>8)&0xff;
        editIntArray[0]=EditInt&0xff;
        for (int i=0;i<editIntArray.length;i++ )
        {
            editIntArray[i]=editIntArray[i]^0x9dbfb87c;
        }
        return ((editIntArray[0]&0xff)|((editIntArray[1]&0xff)<<8)|((editIntArray[2]&0xff)<<16)|(editIntArray[3]&0xff)<< 24);
    }

    /**
     * Uses the same position-modulo-4 XOR and complement scheme as the other decoders.
     */
    private static String decodeEditString(String EditString) {
        StringBuilder decodedEditStringBuilder=new StringBuilder();
        char[] decodeEdit=EditString.toCharArray();
        for (int i=0;i<decodeEdit.length;i++ )
        {
            switch (i%4){
                case 0: decodedEditStringBuilder.append((char)(decodeEdit[i] ^ 0x4b22b));break;
                case 1: decodedEditStringBuilder.append((char)(decodeEdit[i] ^ 0x59c5655d));break;
                case 2: decodedEditStringBuilder.append((char)(decodeEdit[i] ^ 0x6d5eb447));break;
                default:decodedEditStringBuilder.append((char) ~decodeEdit[i]);
            }
        }
        return decodedEditStringBuilder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GB.getlayout(decodeEditString("").intern(), this));


        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(0xFF51A2E8);
        GB.StatusNavColorContacts(getWindow(), 0xDF);

        // Built on the application context rather than on this activity.
        this.databaseAdapter = new SQLiteAdapter(getApplicationContext());

        this.msg_to_edit = (EditText) findViewById(GB.getid(decodeEditString("").intern(), this));
        // getStringExtra returns null for a missing extra, and setText(null) shows empty text.
        this.msg_to_edit.setText(getIntent().getStringExtra(decodeEditString("").intern()));


        FloatingActionButton save_btn = (FloatingActionButton) findViewById(GB.getid(decodeEditString("").intern(), this));
        save_btn.setOnClickListener(new View.OnClickListener() {
            private static int decodeClickInt(int nullClickMsg) {
                int[] clickIntArray=new int[4];
                clickIntArray[3]=(nullClickMsg>>24)&0xff;
                clickIntArray[2]=(nullClickMsg>>16)&0xff;
                clickIntArray[1]=(nullClickMsg>>8)&0xff;
                clickIntArray[0]=nullClickMsg&0xff;
                for (int i=0;i<clickIntArray.length;i++ )
                {
                    clickIntArray[i]=clickIntArray[i]^0xcb315a09;
                }
                return ((clickIntArray[0]&0xff)|((clickIntArray[1]&0xff)<<8)|((clickIntArray[2]&0xff)<<16)|(clickIntArray[3]&0xff)<< 24);
            }

            // Uses the same position-modulo-4 scheme with the listener's own constants.
            private static String decodeClickString(String nullClickMsg) {
                StringBuilder clickStringBuilder=new StringBuilder();
                char[] clickArray=nullClickMsg.toCharArray();
                for (int i=0;i<clickArray.length;i++ )
                {
                    switch (i%4){
                        case 0: clickStringBuilder.append((char)(clickArray[i] ^ 0x396a9));break;
                        case 1: clickStringBuilder.append((char)(clickArray[i] ^ 0x5839d43d));break;
                        case 2: clickStringBuilder.append((char)(clickArray[i] ^ 0xdb2d3760));break;
                        default:clickStringBuilder.append((char) ~clickArray[i]);
                    }
                }
                return clickStringBuilder.toString();
            }

            @Override
            public void onClick(View v) {
                // An empty field shows an error marker and returns without touching the database.
                // Whitespace-only text passes this check, but it is trimmed before saving and so
                // is stored as an empty string.
                if (EditActivity.this.msg_to_edit.getText().length() == 0) {
                    EditActivity.this.msg_to_edit.setError("");
                    return;
                }
                // Clears any error marker left by an earlier empty attempt.
                EditActivity.this.msg_to_edit.setError(null);
                EditActivity.this.databaseAdapter.open();
                // getExtras() returns null when the intent carries no extras, and that would make
                // this call throw. If the int key is absent, getInt yields 0.
                EditActivity.this.databaseAdapter.updateText(EditActivity.this.msg_to_edit.getText().toString().trim(), EditActivity.this.getIntent().getExtras().getInt(decodeClickString("").intern()));
                // Closed right after the single update, so the adapter is open only during a save.
                EditActivity.this.databaseAdapter.close();
                // The field is cleared before finish so no edited text remains in the view.
                EditActivity.this.msg_to_edit.setText("");
                EditActivity.this.finish();
            }
        });
    }
}

/*
 * Lets the user edit one stored message. onCreate inflates a layout, fills an EditText from a
 * string intent extra and wires a send view. A click rejects empty text with an error. Otherwise
 * it passes the trimmed text and an int extra from the same intent to SQLiteAdapter.updateColumn,
 * then clears the field and closes.
 */
package com.gb.atnfas;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miriza.yo.autoschedreply.SQLiteAdapter;

public class EditActivity extends Activity {
	
	private EditText msg_to_edit;
	/**
	 * Built from the application context, so it does not hold this activity; it is opened only
	 * around each update.
	 */
	private SQLiteAdapter databaseAdapter;

    // XORs each byte of the given int with a fixed mask.
    private static int mixInt(int a) {
        int[] v = new int[4];

        v[0] = a & 0xff;
        v[1] = (a >> 8) & 0xff;
        v[2] = (a >> 16) & 0xff;
        v[3] = (a >> 24) & 0xff;

        for (int i = 0; i < v.length; i++) {
            v[i] ^= 0x4df931e8;
        }

        return (v[0] & 0xff) | ((v[1] & 0xff) << 8) | ((v[2] & 0xff) << 16) | ((v[3] & 0xff) << 24);
    }
	
	// Decodes an obfuscated string literal.
	private static String decode( String in )
    {

        StringBuilder out = new StringBuilder();
        char[] tmp = in.toCharArray();

        for ( int i = 0; i < tmp.length; i++ )
        {

            switch ( i % 4 )
            {

            case 0:
                // Output keeps the input length; the char cast cuts each mask to 16 bits, so index
                // 0 uses 0x429c and index 3 complements the char.
                out.append( (char) ( tmp[i] ^ 0x4429c ) );
                break;

            case 1:
                out.append( (char) ( tmp[i] ^ 0x587403fa ) );
                break;

            case 2:
                out.append( (char) ( tmp[i] ^ 0x87967f7a ) );
                break;

            default:
                out.append( (char) ( ~tmp[i] ) );

            }
        }

        return out.toString();
    }
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GB.getID(decode("").intern(), decode("").intern(), this));
		
		GB.mContext = this;
		databaseAdapter = new SQLiteAdapter(this.getApplicationContext());
		
		// One type string serves both view lookups below.
		String idType = decode("").intern();
		msg_to_edit = (EditText) findViewById(GB.getID(decode("").intern(), idType, this));

		
		// getStringExtra returns null when the extra is absent, and setText(null) leaves the field
		// empty.
		msg_to_edit.setText(getIntent().getStringExtra(decode("").intern()));
		TextView send_btn = (TextView) findViewById(GB.getID(decode("").intern(), idType, this));
		send_btn.setOnClickListener(new View.OnClickListener() {

			// XORs each byte of the given int with a fixed mask.
			private int mixInt(int a) {
				int[] v = new int[4];

				v[0] = a & 0xff;
				v[1] = (a >> 8) & 0xff;
				v[2] = (a >> 16) & 0xff;
				v[3] = (a >> 24) & 0xff;

				for (int i = 0; i < v.length; i++) {
					v[i] ^= 0xcb4f3c07;
				}

				return (v[0] & 0xff) | ((v[1] & 0xff) << 8) | ((v[2] & 0xff) << 16) | ((v[3] & 0xff) << 24);
			}

			// Decodes an obfuscated string literal.
			private String decode(String in) {
				StringBuilder out = new StringBuilder();
				char[] tmp = in.toCharArray();

				for (int i = 0; i < tmp.length; i++) {
					switch (i % 4) {
					case 0:
						// Same position-modulo-4 scheme as the outer method with different masks;
						// index 0 effectively uses 0xb017 after the char cast.
						out.append((char) (tmp[i] ^ 0x3b017));
						break;
					case 1:
						out.append((char) (tmp[i] ^ 0x58462d26));
						break;
					case 2:
						out.append((char) (tmp[i] ^ 0xe8e1f5b5));
						break;
					default:
						out.append((char) (~tmp[i]));
					}
				}

				return out.toString();
			}
			
			@Override
			public void onClick(View v) {
				// The check uses the untrimmed length, so whitespace-only text passes and is saved
				// as an empty string after trim.
				if (msg_to_edit.getText().length() == 0) {
					msg_to_edit.setError("");
				} else {
					msg_to_edit.setError(null);
					databaseAdapter.open();
					// Bundle.getInt returns 0 when the key is missing, so a launch without that
					// extra passes 0.
					databaseAdapter.updateColumn(msg_to_edit.getText().toString().trim(), getIntent().getExtras().getInt(decode("").intern()));
					databaseAdapter.close();
					// The field is cleared before finish closes the screen and returns to the
					// previous activity.
					msg_to_edit.setText("");
					finish();
				}

			}

		});
	}

}

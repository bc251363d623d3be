/*
 * Runs GroupList.sendMsg for one recipient list on a background thread while a progress dialog
 * that cannot be cancelled covers the screen, then dismisses it and shows a completion toast.
 * onPreExecute and onPostExecute run on the UI thread before and after doInBackground. The
 * activity is held only through a weak reference, so the pending task does not keep it from being
 * collected.
 */
package com.gb.atnfas.MsgToGroups;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gb.atnfas.GB;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MsgSenderTask extends AsyncTask<ArrayList<Object>, Integer, Void> {
    
    ProgressDialog progressDialog;
    String msg;
    SQLiteAdapter sqLiteAdapter;
    /**
     * Weakly held GroupList activity that supplies the dialog context, the sendMsg call and the
     * toast context.
     */
    WeakReference<GroupList> addMessage;
    
    public MsgSenderTask(GroupList addMessage, String msg, SQLiteAdapter sqLiteAdapter) {
        this.msg = msg;
        this.addMessage = new WeakReference<>(addMessage);
        this.sqLiteAdapter = sqLiteAdapter;
    }
    
    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(addMessage.get());
        // The user cannot dismiss the dialog while sending is in progress.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(decodeString("").intern());
        progressDialog.show();
        super.onPreExecute();
    }
    
    @Override
    protected Void doInBackground(ArrayList<Object>... jidsLists) {
        // Only the first list passed to execute is sent, and any further arguments are ignored;
        // sendMsg runs off the UI thread here.
        addMessage.get().sendMsg(msg, jidsLists[0]);
        return null;
    }
    
    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        // The dialog is dismissed only while its activity still exists and the dialog is showing,
        // so no dialog tied to a destroyed activity is dismissed.
        if (!addMessage.get().isDestroyed() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(addMessage.get(), GB.getString(addMessage.get(), GB.getID(decodeString("").intern(), decodeString("").intern(), addMessage.get())), Toast.LENGTH_SHORT).show();
    }

    // XORs each byte of the value with a fixed key.
    private static int xorInt(int val) {
        int[] data = new int[4];
        data[3] = val >> 24 & 0xff;
        data[2] = val >> 16 & 0xff;
        data[1] = val >> 8 & 0xff;
        data[0] = val & 0xff;
        for (int i = 0; i < data.length; i++) {
            data[i] ^= 0x1a8fc56b;
        }
        // Each byte is masked with 0xff on reassembly, so only the low eight bits of the constant
        // change the result.
        return data[0] & 0xff | (data[1] & 0xff) << 8 | (data[2] & 0xff) << 16 | (data[3] & 0xff) << 24;
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(String encoded) {
        StringBuilder sb = new StringBuilder();
        char[] encodedChars = encoded.toCharArray();

        for (int i = 0; i < encodedChars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (encodedChars[i] ^ 0x3d99d));
                    break;
                case 1:
                    sb.append((char) (encodedChars[i] ^ 0x5854acea));
                    break;
                case 2:
                    sb.append((char) (encodedChars[i] ^ 0x1d81c314));
                    break;
                default:
                    sb.append((char) ~encodedChars[i]);
                    break;
            }
        }

        return sb.toString();
    }
}

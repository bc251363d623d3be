package com.gb.atnfas;

import contacts.Contact;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.gb.atnfas.callsPrivacy.StatusRecipientsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WAContacts extends AsyncTask<ArrayList<Contact>, Integer, ArrayList<Contact>> {
    WeakReference<Activity> activityWeakReference;
    /**
     * Created in onPreExecute, which AsyncTask runs before onPostExecute, so it is set by the time
     * onPostExecute reads it.
     */
    ProgressDialog progressDialog;

    public WAContacts(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    // XORs every byte of the value with a fixed key.
    private static int xorIntBytes(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0x000000FF;
        bytes[2] = (value >> 16) & 0x000000FF;
        bytes[1] = (value >> 8) & 0x000000FF;
        bytes[0] = value & 0x000000FF;
        int x = 0x4436B65D;
        for (int index = 0; index < bytes.length; index++) bytes[index] = bytes[index] ^ x;
        return (bytes[0] & 0x000000FF) | ((bytes[1] & 0x000000FF) << 8) | ((bytes[2] & 0x000000FF) << 16) | ((bytes[3] & 0x000000FF) << 24);
    }

    // Reverses the string obfuscation, cycling through four keys.
    private static String decodeText(String v) {
        StringBuilder sb = new StringBuilder();
        char[] cs = v.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (cs[i] ^ 0x00028800));
                    break;
                case 1:
                    sb.append((char) (cs[i] ^ 0x56AF5C88));
                    break;
                case 2:
                    sb.append((char) (cs[i] ^ 0x7A4546BD));
                    break;
                default:
                    sb.append((char) ~cs[i]);
            }
        }
        return sb.toString();
    }

    @Override
    protected ArrayList<Contact> doInBackground(ArrayList<Contact>... arrayLists) {
        // Only the first vararg list is used; execute must be given at least one list or this
        // index throws ArrayIndexOutOfBoundsException.
        ArrayList<Contact> contacts = arrayLists[0];
        GB.getContactStore().fillContacts(contacts, 1, false, false);
        return contacts;
    }

    @Override
    protected void onPostExecute(ArrayList<Contact> s) {
        super.onPostExecute(s);
        // For any other activity type the reload is skipped and only the dialog step below runs.
        if (activityWeakReference.get() instanceof StatusRecipientsActivity) {
            ((StatusRecipientsActivity) activityWeakReference.get()).loadContacts();
        }
        // The isDestroyed check avoids dismissing a dialog whose window belonged to an activity
        // that has already been torn down.
        if (!activityWeakReference.get().isDestroyed() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activityWeakReference.get());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(decodeText("").intern());
        progressDialog.show();
        super.onPreExecute();
    }
}

/*
 * Selects contacts in a contact picker in bulk while a progress dialog is on screen. onPreExecute
 * shows the dialog. The background step only posts a Runnable to the UI thread, and that Runnable
 * walks the picker's list, selecting or toggling each contact that has an id. Progress updates
 * pass the loop index to the dialog, and onPostExecute dismisses it.
 */
package com.gb.atnfas;

import contacts.Contact;
import X.ContactListItem;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.miriza.contact.picker.ContactPickerFragment;

import java.util.List;
import java.util.Map;

public class SelectAll extends AsyncTask<Void, Integer, Void> {
    ContactPickerFragment fragment;
 /**
  * A raw Map of the current selection; here only its emptiness is checked, to choose between
  * selecting and toggling.
  */
 Map selection;
    public SelectAll(ContactPickerFragment fragment, Map selection){
        this.fragment = fragment;
        this.selection = selection;
    }

    // Restores a string obfuscated with a per-position character key
    private static String decode(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x32075));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x580f36a9));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0xe90e6aa4));
                    break;
                default:
                    builder.append((char) ~cs[i]);
                    break;
            }
        }
        return builder.toString();
    }

    ProgressDialog mProgressDialog;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Create a progressbar
        mProgressDialog = new ProgressDialog(fragment.getHostActivity());
        // Set progressbar title
        mProgressDialog.setMessage(decode("").intern());
        mProgressDialog.setIndeterminate(true);
        // Set progressbar style
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);

        // Show progressbar
        mProgressDialog.show();
    }
    /**
     * The background thread does no work itself. It posts the loop to the UI thread, because the
     * fragment and the adapter are touched there, and then returns null at once.
     */
    @Override
    protected Void doInBackground(Void... key) {
        fragment.getHostActivity().runOnUiThread(new Runnable() {
            public void run() {

                List list = GB.getListData(fragment.contactsAdapter).items;
                for (int i = 0; i < list.size(); i++) {

                    // Index 0 is always skipped, and the loop stops once i passes 500. With 800
                    // items, i runs from 1 to 500 and breaks at 501; with 10 items, it runs from 1
                    // to 9.
                    if (i != 0) {
                        if(i>500) {
                            break;
                        }
                        // The loop index is mapped through GB.getContactIndex to a position in the
                        // list, and that position is used to fetch the item.
                        final int T = GB.getContactIndex(fragment.contactsAdapter, i);

                        final Contact contact = ((ContactListItem) list.get(T)).getContact();
                        if (contact != null) {


                            if (contact.getId() != null) {

                                // The choice is made per contact. Only when neither multi-select
                                // flag is set and the selection is empty is selectContact used;
                                // otherwise toggleContact is called.
                                if (!(fragment.multiSelectEnabled || fragment.pickMultipleEnabled)&& selection.isEmpty()) {
                                    fragment.selectContact(null, contact, 0);
                                } else {
                                    fragment.toggleContact(fragment.contactsAdapter, contact);
                                }

                                // Progress is reported only for contacts with an id, and the value
                                // passed is the loop index, not a count of contacts handled.
                                publishProgress(i);



                            }
                        }
                    }
                }

            }
        });

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // Update the progress bar
        mProgressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Close the progressbar dialog
        mProgressDialog.dismiss();

    }
}

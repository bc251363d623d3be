// Stand-in for the messenger's listener on the lookup error line of "add contact": tries the lookup again.
package app.core;

import android.view.View;

import com.miriza.AddContactActivity;

public class AddContactErrorClickListener implements View.OnClickListener {
    private final AddContactActivity activity;

    public AddContactErrorClickListener(AddContactActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { AddContactActivity.onNumberChanged(activity); }
}

// Stand-in for the messenger's toolbar back arrow: presses back.
package app.main;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) { activity.onBackPressed(); }
}

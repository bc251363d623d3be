// Stand-in for the messenger's click listener base: a click goes to handleClick, which does nothing unless a subclass acts.
package common;

import android.view.View;

public abstract class ClickListenerBase implements View.OnClickListener {
    @Override
    public void onClick(View view) { handleClick(view); }

    public void handleClick(View view) { }
}

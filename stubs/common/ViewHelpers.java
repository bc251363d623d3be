// Stand-in for the messenger's view helpers: starts an activity from a view's context.
package common;

import android.content.Intent;
import android.view.View;

public class ViewHelpers {
    public static void startActivity(Intent intent, View view) { view.getContext().startActivity(intent); }
}

// Stand-in for the messenger's alert dialog (X.AppAlertDialog): an AlertDialog showing its controller's custom view.
package X;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class AppAlertDialog extends AlertDialog {

    /** What the dialog shows; set between create() and show(). */
    public static class Controller {
        public View customView;
    }

    public final Controller controller = new Controller();

    public AppAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (controller.customView != null) setView(controller.customView);
        super.onCreate(savedInstanceState);
    }
}

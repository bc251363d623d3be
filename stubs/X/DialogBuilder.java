// Stand-in for the messenger's alert dialog builder (X.DialogBuilder): buttons, then an AppAlertDialog.
package X;

import android.content.Context;
import android.content.DialogInterface;

public class DialogBuilder {

    private final Context context;
    private int positiveText, negativeText;
    private DialogInterface.OnClickListener positive, negative;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positive = listener;
        return this;
    }

    public DialogBuilder setNButton(int text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negative = listener;
        return this;
    }

    public AppAlertDialog create() {
        AppAlertDialog dialog = new AppAlertDialog(context);
        if (positiveText != 0) dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(positiveText), positive);
        if (negativeText != 0) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(negativeText), negative);
        return dialog;
    }
}

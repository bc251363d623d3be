// Stand-in for the messenger's sticker bottom sheet (X.az_4AE): the material BottomSheetDialog.
package X;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class az_4AE extends BottomSheetDialog {

    public az_4AE(Context context) {
        super(context);
    }
}

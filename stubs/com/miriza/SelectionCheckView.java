// Stand-in for the messenger's round selection tick on picker rows.
package com.miriza;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class SelectionCheckView extends AppCompatCheckBox {
    public SelectionCheckView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setChecked(boolean checked, boolean animate) { setChecked(checked); }
}

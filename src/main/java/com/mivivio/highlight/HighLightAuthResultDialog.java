/*
 * A single-button dialog from the cc_dialog_highlight_auth_result layout whose check button runs a
 * listener supplied by the caller.
 */
package com.mivivio.highlight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivivio.utils.ResMgr;

public class HighLightAuthResultDialog extends BaseDialog {

    private TextView mCheck;
    private View.OnClickListener checkBtnOnClickListener;

    public HighLightAuthResultDialog(@NonNull Context context) {
        super(context);
    }

    public HighLightAuthResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResMgr.getLayoutId("cc_dialog_highlight_auth_result");
        setContentView(layoutId);
        mCheck = findViewById(ResMgr.getId("cc_check"));
        // The listener is handed to the button when the dialog is created, so
        // setCheckOnClickListener has to be called before the first show; a click does not dismiss
        // the dialog unless that listener does.
        mCheck.setOnClickListener(checkBtnOnClickListener);
    }

    public void setCheckOnClickListener(View.OnClickListener checkBtnOnClickListener) {
        this.checkBtnOnClickListener = checkBtnOnClickListener;
    }
}

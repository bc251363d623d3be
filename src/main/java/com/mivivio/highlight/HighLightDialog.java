/*
 * Shows a yes/no dialog built from the cc_dialog_highlight layout. Each button runs the caller's
 * listener, if one is set, and then dismisses the dialog. Listeners are read at click time, so
 * they can be set before or after show(). Back presses and outside touches are ignored, so the
 * user must pick one of the two buttons.
 */
package com.mivivio.highlight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivivio.utils.ResMgr;

public class HighLightDialog extends BaseDialog {

    private TextView mNoBtn;
    private TextView mYesBtn;
    private View.OnClickListener yesBtnOnClickListener;
    private View.OnClickListener noBtnOnClickListener;

    public static final int DIALOG_TYPE_DOWNLOAD = 1;
    public static final int DIALOG_TYPE_LOGIN = 2;



    /**
     * Without a theme id the platform's default dialog theme is used.
     */
    public HighLightDialog(@NonNull Context context) {
        super(context);
    }

    public HighLightDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = ResMgr.getLayoutId("cc_dialog_highlight");
        setContentView(layoutId);
        mNoBtn = findViewById(ResMgr.getId("cc_cancel"));
        mYesBtn = findViewById(ResMgr.getId("cc_ok"));

        // The caller's listener runs before dismiss; if it is null the click only closes the
        // dialog.
        mNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noBtnOnClickListener != null) {
                    noBtnOnClickListener.onClick(v);
                }

                dismiss();
            }
        });
        mYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesBtnOnClickListener != null) {
                    yesBtnOnClickListener.onClick(v);
                }

                dismiss();
            }
        });

        // Set once the buttons are wired, so the dialog can only be closed by its own buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setNoBtnOnClickListener(View.OnClickListener noBtnOnClickListener) {
        this.noBtnOnClickListener = noBtnOnClickListener;
    }

    public void setYesBtnOnClickListener(View.OnClickListener yesBtnOnClickListener) {
        this.yesBtnOnClickListener = yesBtnOnClickListener;
    }

    @Override
    public void show() {
        super.show();
    }


}

// Stand-in for the messenger's text view (com.miriza.yo.tf): a TextView.
package com.miriza.yo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class tf extends TextView {

    public tf(Context context) {
        super(context);
    }

    public tf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public tf(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

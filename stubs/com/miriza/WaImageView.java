// Stand-in for the messenger's image view (com.miriza.WaImageView): an ImageView.
package com.miriza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WaImageView extends ImageView {

    public WaImageView(Context context) {
        super(context);
    }

    public WaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

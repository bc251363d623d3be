package indo.begaldev.whatsapp.ManualGuide.onclick.WaWeb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The home screen's shortcut to the messenger's web sessions screen: a click opens it. */
public class WaWebClick extends ImageView {

    public WaWebClick(Context context) {
        super(context);
        setOnClickListener(new WaWebClickListener(this));
    }

    public WaWebClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new WaWebClickListener(this));
    }
}

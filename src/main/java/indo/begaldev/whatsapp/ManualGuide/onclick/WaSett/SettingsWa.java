package indo.begaldev.whatsapp.ManualGuide.onclick.WaSett;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The home screen's shortcut to the messenger's messenger settings screen: a click opens it. */
public class SettingsWa extends ImageView {

    public SettingsWa(Context context) {
        super(context);
        setOnClickListener(new SettingsWaClickListener(this));
    }

    public SettingsWa(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new SettingsWaClickListener(this));
    }
}

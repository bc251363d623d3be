package indo.begaldev.whatsapp.ManualGuide.onclick.WaStarred;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The home screen's shortcut to the messenger's starred messages screen: a click opens it. */
public class StarredClick extends ImageView {

    public StarredClick(Context context) {
        super(context);
        setOnClickListener(new StarredClickListener(this));
    }

    public StarredClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new StarredClickListener(this));
    }
}

package indo.begaldev.whatsapp.ManualGuide.onclick.WaNewGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The home screen's shortcut to the messenger's new group screen: a click opens it. */
public class NewGroupClick extends ImageView {

    public NewGroupClick(Context context) {
        super(context);
        setOnClickListener(new NewGroupClickListener(this));
    }

    public NewGroupClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new NewGroupClickListener(this));
    }
}

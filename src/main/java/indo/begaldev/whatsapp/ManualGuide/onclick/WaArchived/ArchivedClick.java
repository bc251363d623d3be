package indo.begaldev.whatsapp.ManualGuide.onclick.WaArchived;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The home screen's shortcut to the messenger's archived chats screen: a click opens it. */
public class ArchivedClick extends ImageView {

    public ArchivedClick(Context context) {
        super(context);
        setOnClickListener(new ArchivedClickListener(this));
    }

    public ArchivedClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ArchivedClickListener(this));
    }
}

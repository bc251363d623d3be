package indo.begaldev.whatsapp.ManualGuide.onclick.WaListMember;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The home screen's shortcut to the messenger's list members screen: a click opens it. */
public class ListMemberClick extends ImageView {

    public ListMemberClick(Context context) {
        super(context);
        setOnClickListener(new ListMemberClickListener(this));
    }

    public ListMemberClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ListMemberClickListener(this));
    }
}

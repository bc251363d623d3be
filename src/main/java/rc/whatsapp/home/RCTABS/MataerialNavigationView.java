package rc.whatsapp.home.RCTABS;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miriza.yo.yo;

/**
 * The home screen's bottom bar: the chats, status, calls and camera tabs and the new-chat button.
 * A tab click turns the home pager; the tab of the page shown is marked selected.
 */
public class MataerialNavigationView extends LinearLayout {

    View mHomeItem;
    View mStatusGroupItem;
    View mCallsItem;
    View mCameraItem;
    View mBnv_fab;

    public MataerialNavigationView(Context context) {
        this(context, null);
    }

    public MataerialNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        MataerialNavigationTabClickListener listener = new MataerialNavigationTabClickListener(this);
        mHomeItem = item("Chats", listener);
        mStatusGroupItem = item("Status", listener);
        mCallsItem = item("Calls", listener);
        mCameraItem = item("Camera", listener);
        mBnv_fab = item("+", listener);
        onTabSelected(0);
    }

    private View item(String label, OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(label);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 24, 0, 24);
        item.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF075E54, 0xFF757575}));
        item.setOnClickListener(listener);
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    /** Marks the tab of the page: home 0, calls 1, camera 2, status 3; with separate groups home 0, status 1, calls 2, camera 3. */
    public void onTabSelected(int page) {
        View[] byPage = yo.isGrpSeparateEnabled()
                ? new View[]{mHomeItem, mStatusGroupItem, mCallsItem, mCameraItem}
                : new View[]{mHomeItem, mCallsItem, mCameraItem, mStatusGroupItem};
        for (int i = 0; i < byPage.length; i++) byPage[i].setSelected(i == page);
    }
}

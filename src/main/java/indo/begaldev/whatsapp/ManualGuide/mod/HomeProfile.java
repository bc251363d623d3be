/*
 * A thumbnail button that, through every constructor, loads the profile image with
 * Tools.setProfileImage and registers itself as its own click listener. A click opens
 * ProfileInfoActivity only when the clicked view's resource entry name is "profile_picture".
 * Errors during setup show a short "Error" toast, and errors on click are only printed.
 */
package indo.begaldev.whatsapp.ManualGuide.mod;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.miriza.ProfileInfoActivity;
import com.miriza.ThumbnailButton;

import indo.begaldev.whatsapp.toolswa.utils.Tools;

public class HomeProfile extends ThumbnailButton implements View.OnClickListener {

    public HomeProfile(Context context) {
        super(context);
        init(context);
    }

    public HomeProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeProfile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * If setProfileImage throws, setOnClickListener is skipped and the button never responds to
     * clicks.
     */
    public void init(Context context) {
        try {
            Tools.setProfileImage(context, this);
            setOnClickListener(this);
        } catch (Exception e) {
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // A view with no resource id makes getResourceEntryName throw. The catch below swallows
        // that, so nothing opens.
        try {
            // resource entry name of the clicked view
            String res = getContext().getResources().getResourceEntryName(v.getId());

            // open the profile screen when the profile picture is clicked
            if (res.equals("profile_picture")) {
                Intent i = new Intent(getContext(), ProfileInfoActivity.class);
                getContext().startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package indo.begaldev.whatsapp.ManualGuide.onclick.WaStarred;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class StarredClickListener implements View.OnClickListener {
    private final StarredClick starredClick;

    @Override
    public void onClick(View view) {
        Context context = starredClick.getContext();
        Class activityClass;
        try {
            // The target activity lives in the host app, so it is resolved by name
            activityClass = Class.forName("com.miriza.StarredMessagesActivity");
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            // onClick cannot throw checked exceptions, so a missing class surfaces as an unchecked
            // error.
            throw new NoClassDefFoundError(message);
        }
        Intent intent = new Intent(context, activityClass);
        // Required when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starredClick.getContext().startActivity(intent);
    }

    StarredClickListener(StarredClick StarCl) {
        starredClick = StarCl;
    }
}

package indo.begaldev.whatsapp.ManualGuide.onclick.WaWeb;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class WaWebClickListener implements View.OnClickListener {
    private final WaWebClick waWebClick;

    @Override
    public void onClick(View view) {
        Context context = waWebClick.getContext();
        Class activityClass;
        try {
            // The target activity lives in the host app, so it is resolved by name
            activityClass = Class.forName("com.miriza.WebSessionsActivity");
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            // Wrapped as an unchecked error because onClick cannot declare ClassNotFoundException.
            throw new NoClassDefFoundError(message);
        }
        Intent intent = new Intent(context, activityClass);
        // Without this flag, starting from a non-Activity context fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        waWebClick.getContext().startActivity(intent);
    }

    WaWebClickListener(WaWebClick waWeb) {
        waWebClick = waWeb;
    }
}

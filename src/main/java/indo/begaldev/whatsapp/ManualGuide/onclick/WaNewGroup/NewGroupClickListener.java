/*
 * A click listener that starts the new group screen. It looks up the class by name when clicked
 * and starts it from the NewGroupClick view's context, adding the new-task flag.
 */
package indo.begaldev.whatsapp.ManualGuide.onclick.WaNewGroup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class NewGroupClickListener implements View.OnClickListener {
    private final NewGroupClick newGroupClick;

    NewGroupClickListener(NewGroupClick newGroupClick) {
        this.newGroupClick = newGroupClick;
    }

    public void onClick(View paramView) {
        Context context = this.newGroupClick.getContext();
        Class cls = null;
            try {
            cls = Class.forName("com.miriza.NewGroup");
        } catch (ClassNotFoundException classNotFundEx) {
            // Rethrown as NoClassDefFoundError, so a missing class ends the click with an Error
            // instead of doing nothing.
            throw new NoClassDefFoundError(classNotFundEx.getMessage());
        }
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.newGroupClick.getContext().startActivity(intent);
    }
}

/*
 * A click listener that opens the archived conversations screen. It looks up the class by name on
 * each click and starts it from the context of the ArchivedClick view passed in.
 */
package indo.begaldev.whatsapp.ManualGuide.onclick.WaArchived;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class ArchivedClickListener implements View.OnClickListener {
    private final ArchivedClick archivedClick;

    ArchivedClickListener(ArchivedClick archivedClick) {
        this.archivedClick = archivedClick;
    }

    public void onClick(View paramView) {
        Context context = this.archivedClick.getContext();
        Class cls = null;
	        try {
            cls = Class.forName("com.miriza.ArchivedConversationsActivity");
		} catch (ClassNotFoundException classNotFundEx) {
            // The checked lookup failure is rethrown as an Error, so catch blocks for Exception do
            // not stop it.
            throw new NoClassDefFoundError(classNotFundEx.getMessage());
        }
        Intent intent = new Intent(context, cls);
        // Needed because the view's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.archivedClick.getContext().startActivity(intent);
    }
}

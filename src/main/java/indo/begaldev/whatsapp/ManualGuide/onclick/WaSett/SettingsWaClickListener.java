/*
 * A click listener that opens the settings screen. The class is resolved by name on each click and
 * started from the SettingsWa view's context with a new-task flag.
 */
package indo.begaldev.whatsapp.ManualGuide.onclick.WaSett;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class SettingsWaClickListener implements View.OnClickListener {
    private final SettingsWa settingsWa;

    SettingsWaClickListener(SettingsWa settingsWa) {
        this.settingsWa = settingsWa;
    }

    public void onClick(View paramView) {
        Context context = this.settingsWa.getContext();
        Class cls =null;
            try {
            cls = Class.forName("com.miriza.Settings");
        } catch (ClassNotFoundException classNotFundEx) {
            // A failed lookup surfaces as NoClassDefFoundError rather than the checked exception.
            throw new NoClassDefFoundError(classNotFundEx.getMessage());
        }
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.settingsWa.getContext().startActivity(intent);
    }
}

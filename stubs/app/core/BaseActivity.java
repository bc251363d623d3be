// Stand-in for the messenger's base activity (all its names): host helpers and the run's input (HostInput).
package app.core;

import android.os.Bundle;

import app.core.locale.text.StringResources;
import app.core.util.DefaultTaskExecutor;
import app.core.util.TaskExecutor;

public class BaseActivity extends c.a.a.m {
    public final StringResources strings = StringResources.getInstance();
    public final StringResources localeHelper = strings;
    public final MeManager selfInfo = MeManager.getInstance();
    public final TosManager tosManager = TosManager.getInstance();
    public final TaskExecutor taskExecutor = new DefaultTaskExecutor();
    public final Toaster toastHelper = Toaster.getInstance();
    public boolean registrationRequired = true;
    public boolean tosRequired = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StringResources.init(this);
        Toaster.init(this);
        app.main.settings.AppPreferences.init(this);
        app.core.system.Permissions.init(this);
        core.app.system.SystemServices.init(this);
        if (savedInstanceState == null) HostInput.load(getIntent());
        super.onCreate(savedInstanceState);
    }

    public void setRegistrationRequired(boolean required) { registrationRequired = required; }

    public void setTosRequired(boolean required) { tosRequired = required; }
}

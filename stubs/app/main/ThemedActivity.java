// Stand-in for the messenger's themed base screen: the host's strings, action bar (its toolbar) and progress dialog (the run's input: X.BaseActivity).
package app.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.core.locale.text.StringResources;

public class ThemedActivity extends X.BaseActivity {
    public final StringResources strings = StringResources.getInstance();
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StringResources.init(this);
        super.onCreate(savedInstanceState);
    }

    /** The screen's toolbar (id "toolbar") is its action bar. */
    @Override
    public void setContentView(int layout) {
        super.setContentView(layout);
        View toolbar = findViewById(com.miriza.R.id.toolbar);
        if (toolbar instanceof ViewGroup) getSupportActionBar().toolbar = (ViewGroup) toolbar;
    }

    public void initTheme() {
        setTheme(com.miriza.R.style.AppTheme);
    }

    public void showProgress(int titleId) {
        progress = new ProgressDialog(this);
        progress.setTitle(titleId);
        progress.setIndeterminate(true);
        progress.show();
    }

    public void dismissProgress() {
        if (progress != null) progress.dismiss();
        progress = null;
    }
}

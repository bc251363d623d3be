package indo.begaldev.whatsapp.ManualGuide.mod;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server for the newest build number ("2.16.260") and tells the settings screen
 * whether it is newer than this one. The screen may be recreated meanwhile: the task reports to
 * the one attached last, or to none.
 */
public class checkForUpdateTask extends AsyncTask<Void, Void, String> {

    private Activity activity;

    public checkForUpdateTask(Activity activity) {
        this.activity = activity;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    /** The update server: BegalSettings.url, else the "begal.update" setting (a system property). */
    static String updateUrl() {
        return BegalSettings.url != null ? BegalSettings.url : System.getProperty("begal.update");
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(updateUrl()).openConnection();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String line = in.readLine();
                return line == null ? null : line.trim();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether "a.b.c" is later than this build's numbers. */
    static boolean isNewer(String version) {
        String[] parts = version.split("\\.");
        int[] mine = {BegalSettings.buildNo1, BegalSettings.buildNo2, BegalSettings.buildNo3};
        for (int i = 0; i < mine.length; i++) {
            int theirs = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            if (theirs != mine[i]) return theirs > mine[i];
        }
        return false;
    }

    @Override
    protected void onPostExecute(String version) {
        if (activity == null) return;
        String text;
        if (version == null) text = "Can't check for updates";
        else {
            try {
                text = isNewer(version) ? "Version " + version + " is out" : "No update";
            } catch (NumberFormatException e) {
                text = "Can't check for updates";
            }
        }
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        BegalSettings.sCheckForUpdateTask = null;
    }
}

// Stand-in for the messenger's background task: an AsyncTask whose result is a list.
package X;

import android.os.AsyncTask;

import java.util.ArrayList;

public abstract class BackgroundTask extends AsyncTask<Void, Void, ArrayList> {
}

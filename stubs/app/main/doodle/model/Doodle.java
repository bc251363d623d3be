// Stand-in for the messenger's doodle over a picture: the strokes' JSON as saved by the editor.
package app.main.doodle.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.locale.text.StringResources;
import app.main.store.DoodleStore;

public class Doodle {
    public JSONObject json;

    public void load(String saved, Context context, Object doodleContext, StringResources strings, DoodleStore store) throws JSONException {
        json = new JSONObject(saved);
    }
}

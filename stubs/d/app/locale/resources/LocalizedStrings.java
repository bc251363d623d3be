// Stand-in for the messenger's localized strings under the status screens' name: the one StringResources.
package d.app.locale.resources;

import app.core.locale.text.StringResources;

public class LocalizedStrings {
    public static StringResources getInstance() { return StringResources.getInstance(); }
}

// Stand-in for the messenger's document details: its icon and its page count written out.
package app.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.core.locale.text.StringResources;
import app.core.messaging.model.DocumentMessage;

public class DocumentInfo {
    public static Drawable getIcon(Context context, DocumentMessage document) {
        return c.f.b.a.c(context, com.miriza.R.drawable.ic_document);
    }

    public static String getInfoText(StringResources strings, DocumentMessage document) {
        return strings.getQuantityString(com.miriza.R.plurals.n_pages, document.pageCount, document.pageCount);
    }
}

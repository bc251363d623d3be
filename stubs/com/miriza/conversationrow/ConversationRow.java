// Stand-in for the messenger's suspicious-link check of a chat row: a link whose host holds characters outside ASCII (look-alike letters) is suspicious.
package com.miriza.conversationrow;

import android.net.Uri;

import java.util.Collections;
import java.util.Set;

import app.core.LinkCheckSettings;
import app.core.locale.text.StringResources;

public class ConversationRow {
    /** 1: the host name mixes in non-ASCII characters. */
    public static Set<Integer> getSuspiciousLinkWarnings(StringResources strings, LinkCheckSettings settings, d.e.c.a.n phoneUtil, String url, int origin) {
        String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        if (host != null) {
            for (int i = 0; i < host.length(); i++) if (host.charAt(i) > 127) return Collections.singleton(1);
        }
        return null;
    }
}

package com.gb.atnfas;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewAds extends WebView {
    Context context;

    public WebViewAds(Context context) {
        super(context);
        this.context = context;
        // Each constructor calls init, so a view built in code, inflated from XML, or inflated
        // with a style attribute gets the same setup.
        init();
    }

    public WebViewAds(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public WebViewAds(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init();
    }

    // XORs every byte of the value with a fixed key.
    private static int xorIntBytes(int value) {
        int[] bytes = new int[4];
        bytes[3] = (value >> 24) & 0x000000FF;
        bytes[2] = (value >> 16) & 0x000000FF;
        bytes[1] = (value >> 8) & 0x000000FF;
        bytes[0] = value & 0x000000FF;
        int x = 0xC493B72E;
        for (int index = 0; index < bytes.length; index++) bytes[index] = bytes[index] ^ x;
        return (bytes[0] & 0x000000FF) | ((bytes[1] & 0x000000FF) << 8) | ((bytes[2] & 0x000000FF) << 16) | ((bytes[3] & 0x000000FF) << 24);
    }

    // Reverses the string obfuscation, cycling through four keys.
    private static String decodeText(String v) {
        StringBuilder sb = new StringBuilder();
        char[] cs = v.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (cs[i] ^ 0x000447EA));
                    break;
                case 1:
                    sb.append((char) (cs[i] ^ 0x587E12AA));
                    break;
                case 2:
                    sb.append((char) (cs[i] ^ 0xB725627A));
                    break;
                default:
                    sb.append((char) ~cs[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Public, so calling it again registers a fresh client and starts a new load.
     */
    public void init() {
        // Computed once before the try so the offline branch and the catch block load the same
        // fallback.
        String data = decodeText("").intern();
        try {
            int i = Build.VERSION.SDK_INT;
            // The version check guards setLayerType, which API 11 added; any exception from these
            // calls is swallowed so the rest of setup still runs.
            if (i >= Build.VERSION_CODES.HONEYCOMB) {
                setBackgroundColor(Color.TRANSPARENT);
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception ignored) {
        }
        // Set before any loadUrl so errors from the very first load reach this client.
        setWebViewClient(new WebViewErrorClient(this));
        try {
            if (GB.isOnline(getContext())) {
                // JavaScript is enabled only on the online path; the fallback loads run with
                // WebView's default, which leaves it disabled.
                getSettings().setJavaScriptEnabled(true);
                loadUrl(decodeText("").intern());
            } else {
                loadUrl(data);
            }
        } catch (Exception e) {
            // Covers a failure in isOnline as well as in the online loadUrl, falling back to the
            // same address as the offline branch.
            loadUrl(data);
        }
    }

    class WebViewErrorClient extends WebViewClient {
        /**
         * Holds the owning view so the error handler can reload it directly.
         */
        final WebViewAds webView;

        WebViewErrorClient(WebViewAds webViewAds) {
            this.webView = webViewAds;
        }

        // XORs every byte of the value with a fixed key.
        private static int xorIntBytes(int value) {
            int[] bytes = new int[4];
            bytes[3] = (value >> 24) & 0x000000FF;
            bytes[2] = (value >> 16) & 0x000000FF;
            bytes[1] = (value >> 8) & 0x000000FF;
            bytes[0] = value & 0x000000FF;
            int x = 0x6596B96D;
            for (int index = 0; index < bytes.length; index++) bytes[index] = bytes[index] ^ x;
            return (bytes[0] & 0x000000FF) | ((bytes[1] & 0x000000FF) << 8) | ((bytes[2] & 0x000000FF) << 16) | ((bytes[3] & 0x000000FF) << 24);
        }

        // Reverses the string obfuscation, cycling through four keys.
        private static String decodeText(String v) {
            StringBuilder sb = new StringBuilder();
            char[] cs = v.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                switch (i % 4) {
                    case 0:
                        sb.append((char) (cs[i] ^ 0x0004134D));
                        break;
                    case 1:
                        sb.append((char) (cs[i] ^ 0x5864FFDA));
                        break;
                    case 2:
                        sb.append((char) (cs[i] ^ 0x77C850A2));
                        break;
                    default:
                        sb.append((char) ~cs[i]);
                }
            }
            return sb.toString();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String uri) {
            // Keeps the default handling, then loads the replacement address; if that load also
            // fails, this callback can fire again for it.
            super.onReceivedError(view, errorCode, description, uri);
            this.webView.loadUrl(decodeText("").intern());
        }
    }
}

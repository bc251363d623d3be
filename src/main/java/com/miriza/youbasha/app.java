/*
 * Gives the mod's code a connectivity check and one shared OkHttpClient, built on first use, whose
 * every request carries the app's package name as its User-Agent.
 */
package com.miriza.youbasha;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miriza.yo.yo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** The mod's network: the connection check and the HTTP client its downloads use. */
public class app {

    private static OkHttpClient client;

    public static boolean checkInternetNow() {
        ConnectivityManager cm = (ConnectivityManager) yo.getCtx().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        // Synchronized, so two threads cannot each build a client; every later caller gets the
        // same instance.
        if (client == null) client = new OkHttpClient.Builder().addInterceptor(new AddHeaderInterceptor()).build();
        return client;
    }

    /** Names the app in each request's User-Agent. */
    public static class AddHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // header replaces any User-Agent the request already had instead of adding a second
            // one.
            return chain.proceed(chain.request().newBuilder().header("User-Agent", yo.mpack).build());
        }
    }
}

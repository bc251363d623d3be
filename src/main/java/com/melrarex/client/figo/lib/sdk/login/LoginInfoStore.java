package com.melrarex.client.figo.lib.sdk.login;

import android.content.Context;

import com.google.gson.Gson;
import com.melrarex.client.figo.lib.sdk.utils.PreferenceWrapper;
import com.melrarex.client.figo.lib.sdk.utils.PreferenceWrapperFactory;

/**
 * Keeps the last login in the SDK's preference file, so a later start reuses it until it expires.
 */
public class LoginInfoStore {

    private static final String PREFERENCE_NAME_LOGIN = "PREFERENCE_NAME_LOGIN";
    private static final String KEY_LOGIN_INFO = "KEY_LOGIN_INFO";
    private static final LoginInfoStore INSTANCE = new LoginInfoStore();

    private final PreferenceWrapper wrapper = PreferenceWrapperFactory.getPreferenceWrapper(PREFERENCE_NAME_LOGIN);
    private final Gson gson = new Gson();

    public static LoginInfoStore instance() {
        return INSTANCE;
    }

    /** Null when nobody has logged in on this device. */
    public LoginInfo getLoginInfo(Context context) {
        String json = wrapper.getString(context, KEY_LOGIN_INFO, null);
        return json == null ? null : gson.fromJson(json, LoginInfo.class);
    }

    public void saveLoginInfo(Context context, LoginInfo info) {
        wrapper.saveString(context, KEY_LOGIN_INFO, gson.toJson(info));
    }
}

/*
 * Subclasses of Api fix a server path and the answer's type. A caller sets the request, then calls
 * doAction with an activity, and hears back through BaseAction's callbacks. The start callback
 * runs on the calling thread before the call goes out; later, on the UI thread, the complete
 * callback runs, followed by either success or failure. One OkHttp client and one Gson are shared
 * by every action. ApiLoginAction also turns away answers that are not valid, while
 * ApiUserInfoAction takes any answer with a good status.
 */
package com.melrarex.client.figo.lib.sdk.login.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.melrarex.client.figo.lib.sdk.action.BaseAction;
import com.melrarex.client.figo.lib.sdk.login.LoginInfo;
import com.melrarex.client.figo.lib.sdk.login.LoginInfoStore;
import com.melrarex.client.figo.lib.sdk.utils.InstanceDeviceId;
import com.melrarex.figo.user.api.BaseRequest;
import com.melrarex.figo.user.api.BaseResponse;
import com.melrarex.figo.user.api.GetUserPreferenceRequest;
import com.melrarex.figo.user.api.GetUserPreferenceResponse;
import com.melrarex.figo.user.api.LoginRequest;
import com.melrarex.figo.user.api.LoginResponse;
import com.melrarex.figo.user.api.StatusCode;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's calls to the user server: each posts its request as JSON to one path under
 * {@link #baseUrl} and answers on the main thread. The device id, the stored token and the
 * locale are filled into every request.
 */
public class ApiAction {

    /** The user server; set by the "figo.api" setting (a system property). */
    public static String baseUrl = System.getProperty("figo.api", "http://localhost:8090/");

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    abstract static class Api<Q extends BaseRequest, R extends BaseResponse> extends BaseAction<R> {
        private final Context context;
        private final String path;
        private final Class<R> type;
        /**
         * Must be set before doAction. doAction writes its fields into this same object, so
         * sending it again keeps what the first send filled in.
         */
        private Q request;

        Api(Context context, String path, Class<R> type) {
            this.context = context;
            this.path = path;
            this.type = type;
        }

        public void setRequest(Q request) {
            this.request = request;
        }

        /** Whether an answer with a good status can be used. */
        boolean usable(R response) {
            return true;
        }

        @Override
        public void doAction(Activity activity) {
            // The device id is overwritten on every send.
            request.setDeviceId(InstanceDeviceId.getInstanceDeviceId(context));
            LoginInfo info = LoginInfoStore.instance().getLoginInfo(context);
            // A token the caller already put in the request is kept. Otherwise the stored login's
            // token is used, and with no stored login the request goes without one.
            if (request.getAccessToken() == null && info != null) request.setAccessToken(info.getAccessToken());
            // With a default locale of en_US, the country code becomes "US" and the language code
            // "en".
            request.setCcode(Locale.getDefault().getCountry());
            request.setLcode(Locale.getDefault().getLanguage());
            Request http = new Request.Builder().url(baseUrl + path)
                    .post(RequestBody.create(JSON, gson.toJson(request))).build();
            // Runs on the caller's thread before the call is queued, so the start callback always
            // comes before the complete callback.
            callOnBackgroundTaskStart();
            client.newCall(http).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp reports a network error or a cancelled call here, off the UI thread.
                    // The complete callback runs before the failure callback.
                    activity.runOnUiThread(() -> {
                        callOnBackgroundTaskComplete();
                        callOnFailed(e, e.getMessage());
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    R result = null;
                    Throwable error = null;
                    try {
                        // A non-2xx answer becomes a failure such as "HTTP 500", and its body is
                        // not parsed.
                        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                        result = gson.fromJson(response.body().string(), type);
                        if (result == null) throw new IOException("empty answer");
                        // A negative status fails with the status's name; zero and above go on to
                        // usable.
                        if (result.getStatus() < 0) throw new IOException("status " + StatusCode.toString(result.getStatus()));
                        if (!usable(result)) throw new IOException("unusable answer");
                    } catch (Exception e) {
                        error = e;
                    } finally {
                        // Closes the response on every path, whether it succeeded or failed.
                        response.close();
                    }
                    // Effectively final copies so the lambda can capture them.
                    R ok = result;
                    Throwable failed = error;
                    activity.runOnUiThread(() -> {
                        callOnBackgroundTaskComplete();
                        if (failed != null) callOnFailed(failed, failed.getMessage());
                        else callOnSuccess(ok);
                    });
                }
            });
        }
    }

    public static class ApiLoginAction extends Api<LoginRequest, LoginResponse> {
        public ApiLoginAction(Context context) {
            super(context, "user/login", LoginResponse.class);
        }

        /**
         * A login answer with a good status still fails as "unusable answer" unless isValid is
         * true.
         */
        @Override
        boolean usable(LoginResponse response) {
            return response.isValid();
        }
    }

    public static class ApiUserInfoAction extends Api<GetUserPreferenceRequest, GetUserPreferenceResponse> {
        public ApiUserInfoAction(Context context) {
            super(context, "user/preference", GetUserPreferenceResponse.class);
        }
    }
}

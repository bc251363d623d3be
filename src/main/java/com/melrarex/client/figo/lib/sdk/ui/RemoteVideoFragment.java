/*
 * Hosts a video-chat page from the app's assets in a WebView and drives it through a JavaScript
 * bridge named android. The page calls jsInterface for the user id and peer events: peer details
 * fill the name and icon views, each connected peer increases a shared TimesCounter, and a lost
 * peer while isOnTimes is true stops the page and notifies the OnNoChatLeft listener. The start
 * command is sent only after OnConditions has seen both onReady from the page and onResume from
 * onLazyLoad, which waits for the fragment to be visible, its view created and not yet loaded in
 * this cycle. onPause and onStop reset those conditions, and the next onResume reloads the page so
 * the handshake runs again.
 */
package com.melrarex.client.figo.lib.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrarex.client.figo.lib.OnConditions;
import com.melrarex.client.figo.lib.TimesCounter;
import com.melrarex.client.figo.lib.sdk.BitmapAsyncLoader;
import com.melrarex.client.figo.lib.sdk.LavaSDK;
import com.melrarex.client.figo.lib.sdk.SDKMainActivity;
import com.melrarex.client.figo.lib.sdk.login.LoginInfoStore;
import com.melrarex.client.figo.lib.sdk.ui.widget.VideoChatView;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteVideoFragment extends Fragment {

    /**
     * Called when chatCounter.isOnTimes is true, either at first load or after a peer is lost.
     */
    public interface OnNoChatLeft {
        void onNoChatLeft();
    }

    private static final String TAG = RemoteVideoFragment.class.getSimpleName();

    /**
     * Static, so it is shared by every instance in the process and the guide image shows only in
     * the first view created after the process starts.
     */
    private static boolean mFirst = true;

    /**
     * These four flags gate onLazyLoad; isFirstLoad makes it act once per pause/resume cycle.
     */
    private boolean isVisibleToUser = false;
    private boolean isViewCreated = false;
    private boolean isFirstLoad = true;
    private boolean reloadPage = false;

    private TimesCounter<Context> chatCounter;
    private OnNoChatLeft onNoChatLeft;

    private WebView webView;

    /**
     * Runs once both "onReady" and "onResume" are met; the command is posted to the main looper
     * because onReady arrives on the WebView's bridge thread and evaluateJavascript needs the UI
     * thread.
     */
    private OnConditions onConditionsStart = new OnConditions(() -> {
        Log.d(TAG, "meetAllConditions");
        new Handler(getActivity().getMainLooper())
                .post(() -> {
                            webView.evaluateJavascript("startCommand('" + LavaSDK.signalServerAddr + "');",
                                    value -> Log.d(TAG, "ValueCallback: " + value));
                        }
                );
    }, "onReady", "onResume");

    Activity mainActivity;

    ImageView iconView;

    TextView nameView;

    ProgressBar mPbLoading;

    ImageView mIvExit;

    private interface JSInterface {
        String getUid();

        void onPeerConnected(String peerUid, String displayName);

        void onPeerConnecting(String signalServerUrl, String peer);

        void onPeerLost();

        void onReady();

    }

    /**
     * Bridge methods are called by WebView on a background thread, so every method that touches
     * views moves that work onto the UI thread with runOnUiThread.
     */
    private JSInterface jsInterface = new JSInterface() {
        @Override
        @JavascriptInterface
        public String getUid() {
            Activity activity = getActivity();
            // Returns null to the page when the fragment is detached.
            return activity == null ? null : LoginInfoStore.instance().getLoginInfo(activity).getUserId();
        }

        @Override
        @JavascriptInterface
        public void onPeerConnected(String peerUid, String displayName) {
            Log.d(TAG, "onPeerConnected " + peerUid);
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The count rises on the bridge thread, before the loading spinner is hidden.
            chatCounter.increase(activity);
            activity.runOnUiThread(() -> {
                mPbLoading.setVisibility(View.GONE);
            });
        }

        @Override
        @JavascriptInterface
        public void onPeerConnecting(String signalServerUrl, String peer) {
            Log.d(TAG, "onPeerConnecting " + peer);
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                try {
                    // The peer argument must be a JSON object with "name" and "profile"; if only
                    // "profile" is missing, the name is already set when the JSONException is
                    // logged and the icon stays as it was.
                    JSONObject userJson = new JSONObject(peer);
                    nameView.setText(userJson.getString("name"));
                    String iconUrl = userJson.getString("profile");
                    Log.d(TAG, "iconUrl: " + iconUrl);
                    BitmapAsyncLoader.load(iconView, iconUrl);
                } catch (JSONException je) {
                    Log.e(TAG, "user json is not right ", je);
                }

            });

        }

        @Override
        @JavascriptInterface
        public void onReady() {
            Log.d(TAG, "onReady");
            onConditionsStart.meetCondition("onReady");
        }

        @Override
        @JavascriptInterface
        public void onPeerLost() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Log.d(TAG, "onPeerLost " + chatCounter.isOnTimes(activity));
            activity.runOnUiThread(() -> {
                // When the count limit is reached the page is told to stop and the listener is
                // notified; the spinner and the "..." placeholder are shown either way while
                // waiting for another peer.
                if (chatCounter.isOnTimes(activity)) {
                    webView.evaluateJavascript("stopCommand();", value -> Log.d(TAG, "ValueCallback: " + value));
                    onNoChatLeft.onNoChatLeft();
                }
                mPbLoading.setVisibility(View.VISIBLE);
                nameView.setText("...");
            });
        }

    };

    private void onLazyLoad() {
        Log.d(TAG, "isVisibleToUser:" + isVisibleToUser + "; isViewCreated:" + isViewCreated + "; isFirstLoad:" + isFirstLoad);
        // All three must hold: for example, setUserVisibleHint(true) before onViewCreated returns
        // here, and the later onViewCreated call passes.
        if (!isVisibleToUser || !isViewCreated || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        // With no chats left the start condition is never met, so the page never receives
        // startCommand.
        if (chatCounter.isOnTimes(getActivity())) {
            onNoChatLeft.onNoChatLeft();
            Log.d(TAG, "onNoChatLeft.onNoChatLeft");
        } else {
            onConditionsStart.meetCondition("onResume");
            Log.d(TAG, "onConditionsStart.meetCondition");
        }
    }

    /**
     * Fields are set directly rather than through an arguments Bundle; onAttach fills them from
     * the host when they are absent.
     */
    public static RemoteVideoFragment newInstance(TimesCounter<Context> chatCounter, OnNoChatLeft onNoChatLeft) {

        RemoteVideoFragment fragment = new RemoteVideoFragment();
        fragment.chatCounter = chatCounter;

        fragment.onNoChatLeft = onNoChatLeft;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment the system makes again through the empty constructor takes both from its host.
        if (chatCounter == null && activity instanceof SDKMainActivity) {
            chatCounter = ((SDKMainActivity) activity).getChatCounter();
            onNoChatLeft = (SDKMainActivity) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + this);
        VideoChatView videoChatView = new VideoChatView(getActivity());
        iconView = videoChatView.getProfileImgView();
        nameView = videoChatView.getNameTextView();
        // The guide image is optional in the layout, so a null view skips this block.
        if (videoChatView.getGuideImageView() != null) {
            if (mFirst) {
                videoChatView.getGuideImageView().setVisibility(View.VISIBLE);
                mFirst = false;
            } else {
                videoChatView.getGuideImageView().setVisibility(View.GONE);
            }
        }

        webView = videoChatView.getWebView();
        mPbLoading = videoChatView.getProgressBar();
        setUpWebViewDefaults(webView);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(TAG, consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Every resource the page asks for, such as camera or microphone, is granted on
                // the main thread without prompting.
                new Handler(Looper.getMainLooper()).post(() -> {
                    request.grant(request.getResources());
                });
            }
        };

        webView.setWebChromeClient(webChromeClient);
        // The page reaches jsInterface under this name, for example as android.getUid().
        webView.addJavascriptInterface(jsInterface, "android");
        // Loading here makes the page call onReady later, which satisfies one of the two start
        // conditions.
        webView.loadUrl("file:///android_asset/jungle/index.html");
        return videoChatView;
    }

    private void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();

        // Enable Javascript
        settings.setJavaScriptEnabled(true);

        // Use WideViewport and Zoom out if there is no viewport defined
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Enable pinch to zoom without the zoom buttons
        settings.setBuiltInZoomControls(true);

        // The page may rely on localStorage, which needs DOM storage enabled.
        settings.setDomStorageEnabled(true);

        // Lets media play without a user tap, so streams can start as soon as startCommand runs.
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Hide the zoom controls for HONEYCOMB+
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }

        // Enable remote debugging via chrome://inspect
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This static switch applies to every WebView in the process, not only this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e(TAG, "webview:" + error);
            }
        });

        // Third-party cookies are accepted for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    /**
     * Posts turnOffCamera to the context's main looper; any error while creating the Handler or
     * posting is logged and ignored.
     */
    public void exit(Context ctx) {
        try {

            new Handler(ctx.getMainLooper()).post(() -> {
                Log.d(TAG, "onPause command " + this);
                turnOffCamera();
            });
        } catch (Throwable ignore) {
            Log.d(TAG, "exit, ignore. ", ignore);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause " + this + " resetAllConditions");
        // Tells onResume to reload the page, since onStop blanks it and the conditions are cleared
        // here.
        reloadPage = true;
        isVisibleToUser = false;
        isViewCreated = false;
        isFirstLoad = true;
        onConditionsStart.resetAllConditions();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume  " + this);
        if (reloadPage) {
            reloadPage = false;
            // Recomputed because onPause cleared both flags and neither onViewCreated nor
            // setUserVisibleHint runs again on a plain resume.
            isViewCreated = getView() != null;
            isVisibleToUser = getUserVisibleHint();
            // The reload makes the page send onReady again; onLazyLoad below supplies the onResume
            // condition.
            webView.loadUrl("file:///android_asset/jungle/index.html");
        }
        onLazyLoad();
    }


    @Override
    public void onStop() {
        Log.d(TAG, "onStop " + this + " resetAllConditions");
        super.onStop();
        isVisibleToUser = false;
        isViewCreated = false;
        isFirstLoad = true;
        onConditionsStart.resetAllConditions();

        // An empty URL unloads the page and ends its media; the reload happens in onResume because
        // onPause already set reloadPage.
        webView.loadUrl("");

        Log.d(TAG, "onStop " + this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;

        onLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint  " + isVisibleToUser);
        // This can be called before the view exists; onLazyLoad then returns early because
        // isViewCreated is still false.
        this.isVisibleToUser = isVisibleToUser;
        onLazyLoad();
    }

    public void turnOffCamera() {
        // Needs onCreateView to have run so webView is set, and must run on the UI thread, which
        // exit ensures by posting.
        webView.evaluateJavascript("turnOffCameraCommand();", value -> Log.d(TAG, "ValueCallback: " + value));
    }
}

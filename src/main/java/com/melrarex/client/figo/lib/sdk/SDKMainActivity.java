/*
 * Hosts the video chat screen. It logs the user in, fetches the signal server address, asks for
 * camera, audio and storage permissions, then shows an endless pager of RemoteVideoFragment pages.
 * Login reuses a stored unexpired LoginInfo or calls the login API and saves the result. Either
 * path then requests user preferences, which set LavaSDK.signalServerAddr and the userLogin flag.
 * onResume shows a download ad once the shared chat counter has reached 2; otherwise it checks
 * permissions. The pager is built only after both permissionGranted and userLogin are true.
 * onPause and onNoChatLeft stop the camera on every live fragment.
 */
package com.melrarex.client.figo.lib.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melrarex.client.figo.lib.MemoryTimesCounter;
import com.melrarex.client.figo.lib.TimesCounter;
import com.melrarex.client.figo.lib.sdk.login.LoginInfo;
import com.melrarex.client.figo.lib.sdk.login.LoginInfoStore;
import com.melrarex.client.figo.lib.sdk.login.api.ApiAction;
import com.melrarex.client.figo.lib.sdk.ui.DownloadFragment;
import com.melrarex.client.figo.lib.sdk.ui.RemoteVideoFragment;
import com.melrarex.client.figo.lib.sdk.ui.widget.CustomViewPager;
import com.melrarex.client.figo.lib.sdk.ui.widget.FragmentStatePagerAdapter;
import com.melrarex.client.figo.lib.sdk.ui.widget.MainView;
import com.melrarex.client.figo.lib.sdk.ui.widget.OneDirectionViewPager;
import com.melrarex.figo.user.api.GetUserPreferenceRequest;
import com.melrarex.figo.user.api.LoginRequest;
import com.melrarex.figo.user.api.LoginResponse;

import java.util.ArrayList;
import java.util.List;

public class SDKMainActivity extends Activity
        implements RemoteVideoFragment.OnNoChatLeft {

    public static final String KEY_UID = "uid";
    public static final String KEY_NAME = "name";
    public static final String KEY_ICON_URL = "icon_url";
    public static final String KEY_GENDER = "gender";
    private static final String TAG = SDKMainActivity.class.getSimpleName();

    private String uid3rd;
    private String gender;
    private String iconUrl;
    private String name;

    MainView mRootView;
    OneDirectionViewPager mViewPager;
    FragmentStatePagerAdapter mFragmentStateAdapter;

    private ArrayList<RemoteVideoFragment> fragments = new ArrayList<>();
    /**
     * Passed to every RemoteVideoFragment through newInstance. Reaching 2 only logs here; the
     * switch to the ad happens on the next onResume.
     */
    private TimesCounter<Context> chatCounter =
            new MemoryTimesCounter<>(2, (target, count)
                    -> Log.d(TAG,"video chat over"));
    /**
     * permissionGranted and userLogin are set by separate paths that can finish in either order.
     * maybeGetIn needs both to be true, and getIn stops the pager from being built twice.
     */
    private boolean permissionGranted = false;
    private boolean userLogin = false;
    private boolean getIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new MainView(this);
        setContentView(mRootView);

        Intent intent = getIntent();
        uid3rd = intent.getStringExtra(KEY_UID);
        iconUrl = intent.getStringExtra(KEY_ICON_URL);
        gender = intent.getStringExtra(KEY_GENDER);
        name = intent.getStringExtra(KEY_NAME);

        mViewPager = mRootView.getViewPager();
        callLoginApi(uid3rd, name, iconUrl);
    }

    private void callLoginApi(String uid3rd, String name, String iconUrl) {
        Log.d(TAG, "callLoginApi");

        LoginInfo loginInfo = LoginInfoStore.instance().getLoginInfo(SDKMainActivity.this);
        // A missing or expired stored login triggers a fresh API login. Otherwise the stored login
        // is reused and only user preferences are fetched.
        if(loginInfo == null || loginInfo.isExpired()){
            LoginRequest request = new LoginRequest();
            request.setLoginType("sdk");
            request.setUserId3rdParty(uid3rd);
            request.setName(name);
            request.setProfileIconUrl(iconUrl);

            ApiAction.ApiLoginAction apiLoginAction = new ApiAction.ApiLoginAction(SDKMainActivity.this);
            apiLoginAction.setRequest(request);
            apiLoginAction.onSuccess(response -> {
                onLoginApiSuccess(request, response, name, iconUrl);
            });
            apiLoginAction.onFailed((error, message) -> {
                // On failure the error is only logged, so userLogin stays false and the pager does
                // not appear.
                Log.e(TAG, "login failed", error);
            });
            apiLoginAction.doAction(SDKMainActivity.this);
        } else {
            Log.d(TAG, "user logined!");
            onUserLogin(loginInfo);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkMustPermission(){
        String[] permissionArr = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> needRequestPermission = new ArrayList<>();
        for(String permission : permissionArr){
            // Only missing permissions are collected. If all four are already granted, the method
            // returns true without prompting.
            if(checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED){
                needRequestPermission.add(permission);
            }
        }

        if(!needRequestPermission.isEmpty()){
            // Returning false leaves permissionGranted unset. onRequestPermissionsResult sets no
            // flag, so a grant takes effect only when onResume calls showVideoChat again.
            requestPermissions(needRequestPermission.toArray(new String[needRequestPermission.size()]), PER_REQ_CODE);
            return false;
        }

        return true;
    }

    private static final int PER_REQ_CODE = 1234;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case PER_REQ_CODE:
                for(int grant : grantResults){
                    // Any denied permission shows a toast and finishes the activity.
                    if(grant != PackageManager.PERMISSION_GRANTED){
                        Toast.makeText(SDKMainActivity.this, "must permission was deny", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume activity");
        // Once the counter reaches 2 it no longer changes, so from then on every resume shows the
        // ad instead of the chat.
        if(chatCounter.isOnTimes(SDKMainActivity.this)){
            showAppAd();
        } else {
            showVideoChat();
        }
    }

    private void getIn(){
        Log.d(TAG, "getIn");
        // getIn can be reached from both onResume and the preference callback; this flag makes
        // pager setup happen once.
        if(getIn){
            return;
        }
        getIn = true;
        initPager();
        mViewPager.setCurrentItem(0);
        mViewPager.setVisibility(View.VISIBLE);
    }

    private void maybeGetIn(){
        if(permissionGranted && userLogin){
            getIn();
        }
    }

    private void onLoginApiSuccess(LoginRequest request, LoginResponse response, String name, String iconUrl) {
        Log.d(TAG, "onLoginApiSuccess");
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setName(name);
        loginInfo.setProfileIconUri(Uri.parse(iconUrl));
        loginInfo.setAccessToken(response.getAccessToken());
        loginInfo.setTokenExpireTime(response.getExpiredTime());
        loginInfo.setLoginType(request.getLoginType());
        loginInfo.setUserId3rdParty(request.getUserId3rdParty());
        loginInfo.setUserId(response.getUserId());
        loginInfo.setUserRole(response.getRole());
        Log.d(TAG, "userId:" + response.getUserId());

        // Saved so later launches can skip the login API until the token expires.
        LoginInfoStore.instance().saveLoginInfo(SDKMainActivity.this, loginInfo);
        onUserLogin(loginInfo);
    }

    private void onUserLogin(LoginInfo info) {

        GetUserPreferenceRequest req = new GetUserPreferenceRequest();
        ApiAction.ApiUserInfoAction action = new ApiAction.ApiUserInfoAction(this);
        action.setRequest(req);
        action.onSuccess(response -> {
            ArrayList<String> signalServerList = response.getSignalServer();
            Log.d(TAG, "serverAddr: " + signalServerList);
            if(signalServerList != null && !signalServerList.isEmpty()){
                // switch the first server address to the websocket scheme
                LavaSDK.signalServerAddr = signalServerList.get(0).replace("http", "ws").replace("https", "ws");
                // Set only once the signal server list has come, so the pager waits for it.
                userLogin = true;
                maybeGetIn();
            }});
        action.onFailed((throwable, message) -> {
            Log.e(TAG, "login failed", throwable);
        });
        action.doAction(SDKMainActivity.this);
    }


    private void initPager() {
        mViewPager.setOffscreenPageLimit(1);
        mFragmentStateAdapter = new FragmentStatePagerAdapter(getFragmentManager()) {

            // effectively endless paging
            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public Fragment getItem(int i) {
                // Every live fragment is kept in fragments so stopCamera can reach it.
                RemoteVideoFragment fragment = RemoteVideoFragment.newInstance(chatCounter, SDKMainActivity.this);
                fragments.add(fragment);
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
                // Removing here limits fragments to pages the adapter still holds, so stopCamera
                // does not reach destroyed fragments.
                fragments.remove(object);
            }
        };
        mViewPager.setAdapter(mFragmentStateAdapter);
        mViewPager.addOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    /**
     * Exposes the same counter instance that is passed to each fragment.
     */
    public TimesCounter<Context> getChatCounter() {
        return chatCounter;
    }

    @Override
    public void onNoChatLeft() {
        // Posted to the main looper so the fragment transaction and camera shutdown run on the UI
        // thread, whatever thread calls onNoChatLeft.
        new Handler(Looper.getMainLooper()).post(() -> {
            showAppAd();
            stopCamera();
        });
    }

    private void showAppAd(){
        Log.d(TAG, "showAppAd");
        Fragment fragment = DownloadFragment.newInstance();
        // Replaces whatever fills the root container with the download fragment.
        getFragmentManager().beginTransaction().replace(mRootView.getContainer().getId(), fragment).commit();
    }

    private void showVideoChat(){
        if(checkMustPermission()){
            permissionGranted = true;
            maybeGetIn();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    private void stopCamera(){
        try {
            for(Fragment fragment : fragments){
                if(fragment instanceof RemoteVideoFragment){
                    // Each fragment gets its own try, so a failure in one does not stop the others
                    // from being turned off.
                    try {
                        Log.d(TAG, "RemoteVideoFragment found");
                        ((RemoteVideoFragment) fragment).turnOffCamera();
                        ((RemoteVideoFragment) fragment).exit(SDKMainActivity.this);
                    } catch (Throwable t){}
                }
            }
        } catch(Throwable t){

        }
    }

    public void showLocalVideoFragment() {
        Log.d(TAG, "showLocalVideoFragment");
        // Reuses mFragmentStateAdapter, so this must run after initPager has created it. The pager
        // is detached, re-attached with the same adapter and moved back to page 0.
        mRootView.removeView(mViewPager);
        mViewPager.setAdapter(mFragmentStateAdapter);
        mRootView.addView(mViewPager);
        mViewPager.setCurrentItem(0);
    }

}

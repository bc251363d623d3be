/*
 * Wires two entry points to the highlight feature through HighLightSdkWrapper, and both return
 * early when remote config disables the feature. setHighLightBadge checks on an IO thread whether
 * the current conversation's contact is registered. If so, it shows and animates a badge on the
 * main thread, and while the badge is visible the contact photo routes to authentication, the app,
 * or an install prompt. setHighLightSwitch shows a status-sync view only when a status was
 * published today and the app is not both installed and logged in, and it routes the view's button
 * the same way.
 */
package com.mivivio.highlight;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miriza.Conversation;
import com.airbnb.lottie.LottieAnimationView;
import com.mivivio.coocoosp.SharedPrefsHelper;
import com.mivivio.remote.RemoteFeatureConfig;
import com.mivivio.report.Report;
import com.mivivio.utils.DateUtil;
import com.mivivio.utils.ResMgr;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HighLightSetting {

    /**
     * Source names passed to Report.clickStatusSyncOpen to tell which screen a tap came from.
     */
    public static final String TAB_STATUS = "TabStatus";
    public static final String CONVERSATION= "Conversation";
    public static final String MY_STATUSES_LIST= "MyStatusesList";
    public static final String STATUS_PLAYBACK= "StatusPlayback";

    public static void setHighLightBadge(Activity delegate, ViewGroup toolbarParent) {
        if (!(delegate instanceof Conversation)) return;

        if (toolbarParent == null) return;

        if (RemoteFeatureConfig.getInstance().isHighLightDisabled()) return;

        // Only a Conversation activity with a non-empty jid gets the badge; in every other case
        // the views are left untouched and no click handler is set.
        String jid = ((Conversation) delegate).conversationActivityDelegate.getConversationJid();
        if (TextUtils.isEmpty(jid)) return;

        final LottieAnimationView lottieAnimationView = toolbarParent.findViewById(ResMgr.getId("cc_highlight_friend_installed_badge"));
        // The registration lookup runs on the IO scheduler and its result is applied on the main
        // thread, where views may be changed; an error is ignored and leaves the badge as it was.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            String phoneNumber = parsePhoneNumber(jid);
            emitter.onNext(HighLightSdkWrapper.getInstance().isRegisteredHighLight(phoneNumber));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean registered) {

                        if (registered) {
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            lottieAnimationView.playAnimation();
                        } else {
                            lottieAnimationView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // This replaces any earlier click listener on the contact photo, and it acts only while
        // the badge is VISIBLE.
        toolbarParent.findViewById(ResMgr.getId("conversation_contact_photo")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lottieAnimationView.getVisibility() == View.VISIBLE) {

                    Report.clickStatusSyncOpen(CONVERSATION);
                    // If the app is installed but logged out, the tap authenticates; if installed
                    // and logged in, it opens the app; if not installed, it shows the install
                    // prompt dialog.
                    if (HighLightSdkWrapper.getInstance().isHighlightInstalled()) {
                        if (!HighLightSdkWrapper.getInstance().isLogined()) {
                            HighLightSdkWrapper.getInstance().authenticate();
                        } else {
                            HighLightSdkWrapper.getInstance().openApp();
                        }
                    } else {
                        FriendInstalledHighLightDialog highLightDialog = new FriendInstalledHighLightDialog(toolbarParent.getContext());
                        highLightDialog.setNoBtnOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Report.clickToHlBtnNo(BaseDialog.DIALOG_TYPE_FRIEND_INSTALLED_HL_DIALOG, BaseDialog.DIALOG_FROM_CONVERSATION_ACTION_BAR);
                            }
                        });
                        highLightDialog.setYesBtnOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Report.clickToHlBtnYes(BaseDialog.DIALOG_TYPE_FRIEND_INSTALLED_HL_DIALOG, BaseDialog.DIALOG_FROM_CONVERSATION_ACTION_BAR);
                                HighLightSdkWrapper.getInstance().launchAppDetail(HighLightSdkWrapper.highlightAppPackage);
                            }
                        });

                        Report.showToHlBtn(BaseDialog.DIALOG_TYPE_FRIEND_INSTALLED_HL_DIALOG, BaseDialog.DIALOG_FROM_CONVERSATION_ACTION_BAR);
                        highLightDialog.show();
                    }

                }
            }
        });

    }

    /**
     * Returns '+' plus the part before '@' only for a jid with the required server suffix, so
     * 4915@ plus that suffix gives +4915; an empty jid or any other suffix gives an empty string.
     */
    private static String parsePhoneNumber(String jid) {
        String phoneNumber = "";
        if (TextUtils.isEmpty(jid) || !jid.endsWith("@s.whatsapp.net")) return phoneNumber;

        String[] split = jid.split("@");
        if (split != null && split.length > 1) {
            phoneNumber = "+" + split[0];
        }
        return phoneNumber;
    }
    public static void setHighLightSwitch(View view,String from) {
        if(view == null) return;

        if (RemoteFeatureConfig.getInstance().isHighLightDisabled()) {
            return;
        }

        // Example: a status published yesterday has a time below today's start, so the method
        // returns; so does a stored 0, the default when nothing was saved.
        long currentStatusPublishTime = SharedPrefsHelper.getInstance().getLong("currentStatusPublishTime", 0L);
        // Only offered when a status has been published today
        if (currentStatusPublishTime <= 0 || currentStatusPublishTime < DateUtil.getTodayStartTime()) {
            return;
        }

        // When the app is installed and logged in the view is hidden; otherwise it is shown, and
        // its button checks the state again at click time because install or login may change
        // while the view is displayed.
        if (HighLightSdkWrapper.getInstance().isHighlightInstalled() && HighLightSdkWrapper.getInstance().isLogined()) {
            view.setVisibility(View.GONE);

        } else {
            view.setVisibility(View.VISIBLE);
            View mStatusOpen = view.findViewById(ResMgr.getId("cc_my_status_sync_open"));
            mStatusOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Report.clickStatusSyncOpen(from);
                    if (!HighLightSdkWrapper.getInstance().isHighlightInstalled()) {
                        HighLightSdkWrapper.getInstance().launchAppDetail(HighLightSdkWrapper.highlightAppPackage);
                    } else if (!HighLightSdkWrapper.getInstance().isLogined()) {
                        HighLightSdkWrapper.getInstance().authenticate();
                    } else {
                        HighLightSdkWrapper.getInstance().openApp();
                    }
                }
            });
        }
    }
}

/*
 * Routes clicks from many screens through one View.OnClickListener class. Each constructor stores
 * one host object in target and a numeric action code. onClick then switches on that code, casts
 * target back to the type that code expects, and runs the matching handler. Some constructors fix
 * the code themselves, such as 9 for a calls row or 37 for an audio picker row. The others take
 * the code from the caller, so the caller must pass a code whose case casts to the type of the
 * object it supplied, or the cast throws ClassCastException. Most cases forward the click to a
 * method on the host, while the audio row selection, the text-entry dialogs and the popup toggle
 * keep their logic inline.
 */
package com.facebook.redex;

import X.ActionBarHost;
import X.ActionListener;
import X.ActivityHost;
import X.AppUtils;
import X.AudioAdapter;
import X.AudioItem;
import X.BaseActivity;
import X.BaseDialog;
import X.BottomSheetHost;
import X.CallsItem;
import X.CallsItemBase;
import X.EditDialog;
import X.ExperimentKeys;
import X.ItemList;
import X.MediaRowHolder;
import X.MessageSender;
import X.MessageTarget;
import X.OutgoingPayload;
import X.PopupDialog;
import X.Preconditions;
import X.SendRequest;
import X.Task;
import X.ToggleHolder;
import X.ViewUtils;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.miriza.AppAuthSettingsActivity;
import com.miriza.AudioPickerActivity;
import com.miriza.BaseSharedPreviewDialogFragment;
import com.miriza.CallRatingActivity;
import com.miriza.CallsFragment;
import com.miriza.ContactInfoActivity;
import com.miriza.CorruptInstallationActivity;
import com.miriza.CountryAndPhoneNumberFragment;
import com.miriza.CountryPicker;
import com.miriza.DeleteAccountActivity;
import com.miriza.DeleteAccountConfirmation;
import com.miriza.DeleteAccountFeedback;
import com.miriza.EmojiEditTextBottomSheetDialogFragment;
import com.miriza.FingerprintBottomSheet;
import com.miriza.GdprReportActivity;
import com.miriza.GroupAdminPickerActivity;
import com.miriza.GroupChatInfo;
import com.miriza.GroupSettingsActivity$AdminSettingsDialogFragment;
import com.miriza.InsufficientStorageSpaceActivity;
import com.miriza.R;
import com.miriza.SelectionCheckView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * One instance handles clicks for one host object. Because target is public and not final,
 * reassigning it changes what the next click acts on, and the new object must still match the type
 * that action casts to.
 */
public class ViewOnClickEBaseShape2S0100000_I1_0 extends ViewOnClickEmptyBase implements View.OnClickListener {
    /**
     * The host object the click acts on. It is stored as Object and cast in onClick, so its
     * runtime type must agree with the action code.
     */
    public Object target;
    // Selects which handler onClick dispatches to.
    public final int action;

    /**
     * Code 0 clears a state on the text input layout by passing false to its A0E method.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(TextInputLayout textInputLayout) {
        this.action = 0;
        this.target = textInputLayout;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(SendRequest sendRequest) {
        this.action = 1;
        this.target = sendRequest;
    }

    /**
     * The caller picks the code. Only 32 (submit text) and 33 (hide the keyboard) cast to
     * EditDialog.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(EditDialog editDialog, int i) {
        this.action = i;
        this.target = editDialog;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(BaseSharedPreviewDialogFragment baseSharedPreviewDialogFragment) {
        this.action = 6;
        this.target = baseSharedPreviewDialogFragment;
    }

    /**
     * The caller picks the code. Only 4 and 5 cast to AudioPickerActivity, and they route to its
     * search and onCreate click lambdas.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(AudioPickerActivity audioPickerActivity, int i) {
        this.action = i;
        this.target = audioPickerActivity;
    }

    /**
     * The caller picks the code. Only 34 (hide the hint view) and 35 (fire the action listener)
     * cast to BottomSheetHost.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(BottomSheetHost bottomSheetHost, int i) {
        this.action = i;
        this.target = bottomSheetHost;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(CallsItem callsItem) {
        this.action = 9;
        this.target = callsItem;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(ActivityHost activityHost) {
        this.action = 29;
        this.target = activityHost;
    }

    /**
     * The caller picks the code. 30 dismisses the sheet without saving, and 31 validates and
     * submits the entered text.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(EmojiEditTextBottomSheetDialogFragment emojiEditTextBottomSheetDialogFragment, int i) {
        this.action = i;
        this.target = emojiEditTextBottomSheetDialogFragment;
    }

    /**
     * The caller picks the code. Only 2 and 3 cast to AppAuthSettingsActivity.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(AppAuthSettingsActivity appAuthSettingsActivity, int i) {
        this.action = i;
        this.target = appAuthSettingsActivity;
    }

    /**
     * The caller picks the code. Only 7 and 8 cast to CallRatingActivity.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(CallRatingActivity callRatingActivity, int i) {
        this.action = i;
        this.target = callRatingActivity;
    }

    /**
     * The caller picks the code. Codes 10 through 18 are the ones that cast to
     * ContactInfoActivity, each naming a different click lambda.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(ContactInfoActivity contactInfoActivity, int i) {
        this.action = i;
        this.target = contactInfoActivity;
    }

    /**
     * The caller picks the code. Only 21 and 22 cast to CorruptInstallationActivity.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(CorruptInstallationActivity corruptInstallationActivity, int i) {
        this.action = i;
        this.target = corruptInstallationActivity;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(GdprReportActivity gdprReportActivity) {
        this.action = 40;
        this.target = gdprReportActivity;
    }

    /**
     * The caller picks the code. 41 runs a click lambda and 42 collapses the search view.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(GroupAdminPickerActivity groupAdminPickerActivity, int i) {
        this.action = i;
        this.target = groupAdminPickerActivity;
    }

    /**
     * The caller picks the code. Codes 43 through 46 cast to GroupChatInfo.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(GroupChatInfo groupChatInfo, int i) {
        this.action = i;
        this.target = groupChatInfo;
    }

    /**
     * The caller picks the code. 19 reports true to the holder's owner and 20 reports false.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(ToggleHolder toggleHolder, int i) {
        this.action = i;
        this.target = toggleHolder;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(DeleteAccountActivity deleteAccountActivity) {
        this.action = 25;
        this.target = deleteAccountActivity;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(DeleteAccountConfirmation deleteAccountConfirmation) {
        this.action = 26;
        this.target = deleteAccountConfirmation;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(CountryPicker countryPicker) {
        this.action = 24;
        this.target = countryPicker;
    }

    /**
     * The caller picks the code. Only 27 and 28 cast to DeleteAccountFeedback.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(DeleteAccountFeedback deleteAccountFeedback, int i) {
        this.action = i;
        this.target = deleteAccountFeedback;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(CountryAndPhoneNumberFragment countryAndPhoneNumberFragment) {
        this.action = 23;
        this.target = countryAndPhoneNumberFragment;
    }

    /**
     * The caller picks the code. 38 cancels authentication and 39 retries it.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(FingerprintBottomSheet fingerprintBottomSheet, int i) {
        this.action = i;
        this.target = fingerprintBottomSheet;
    }

    /**
     * The caller picks the code. 47 writes false and 48 writes true into the fragment's selection
     * flag.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(GroupSettingsActivity$AdminSettingsDialogFragment groupSettingsActivity$AdminSettingsDialogFragment, int i) {
        this.action = i;
        this.target = groupSettingsActivity$AdminSettingsDialogFragment;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(InsufficientStorageSpaceActivity insufficientStorageSpaceActivity) {
        this.action = 49;
        this.target = insufficientStorageSpaceActivity;
    }

    public ViewOnClickEBaseShape2S0100000_I1_0(PopupDialog popupDialog) {
        this.action = 36;
        this.target = popupDialog;
    }

    /**
     * Code 37 toggles the row's audio file in or out of the picker's selection.
     */
    public ViewOnClickEBaseShape2S0100000_I1_0(MediaRowHolder mediaRowHolder) {
        this.action = 37;
        this.target = mediaRowHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        TextInputLayout textInputLayout;
        // Every case returns right after its handler. A code with no case reaches default and the
        // click does nothing.
        switch (this.action) {
            case 0:
                textInputLayout = (TextInputLayout) this.target;
                textInputLayout.A0E(false);
                return;
            case 1:
                // Sends the request's payload, wrapped as a single list item, to the payload's own
                // target through the request's sender.
                SendRequest sendRequest = (SendRequest) this.target;
                MessageSender messageSender = sendRequest.sender;
                OutgoingPayload payload = sendRequest.payload;
                MessageTarget messageTarget = payload.target;
                ArrayList arrayList = new ArrayList();
                // The list was created just above, so its size is 0 here and this branch runs. The
                // payload becomes the only item before the send.
                if (arrayList.size() == 0) {
                    arrayList.add(ViewUtils.toItem(payload));
                    messageSender.send(messageTarget, new ItemList(arrayList));
                    return;
                }
                throw new IllegalArgumentException("arguments have to be continuous");
            case 2:
                ((AppAuthSettingsActivity) this.target)._lambda$onCreate$0$AppAuthSettingsActivity(view);
                return;
            case 3:
                ((AppAuthSettingsActivity) this.target)._lambda$onCreate$1$AppAuthSettingsActivity(view);
                return;
            case 4:
                ((AudioPickerActivity) this.target)._lambda$onSearchRequested$2$AudioPickerActivity(view);
                return;
            case 5:
                ((AudioPickerActivity) this.target)._lambda$onCreate$1$AudioPickerActivity(view);
                return;
            case 6:
                ((BaseSharedPreviewDialogFragment) this.target).dismissDialog(false, false);
                return;
            case 7:
                ((CallRatingActivity) this.target)._lambda$onCreate$2$CallRatingActivity(view);
                return;
            case 8:
                ((CallRatingActivity) this.target)._lambda$onCreate$1$CallRatingActivity(view);
                return;
            case 9:
                // Opens call details from the row's activity, row view, photo view and call logs,
                // read through the CallsItemBase view fields.
                CallsItem callsItem = (CallsItem) this.target;
                CallsFragment.showCallDetails(callsItem.activity, ((CallsItemBase) callsItem).rowView, ((CallsItemBase) callsItem).photoView, callsItem.callLogs);
                return;
            case 10:
                ((ContactInfoActivity) this.target)._lambda$updateContact$15$ContactInfoActivity(view);
                return;
            case 11:
                ((ContactInfoActivity) this.target)._lambda$updatePhones$18$ContactInfoActivity(view);
                return;
            case 12:
                ((ContactInfoActivity) this.target)._lambda$onCreate$5$ContactInfoActivity(view);
                return;
            case 13:
                ((ContactInfoActivity) this.target)._lambda$updateContact$12$ContactInfoActivity(view);
                return;
            case 14:
                ((ContactInfoActivity) this.target)._lambda$onCreate$7$ContactInfoActivity(view);
                return;
            case 15:
                ((ContactInfoActivity) this.target)._lambda$onCreate$6$ContactInfoActivity(view);
                return;
            case 16:
                ((ContactInfoActivity) this.target)._lambda$onCreate$3$ContactInfoActivity(view);
                return;
            case 17:
                ((ContactInfoActivity) this.target)._lambda$onCreate$4$ContactInfoActivity(view);
                return;
            case 18:
                ((ContactInfoActivity) this.target)._lambda$updateContact$14$ContactInfoActivity(view);
                return;
            // The two toggle codes differ only in the boolean passed to the owner.
            case 19:
                ((ToggleHolder) this.target).owner.onOptionSelected(true);
                return;
            case 20:
                ((ToggleHolder) this.target).owner.onOptionSelected(false);
                return;
            case 21:
                ((CorruptInstallationActivity) this.target)._lambda$onCreate$1$CorruptInstallationActivity(view);
                return;
            case 22:
                ((CorruptInstallationActivity) this.target)._lambda$onCreate$0$CorruptInstallationActivity(view);
                return;
            case 23:
                // Starts CountryPicker with the code currently typed in the field as an extra, so
                // the picker can open on it. The result comes back under request code 0.
                CountryAndPhoneNumberFragment countryAndPhoneNumberFragment = (CountryAndPhoneNumberFragment) this.target;
                Intent intent = new Intent(countryAndPhoneNumberFragment.activity, CountryPicker.class);
                intent.putExtra(CountryPicker.EXTRA_COUNTRY_CODE, countryAndPhoneNumberFragment.countryCodeField.getText().toString());
                countryAndPhoneNumberFragment.startActivityForResult(intent, 0, null);
                return;
            case 24:
                ((CountryPicker) this.target).showSearch();
                return;
            case 25:
                ((DeleteAccountActivity) this.target)._lambda$onCreate$0$DeleteAccountActivity(view);
                return;
            case 26:
                ((DeleteAccountConfirmation) this.target)._lambda$onCreate$0$DeleteAccountConfirmation(view);
                return;
            case 27:
                ((DeleteAccountFeedback) this.target)._lambda$onCreate$3$DeleteAccountFeedback(view);
                return;
            case 28:
                ((DeleteAccountFeedback) this.target)._lambda$onCreate$2$DeleteAccountFeedback(view);
                return;
            // Code 29 simply finishes the host activity.
            case 29:
                ((ActivityHost) this.target).finish();
                return;
            case 30:
                ((EmojiEditTextBottomSheetDialogFragment) this.target).dismissDialog(false, false);
                return;
            case 31:
                // Sanitizes the text, rejects it if it contains a disallowed value, then rejects
                // it if blank. Only text that passes both checks is delivered, trimmed, before the
                // sheet closes.
                EmojiEditTextBottomSheetDialogFragment emojiEditTextBottomSheetDialogFragment = (EmojiEditTextBottomSheetDialogFragment) this.target;
                String text = AppUtils.sanitizeInput(emojiEditTextBottomSheetDialogFragment.editText.getText().toString());
                String[] disallowed = emojiEditTextBottomSheetDialogFragment.disallowedValues;
                boolean accepted = true;
                // The disallowed check runs on the untrimmed sanitized text. When it matches, the
                // listener's onDisallowedText receives the text and the blank check is skipped.
                if (disallowed != null && AppUtils.containsAny(text, disallowed)) {
                    accepted = false;
                    emojiEditTextBottomSheetDialogFragment.listener.onDisallowedText(text);
                }
                // Blank text is refused only when an error resource is set. With emptyErrorResId
                // 0, input "   " stays accepted, and onTextEntered receives requestCode with "".
                if (accepted && text.trim().length() <= 0 && emojiEditTextBottomSheetDialogFragment.emptyErrorResId != 0) {
                    emojiEditTextBottomSheetDialogFragment.toaster.showToast(emojiEditTextBottomSheetDialogFragment.emptyErrorResId, 0);
                    accepted = false;
                }
                if (accepted) {
                    emojiEditTextBottomSheetDialogFragment.listener.onTextEntered(emojiEditTextBottomSheetDialogFragment.requestCode, text.trim());
                    emojiEditTextBottomSheetDialogFragment.dismissDialog(false, false);
                    return;
                }
                return;
            case 32:
                // Unlike the sheet above, this trims before checking length, and it has no
                // disallowed-value list.
                EditDialog editDialog = (EditDialog) this.target;
                String trim = AppUtils.sanitizeInput(editDialog.editText.getText().toString()).trim();
                boolean valid = true;
                // As above, emptiness is an error only when emptyErrorResId is nonzero. Otherwise
                // "" is submitted and the dialog dismissed.
                if (trim.length() <= 0) {
                    if (editDialog.emptyErrorResId != 0) {
                        ((BaseDialog) editDialog).toaster.showToast(editDialog.emptyErrorResId, 0);
                        valid = false;
                    }
                }
                if (valid) {
                    editDialog.listener.onTextSubmitted(trim);
                    editDialog.dismiss();
                }
                // The keyboard is hidden in every outcome, including the blank-text error path,
                // where the dialog stays open.
                AppUtils.hideKeyboard(((EditDialog) this.target).inputOwner, ((EditDialog) this.target).inputView);
                return;
            case 33:
                AppUtils.hideKeyboard(((EditDialog) this.target).inputOwner, ((EditDialog) this.target).inputView);
                return;
            // 8 is View.GONE, so the hint stops taking layout space, not just drawing.
            case 34:
                ((BottomSheetHost) this.target).hintView.setVisibility(8);
                return;
            case 35:
                // A host with no listener set ignores the click.
                ActionListener actionListener = ((BottomSheetHost) this.target).actionListener;
                if (actionListener != null) {
                    actionListener.onAction();
                    return;
                }
                return;
            case 36:
                // Acts as a toggle. A showing popup is hidden at its anchor view. Otherwise a
                // running pending task is cancelled instead of opening the popup.
                PopupDialog popupDialog = (PopupDialog) this.target;
                if (popupDialog.isShowing()) {
                    popupDialog.hidePopup(popupDialog.anchorView);
                } else {
                    Task task = popupDialog.pendingTask;
                    // A second click while the task still runs cancels that task, and the popup is
                    // not shown on that click.
                    if (task == null || !task.isRunning()) {
                        // The optional show action runs before showPopup, so anything it prepares
                        // is in place when the popup appears.
                        Runnable runnable = popupDialog.onShowAction;
                        if (runnable != null) {
                            runnable.run();
                        }
                        popupDialog.showPopup();
                    } else {
                        popupDialog.pendingTask.cancel();
                    }
                }
                return;
            case 37:
                // Looks up the audio item by this row's adapter position through the adapter's
                // cursor.
                MediaRowHolder mediaRowHolder = (MediaRowHolder) this.target;
                AudioAdapter adapter = mediaRowHolder.activity.adapter;
                AudioItem audioItem = adapter.getAudioItem((Cursor) adapter.getItem(mediaRowHolder.position));
                // A null item ends the click with no feedback. The count rule exempts items
                // already selected, so at 30 selected the user can still deselect, and only adding
                // a 31st is refused with the count message.
                if (audioItem != null) {
                    // At most 30 files may be selected at once.
                    if (mediaRowHolder.activity.selectedItems.size() < 30 || mediaRowHolder.activity.selectedItems.containsKey(Integer.valueOf(audioItem.id))) {
                        // The server limit is in decimal megabytes and is widened to long before
                        // multiplying, so it cannot overflow int. With a limit of 16 the cap is
                        // 16,000,000 bytes, and since the test is strict, a file of exactly that
                        // size is refused.
                        if (audioItem.size < ((BaseActivity) mediaRowHolder.activity).serverProps.getInt(ExperimentKeys.MAX_FILE_SIZE_MB) * 1000000L) {
                            int itemId = audioItem.id;
                            // containsKey decides the direction of the toggle. setChecked is given
                            // the new state, which is the opposite of the current membership.
                            boolean containsKey = mediaRowHolder.activity.selectedItems.containsKey(Integer.valueOf(itemId));
                            mediaRowHolder.setChecked(audioItem, !containsKey);
                            // Deselecting removes the map entry, clears the row's selected state
                            // and background, and animates the check view off through A04.
                            if (containsKey) {
                                mediaRowHolder.activity.selectedItems.remove(Integer.valueOf(itemId));
                                view.setSelected(false);
                                view.setBackgroundResource(0);
                                ((SelectionCheckView) view.findViewById(R.id.selection_check)).A04(false, true);
                            } else {
                                // The int id is boxed to Integer here, the same key form
                                // containsKey and remove use, so later lookups find this entry.
                                mediaRowHolder.activity.selectedItems.put(itemId, audioItem);
                                view.setSelected(true);
                                view.setBackgroundResource(R.color.audio_picker_row_selection);
                                ((SelectionCheckView) view.findViewById(R.id.selection_check)).A04(true, true);
                            }
                            // The title and send button follow the new selection size. Zero shows
                            // the tap-to-select prompt and hides send, and 3 shows the plural
                            // n_selected text for 3.
                            int size = mediaRowHolder.activity.selectedItems.size();
                            boolean hasSelection = size != 0;
                            String title = size == 0 ? ((BaseActivity) mediaRowHolder.activity).strings.getString(R.string.tap_to_select) : ((BaseActivity) mediaRowHolder.activity).strings.getQuantityString(R.plurals.n_selected, (long) size, size);
                            ViewUtils.setVisible(mediaRowHolder.activity.sendButton, hasSelection, true);
                            ActionBarHost actionBarHost = mediaRowHolder.activity.getSupportBar();
                            // The title update needs the activity's support action bar, and this
                            // guards that it exists before setTitle.
                            Preconditions.checkNotNull(actionBarHost, "supportActionBar is null");
                            actionBarHost.setTitle(title);
                            return;
                        }
                        // The count check runs before the size check, so a too-large file tapped
                        // while 30 are selected gets the count message, not the size message.
                        BaseActivity sizeLimitActivity = mediaRowHolder.activity;
                        sizeLimitActivity.toaster.showText(sizeLimitActivity.strings.formatString(R.string.max_file_size_to_send_error_message, sizeLimitActivity.serverProps.getInt(ExperimentKeys.MAX_FILE_SIZE_MB)), 0);
                        return;
                    }
                    // The plural is chosen and formatted with the same fixed limit of 30 that the
                    // count check uses.
                    BaseActivity countLimitActivity = mediaRowHolder.activity;
                    countLimitActivity.toaster.showText(countLimitActivity.strings.getQuantityString(R.plurals.max_files_to_send_error_message, (long) 30, 30), 0);
                    return;
                }
                return;
            case 38:
                ((FingerprintBottomSheet) this.target).cancelAuthentication();
                return;
            case 39:
                ((FingerprintBottomSheet) this.target).retryAuthentication();
                return;
            case 40:
                ((GdprReportActivity) this.target)._lambda$onCreate$0$GdprReportActivity(view);
                return;
            case 41:
                ((GroupAdminPickerActivity) this.target)._lambda$new$1$GroupAdminPickerActivity(view);
                return;
            case 42:
                ((GroupAdminPickerActivity) this.target).collapseSearch();
                return;
            case 43:
                ((GroupChatInfo) this.target)._lambda$updateEphemeralMessagesSetting$12$GroupChatInfo(view);
                return;
            case 44:
                ((GroupChatInfo) this.target)._lambda$onCreate$5$GroupChatInfo(view);
                return;
            case 45:
                ((GroupChatInfo) this.target)._lambda$onCreate$3$GroupChatInfo(view);
                return;
            case 46:
                ((GroupChatInfo) this.target)._lambda$onCreate$6$GroupChatInfo(view);
                return;
            // 47 and 48 only write the first slot of the fragment's selection array and do nothing
            // else.
            case 47:
                ((GroupSettingsActivity$AdminSettingsDialogFragment) this.target).selection[0] = false;
                return;
            case 48:
                ((GroupSettingsActivity$AdminSettingsDialogFragment) this.target).selection[0] = true;
                return;
            case 49:
                ((InsufficientStorageSpaceActivity) this.target)._lambda$onCreate$1$InsufficientStorageSpaceActivity(view);
                return;
            // Also reached when a caller-supplied code matches no case, so a wrong code passed to
            // a constructor fails silently here.
            default:
                return;
        }
    }
}

/*
 * Themes a chat screen from stored color settings and enforces per-chat locks, called from the
 * screen's lifecycle, its message rows and its menus. It covers the entry bar, message bubbles,
 * profile pictures, text and icon colors, extra menu items and dialogs. after_onStart and
 * after_onResume store the running screen in the static conversation field and refresh the current
 * chat id, so most other methods need one of them to have run first. after_onResume also reads the
 * bubble and picture flags and builds the shared layout params that setCPic, getBubbleMargin and
 * getBubbleWidth rely on. Many color lookups pass -11 as the default and treat that result as
 * "nothing stored", leaving the view as it was. For locks, after_onStart opens the lock screen
 * with request code 717, and after_onActivityResult checks the returned code against the hash of
 * the current chat id.
 */
package com.miriza.yo;

import X.ChatRowHolder;
import X.ContentDialog;
import X.DrawableHelper;
import X.FileUriHelper;
import X.JidHolder;
import X.MediaMessage;
import X.Message;
import X.MessageView;
import X.TextMessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.miriza.DocClickListener;
import com.miriza.AudioClickListener;
import com.miriza.ContactClickListener;
import com.miriza.GalleryClickListener;
import com.miriza.CameraClickListener;
import com.miriza.LocationClickListener;
import com.miriza.youbasha.others;
import com.RendaDor.Translate.YTranslate;
import com.miriza.youbasha.task.utils;
import com.miriza.youbasha.ui.activity.CallsPrivacy;
import com.miriza.youbasha.ui.activity.SwipeBackController;
import com.miriza.youbasha.ui.activity.specPrivacy;
import com.miriza.youbasha.ui.lockV2.LockOptions;
import com.miriza.youbasha.ui.lockV2.LockUtils;
import com.lanvedor.MediaData;
import com.lanvedor.jid.UserJid;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

/**
 * Handles conversation-specific features such as chat theming, special privacy flags,
 * media attachment options, and group behaviors. Works in coordination with the
 * Conversation activity to deliver customized messaging experiences.
 */
public abstract class Conversation {

	/**
	 * Holds the resultCode last returned for request 717, and -1 means no result yet.
	 * after_onStart skips the lock screen while this equals the hash of the current chat id, and
	 * after_onDestroy resets it to -1.
	 */
	private static int lastLockResultHash = -1;
	/**
	 * Set by captureNameAndHide from the shown contact name and later used as the title argument
	 * in showCopyJidDialog, so that dialog shows whatever name was captured last.
	 */
	private static String selectedText;
	/**
	 * Written by updateCurrentJid and cleared in after_onDestroy; showCopyJidDialog reads it.
	 */
	static String currentJid;
	/**
	 * The running chat screen, stored by after_onStart and after_onResume. after_onDestroy does
	 * not clear it, and findRowView throws while it is still unset.
	 */
	static com.miriza.Conversation conversation;

	/**
	 * A raw set that after_onStart replaces with a new empty set before loadDeletedMsgs fills it
	 * for the current chat. after_onResume adds to the same set without clearing it, and duplicate
	 * ids collapse because it is a set.
	 */
	static HashSet deletedMsgs;

	/**
	 * Built in after_onStart only when isSwipeBackEnabled returns true; otherwise it keeps
	 * whatever value it held before, and getswp returns it as is.
	 */
	private static SwipeBackController swipeBack;
	/**
	 * The entry background captured once by checkEntryBK and tinted again in after_onStart.
	 * after_onDestroy clears it so the next screen captures its own view's background.
	 */
	private static Drawable entryBackground;
	/**
	 * The picture flags below are recomputed on every after_onResume; see the trace there for how
	 * they combine.
	 */
	private static boolean pickerEnabled;
	private static boolean altPicEnabled;
	private static boolean customPicSize;
	private static boolean bubblesEnabled;
	private static int picSizePx;

	/**
	 * Start-up defaults. after_onResume replaces each with its stored color, using the current
	 * value as the fallback, so a missing key keeps the last value.
	 */
	private static int nameTextColor = ColorStore.getDefaultAccentColor();
	private static int dateTextColor = ColorStore.getDefaultChatBubbleDateColor();
	private static int entryBgColor = ColorStore.getDefaultAccentColor();

	/**
	 * Read once when the class loads and never refreshed; applyFilter treats -11 as "not set" for
	 * each of these two.
	 */
	private static int defaultFilterColor = others.getColor(decrypt("").intern(), -11);
	private static int altFilterColor = others.getColor(decrypt("").intern(), -11);

	/**
	 * View ids resolved once in the static block below and reused for every row in setQView,
	 * setEmPopup, loadProfilePic and setCInPicResize.
	 */
	private static int nameViewId, dateViewId, footerViewId;
	private static final int iconContainerId;
	private static final int rowViewId;
	private static final int rowIconId;
	private static int picContainerId, picViewId, altPicViewId;
	/**
	 * The layout direction check and the sizes below are converted from dp once at class load, so
	 * later changes to display settings do not affect them.
	 */
	private static boolean isArabic;
	private static int gapPx;
	/**
	 * Left and right params size the picture slot beside a bubble; after_onResume creates them
	 * lazily and then reuses them.
	 */
	private static LinearLayout.LayoutParams bubbleParamsLeft, bubbleParamsRight, weightedParams;
	private static int bubbleOffsetPx;

	static {
		String nameRes = decrypt("").intern();
		String resType = decrypt("").intern();

		// Every id here shares the same decoded type string and is looked up by its own decoded
		// name.
		nameViewId = yo.getID(nameRes, resType);
		dateViewId = yo.getID(decrypt("").intern(), resType);
		footerViewId = yo.getID(decrypt("").intern(), resType);
		iconContainerId = yo.getID(decrypt("").intern(), resType);
		rowViewId = yo.getID(decrypt("").intern(), resType);
		rowIconId = yo.getID(decrypt("").intern(), resType);
		picContainerId = yo.getID(decrypt("").intern(), resType);
		picViewId = yo.getID(decrypt("").intern(), resType);
		altPicViewId = yo.getID(decrypt("").intern(), resType);

		String otherRes = decrypt("").intern();
		String otherType = decrypt("").intern();
		// These lookups and the dp conversion at 127 discard their results, so they have no effect
		// on the fields.
		yo.getID(otherRes, otherType);
		yo.getID(decrypt("").intern(), otherType);

		isArabic = utils.isArabic();
		gapPx = utils.dimenInDP(6);
		utils.dimenInDP(10);
		// Starting at null makes after_onResume build the params the first time bubbles are
		// enabled.
		bubbleParamsLeft = null;
		bubbleParamsRight = null;
		weightedParams = null;
		yo.getID(decrypt("").intern(), resType);
		yo.getID(decrypt("").intern(), resType);

		// 32 dp of extra margin that getBubbleMargin adds when a row holds the tagged picture
		// view.
		bubbleOffsetPx = utils.dimenInDP(32);
	}

	@SuppressLint("ClickableViewAccessibility")
	public static void AddDoubleTapToLike(final MessageView fMessageView) {
		// Returns without attaching when there is no view or when the stored switch is true.
		// Otherwise every touch on the row goes through a GestureDetector whose listener (mode 0)
		// holds the same view.
		if (fMessageView == null || shp.getBoolean(decrypt("").intern())) return;
		final GestureDetector gestureDetector = new GestureDetector(fMessageView.getContext(), new DoubleTapListener(fMessageView, 0));
		fMessageView.setOnTouchListener(new TouchListener(gestureDetector));
	}

	public static void BGClip(final FrameLayout _rl) {
		// Five entry style names make the container transparent; any other style fills it with a
		// stored gradient when one is flagged, or else with the stored solid color, falling back
		// to the default entry background.
		String entry = Conversation.whichEntry();
		if (entry.equals(decrypt("").intern()) || entry.equals(decrypt("").intern()) || entry.equals(decrypt("").intern()) || entry.equals(decrypt("").intern()) || entry.equals(decrypt("").intern())) {
			_rl.setBackgroundColor(Color.TRANSPARENT);
			return;
		}
		final String colorKey = decrypt("").intern();
		if (shp.getIsGradiet(colorKey)) {
			GradientDrawable x = shp.getGradientDrawable(colorKey);
			_rl.setBackground(x);
		} else {
			int bgColor = others.getColor(colorKey, ColorStore.getDefaultConversationEntryBackground());
			_rl.setBackgroundColor(bgColor);
		}
	}

	/**
	 * @param chatFields
	 */
	public static void ModChatColor(final ChatRowHolder chatFields) {
		// Does nothing before a screen is stored. A gradient is applied through ChatColorRunnable
		// mode 1; a solid color goes through ColorRunnable mode 0 only when a color is stored (not
		// -11). Both are passed to runOnUiThread, which runs them at once when already on the UI
		// thread.
		if (Conversation.conversation == null) return;
		final String colorKey = decrypt("").intern();
		if (shp.getIsGradiet(colorKey)) {
			Conversation.conversation.runOnUiThread(new ChatColorRunnable(chatFields, colorKey, 1));
		} else {
			int color = others.getColor(colorKey, -11);
			if (color == -11) return;
			Conversation.conversation.runOnUiThread(new ColorRunnable(chatFields, color, 0));
		}
		return;
	}

	/**
	 * Applies the stored lock state for the given JID to the conversation UI.
	 *
	 * @param activity activity hosting the lock button
	 * @param jid target JID
	 */
	public static void applyJidLockState(Activity activity, String jid) {
		setLockLabel(activity, LockUtils.isJIDLocked(jid));
	}

	/**
	 * @param menu
	 * @param menuItems
	 * @param Messages
	 */
	public static void addConvoActionMenu(Menu menu, Map<Number, MenuItem> menuItems, Collection<Message> Messages) {
		// Each item is added only when findItem does not already find its id, so repeated calls on
		// the same menu reuse the items, and each listener keeps the collection passed when its
		// item was created. Visibility is recomputed on every call; for example, 3 selected
		// messages show download and hide delete, while 1 message hides download and shows delete.
		if (menu == null || menuItems == null || Messages == null) return;
		final int msgCount = Messages.size();
		final boolean singleMsg = msgCount == 1;
		String resId = decrypt("").intern();
		String resType = decrypt("").intern();
		int downloadItemId = yo.getID(resId, resType);
		MenuItem menuItem_download = menu.findItem(downloadItemId);
		if (menuItem_download == null) {
			menuItem_download = menu.add(Menu.NONE, downloadItemId, Menu.NONE, yo.getString(decrypt("").intern()));
			menuItem_download.setIcon(yo.getDrawableId(decrypt("").intern()));
			menuItems.put(/* 1 */ 0x00000001, menuItem_download);

			menuItem_download.setOnMenuItemClickListener(new MenuClickListener(Messages, 0) );
		}
		menuItem_download.setVisible(msgCount > 1);

		// Unlike download and delete, the info and forward items have their visibility left
		// untouched here.
		resId = decrypt("").intern();
		int infoItemId = yo.getID(resId, resType);
		MenuItem menuItem_info = menu.findItem(infoItemId);
		if (menuItem_info == null) {
			menuItem_info = menu.add(Menu.NONE, infoItemId, Menu.NONE, yo.getString(decrypt("").intern()));
			menuItem_info.setIcon(yo.getDrawableId(decrypt("").intern()));
			menuItems.put(/* 1 */ 0x00000001, menuItem_info);

			menuItem_info.setOnMenuItemClickListener(new MenuClickListener(Messages, 1) );
		}

		resId = decrypt("").intern();
		int forwardItemId = yo.getID(resId, resType);
		MenuItem menuItem_forward = menu.findItem(forwardItemId);
		if (menuItem_forward == null) {
			menuItem_forward = menu.add(Menu.NONE, forwardItemId, Menu.NONE, yo.getString(decrypt("").intern()));
			menuItem_forward.setIcon(yo.getDrawableId(decrypt("").intern()));
			menuItems.put(/* 1 */ 0x00000001, menuItem_forward);

			menuItem_forward.setOnMenuItemClickListener(new MenuClickListener(Messages, 2) );
		}

		resId = decrypt("").intern();
		int delItemId = yo.getID(resId, resType);
		MenuItem menuItem_del = menu.findItem(delItemId);
		if (menuItem_del == null) {
			menuItem_del = menu.add(Menu.NONE, delItemId, Menu.NONE, yo.getString(decrypt("").intern()));
			menuItems.put(/* 1 */ 0x00000001, menuItem_del);

			menuItem_del.setOnMenuItemClickListener(new MenuClickListener(Messages, 3) );
		}
		menuItem_del.setVisible(singleMsg);
	}

	public static void addGroupMemberContextMenu(Activity activity, Menu menu, UserJid userJid, final String displayName) {
		// Uses the fixed item id 0x309 (777) and a title string formatted with the member's
		// display name; the click listener gets the activity and the member's id.
		MenuItem chatItem = menu.add(Menu.NONE, 0x309,
				Menu.NONE, yo.getString(decrypt("").intern(), new String[]{displayName}));

		chatItem.setOnMenuItemClickListener(new GroupMemberClickListener(activity, userJid));
	}

	/**
	 * Handles the result of the lock screen launched for a protected chat and closes the
	 * conversation when the lock did not report the current chat.
	 *
	 * @param requestCode request identifier used when launching the lock
	 * @param resultCode status reported by the lock
	 * @param data result payload (not used)
	 */
	public static void after_onActivityResult(int requestCode, int resultCode, Intent data) {
		// 717 is the request code used by after_onStart. The result code is stored even when it
		// does not match, and any value other than the hash of the current chat id finishes the
		// screen.
		if (requestCode == 717) {
			lastLockResultHash = resultCode;
			/* resultCode carries the hash code of the unlocked chat; close the conversation
			 * if it does not match the current one */
			if (!(resultCode == yo.getCurr_sJid().hashCode())) {
				conversation.finish();
			}
		}
	}

	/**
	 * Posts menu adjustments to the UI thread after the options menu is created.
	 *
	 * @param menu options menu instance
	 */
	public static void after_onCreateOptionsMenu(final Menu menu) {
		try {
			// Posts GradientButtonClickListener mode 1 with the menu to the UI thread. Any
			// exception is swallowed, including the one raised when no screen has been stored yet.
			conversation.runOnUiThread(new GradientButtonClickListener(menu, 1));
		} catch (Exception ignored) {

		}
	}

	/**
	 * Resets the lock result, cached entry background and current JID when the conversation is destroyed.
	 *
	 * @param current current conversation instance
	 */
	public static void after_onDestroy(com.miriza.Conversation current) {
		// Resetting the lock result to -1 makes the next start of a locked chat ask for the lock
		// again. The passed instance is not used and the conversation field is kept.
		lastLockResultHash = -1;
		entryBackground = null;
		currentJid = null;
	}

	/**
	 * Caches conversation references and updates privacy preferences when the activity resumes.
	 *
	 * @param current current conversation instance
	 */
	public static void after_onResume(com.miriza.Conversation current) {
		// A null instance leaves every cached value unchanged.
		if (current == null) return;
		conversation = current;
		updateCurrentJid();
		loadDeletedMsgs();
		String nameColorKey = decrypt("").intern();
		// Each color falls back to its previous field value, so removing a stored key keeps the
		// last color seen rather than the start-up default.
		nameTextColor = others.getColor(nameColorKey, nameTextColor);
		String dateColorKey = decrypt("").intern();
		dateTextColor = others.getColor(dateColorKey, dateTextColor);
		String bgColorKey = decrypt("").intern();
		entryBgColor = others.getColor(bgColorKey, entryBgColor);
		// This flag comes from the group check in updateCurrentJid; when it is true, both picture
		// options are forced off below.
		boolean bubblesDisabled = yo.getGroupBoolean();
		altPicEnabled = !bubblesDisabled && shp.getBoolean(decrypt("").intern());
		pickerEnabled = !bubblesDisabled && shp.getBoolean(decrypt("").intern());
		customPicSize = shp.getBoolean(decrypt("").intern(), false);
		// Bubbles come on only when the custom picture size is off and at least one picture option
		// is on. For example, picker on and custom size off gives true; custom size on gives false
		// whatever the picker says.
		boolean effectivePickerEnabled = !customPicSize && (pickerEnabled || altPicEnabled);
		bubblesEnabled = effectivePickerEnabled;
		if (bubblesDisabled) {
			customPicSize = false;
			bubblesEnabled = false;
		}
		// The stored size is in dp with a default of 36. When the custom size is off, the fixed 36
		// dp is used instead, so the picture is roughly 36 dp either way unless a custom size is
		// set.
		int picSizeDp = shp.getPrefInt(decrypt("").intern(), 36);
		picSizePx = customPicSize ? utils.dimenInDP(picSizeDp) : utils.dimenInDP(36);
		// The parsed value is thrown away, but a stored value that is not a number throws
		// NumberFormatException out of this method, and the bubble params below are then not
		// built.
		Integer.parseInt(shp.getPrefString(decrypt("").intern(), decrypt("").intern()));

		// Each param set is created once and then kept, so a later change to picSizePx does not
		// resize bubbleParamsLeft or bubbleParamsRight.
		if (bubblesEnabled) {
			if (weightedParams == null) {
				weightedParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				weightedParams.weight = 1;
			}
			if (bubbleParamsLeft == null) {
				int size = picSizePx;
				bubbleParamsLeft = new LinearLayout.LayoutParams(size, size);
				// In right-to-left layout the gap moves to the opposite side, so the picture keeps
				// its distance from the bubble.
				if (isArabic) bubbleParamsLeft.leftMargin = gapPx;
				else bubbleParamsLeft.rightMargin = gapPx;
			}
			if (bubbleParamsRight == null) {
				int size = picSizePx;
				bubbleParamsRight = new LinearLayout.LayoutParams(size, size);
				if (isArabic) bubbleParamsRight.rightMargin = gapPx;
				else bubbleParamsRight.leftMargin = gapPx;
			}
		}
	}

	/**
	 * Prepares conversation-level resources, handles lock enforcement, and caches contextual hooks
	 * once the activity starts.
	 *
	 * @param current current conversation instance
	 */
	public static void after_onStart(com.miriza.Conversation current) {
		if (current == null) return;
		conversation = current;
		updateCurrentJid();
		// A new set is made before loading, so ids collected for the previous chat are dropped.
		deletedMsgs = new HashSet();
		loadDeletedMsgs();

		String jid = yo.getCurr_sJid();
		// Opens the lock screen only when this chat is locked and the last lock result is not this
		// chat's hash. After a successful unlock returns the hash, restarts of the same chat skip
		// the lock until after_onDestroy resets the value.
		if (LockUtils.isJIDLocked(jid) && lastLockResultHash != yo.getCurr_sJid().hashCode()) {
			LockOptions lockOptions = new LockOptions();
			lockOptions.setJID(jid).setConversation(true).setJustCloseAfterSuccess(true).setPassedIntent(null).setChangePass(false).setDisableLock(false);

			/* get the right resolved lock */
			Class<?> lockType = LockUtils.getLockTypeByJID(jid);
			Intent i;
			// When no lock type is found for the chat, no lock screen is launched and the chat
			// opens without one.
			if (lockType != null) {
				i = new Intent(yo.getCtx(), lockType);
				i.putExtra(decrypt("").intern(), lockOptions.getBundle());
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Request code 717 routes the result to after_onActivityResult.
				current.startActivityForResult(i, 717);
			}
		}

		// Any failure in this block, such as a missing view, is ignored, and the rest of the
		// start-up styling still runs.
		try {
			/* tint the cached entry background and the entry's icon */
			int entryColor = others.getColor(decrypt("").intern(), ColorStore.getDefaultConversationEntryBackground());

			// MULTIPLY darkens the drawable by the chosen color, so a white source ends up exactly
			// that color.
			if (entryBackground != null) entryBackground.setColorFilter(entryColor, PorterDuff.Mode.MULTIPLY);

			ImageView btmCpa = (ImageView) findRowView(decrypt("").intern());

			Drawable iconFace = btmCpa.getDrawable();
			if (iconFace != null) iconFace.setColorFilter(entryColor, PorterDuff.Mode.MULTIPLY);
		} catch (Exception ignored) {
		}

		String containerId = decrypt("").intern();
		String resType = decrypt("").intern();

		/* clip the background */
		BGClip((FrameLayout) conversation.findViewById(yo.getID(containerId, resType)));
		String firstIconId = decrypt("").intern();
		String firstColorKey = decrypt("").intern();
		// Each call styles one entry button: it finds the icon, may swap its image, binds an
		// attach action and applies the color from the given key.
		styleIcon(firstIconId, firstColorKey);
		String secondIconId = decrypt("").intern();
		String secondColorKey = decrypt("").intern();
		styleIcon(secondIconId, secondColorKey);
		styleIcon(secondIconId, decrypt("").intern());
		styleIcon(decrypt("").intern(), secondColorKey);
		styleIcon(decrypt("").intern(), secondColorKey);
		styleIcon(decrypt("").intern(), secondColorKey);
		styleIcon(decrypt("").intern(), secondColorKey);
		styleIcon(decrypt("").intern(), secondColorKey);
		styleIcon(decrypt("").intern(), secondColorKey);
		styleIcon(decrypt("").intern(), secondColorKey);
		styleIcon(decrypt("").intern(), secondColorKey);

		// When the entry style is 9, the last two icons use the second color key instead of the
		// first.
		if (Integer.parseInt(shp.getPrefString(decrypt("").intern(), decrypt("").intern())) == 9) {
			firstColorKey = secondColorKey;
		}
		styleIcon(decrypt("").intern(), firstColorKey);
		styleIcon(decrypt("").intern(), firstColorKey);

		try {
			((ImageView) ((LinearLayout) findRowView(decrypt("").intern())).getChildAt(0)).getDrawable().setColorFilter(yo.mainpagercolor(), PorterDuff.Mode.SRC_IN);
		} catch (Exception ignored) {
		}

		ViewGroup convoChat = (ViewGroup) findRowView(decrypt("").intern());
		String nameKey = decrypt("").intern();

		// Read directly from preferences with a default of -1, which as ARGB is opaque white; the
		// same color goes to the title and, when present, the summary.
		int gradientColor = shp.prefs.getInt(nameKey, -1);
		TextView conversationTxt = (TextView) convoChat.findViewById(freqids.getId(decrypt("").intern()));

		conversationTxt.setTextColor(gradientColor);
		// Posting ViewRunnable mode 0 lets it run after the title view has been laid out.
		conversationTxt.post(new ViewRunnable(conversationTxt, 0) );

		TextView summaryTxt = (TextView) convoChat.findViewById(yo.getID(decrypt("").intern(), resType));

		if (summaryTxt != null) {
			summaryTxt.setTextColor(gradientColor);
		}

		// When this profile switch is on, the header container is hidden with GONE, which also
		// frees its space.
		if (yo.PicProf()) {
			ViewGroup contHead = (ViewGroup) findRowView(decrypt("").intern());

			if (contHead != null) {
				contHead.setVisibility(View.GONE);
			}
		}

		YTranslate.init();

		others.setStatusNavBar(current);


		// The controller is built only while swipe back is enabled; see isSwipeBackEnabled for the
		// inverted stored flag.
		if (isSwipeBackEnabled()) {
			swipeBack = new SwipeBackController(conversation);
			utils.modifyActivityForSwipeBack(conversation);
		}

	}

	/**
	 * Shows a dialog with the current chat's JID and a button to copy it.
	 */
	public static void showCopyJidDialog() {
		// The message is a decoded prefix followed by the stripped chat id. The same text is
		// handed to the copy button's listener, and the title uses the name stored in
		// selectedText.
		StringBuilder messageBuilder = new StringBuilder(decrypt("").intern()).append(yo.stripJID(currentJid));

		new CustomAlertDialogBuilder(conversation)
				.setTitle(yo.getString(decrypt("").intern(), new String[]{selectedText}))
				.setMessage(messageBuilder.toString())
				.setPositiveButton(android.R.string.copy, new TabContentFactory(messageBuilder.toString(), 5))
				.setNegativeButton(android.R.string.cancel, new ButtonCancelListener(2))
				.create().show();

	}

	/**
	 * Reapplies the locked state label after callbacks that may have reset button text.
	 *
	 * @param activity activity hosting the button
	 * @param jid target JID
	 */
	public static void reapplyJidLockState(Activity activity, String jid) {
		// Does the same as applyJidLockState and refreshJidLockState: it reads the lock state of
		// the given id and rewrites the button text and icon.
		setLockLabel(activity, LockUtils.isJIDLocked(jid));
	}

	private static int xorWithMask(int value) {
		int[] bytes = new int[4];
		bytes[3] = (value >> 24) & 0xFF;
		bytes[2] = (value >> 16) & 0xFF;
		bytes[1] = (value >> 8) & 0xFF;
		bytes[0] = value & 0xFF;

		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = bytes[i] ^ 0x11919293;
		}

		return bytes[0] & 0xFF | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
	}

	/**
	 * Decodes the string constants used by this class.
	 */
	private static String decrypt(String text) {
		// Transforms each character according to its position modulo 4 and casts the result back
		// to char, so the output has the same length as the input.
		StringBuilder sb = new StringBuilder();
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i & 3) {
				case 0:
					mask = 0x30E32 ;
					sb.append((char) (chars[i] ^ mask));
					break;
				case 1:
					mask = 0x580D4B3E ;
					sb.append((char) (chars[i] ^ mask));
					break;
				case 2:
					mask = 0xE7312468 ;
					sb.append((char) (chars[i] ^ mask));
					break;
				default:
					sb.append((char) ~chars[i]);
					break;
			}
		}
		return sb.toString();
	}

	/**
	 * Only the view id matching the entry id is replaced. For it, the first call with an Activity
	 * captures another view's background, tints it and caches it in entryBackground, and later
	 * calls return that cached drawable instead of the given one.
	 */
	public static Drawable checkEntryBK(Object host, int viewId, Drawable drawable) {
		final String colorKey = decrypt("").intern();
		try {
			if (viewId == yo.getID(decrypt("").intern(), decrypt("").intern())) {
				if (entryBackground == null) {
					if (host instanceof Activity) {
						Activity activity = (Activity) host;
						View myView = activity.findViewById(yo.getID(decrypt("").intern(), decrypt("").intern()));
						Drawable background = myView.getBackground();

						if (background != null) {
							entryBackground = background;
							int bgColor = others.getColor(colorKey, ColorStore.getDefaultConversationEntryBackground());
							background.setColorFilter(bgColor, PorterDuff.Mode.MULTIPLY);
						}
					}
				}
				if (entryBackground != null) {
					return entryBackground;
				}
			}
		} catch (Exception e3) {
			// Falls through to the plain tint below, so the caller still gets a usable drawable
			// after a failure.
			e3.printStackTrace();
		}
		// Tints the given drawable in place with a nested fallback: the first key's color, else a
		// second key's color, else the default entry background.
		drawable.setColorFilter(others.getColor(colorKey, others.getColor(decrypt("").intern(), ColorStore.getDefaultConversationEntryBackground())), PorterDuff.Mode.MULTIPLY);
		return drawable;
	}

	/**
	 * Displays a selectable copy dialog for long-pressed messages.
	 *
	 * @param selectedText selected string
	 * @param activity     host activity
	 */
	public static void copySelection(CharSequence selectedText, Activity activity) {
		/* get a custom dialog */
		String dialogId = decrypt("").intern();
		String bgId = decrypt("").intern();


		ContentDialog ctd = new ContentDialog(activity, yo.getID(dialogId, bgId));
		NestedScrollView sc = new NestedScrollView(activity, null);

		LinearLayout.LayoutParams params;
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		sc.setLayoutParams(params);
		sc.setFillViewport(true);
		sc.setFitsSystemWindows(true);

		/* get the linear layout */
		LinearLayout ml = new LinearLayout(activity);
		ml.setOrientation(LinearLayout.VERTICAL);

		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The panel is at least a quarter of the screen height; for example, a 2400 px tall
		// display gives 600 px.
		int quarterHeight = yo.getCtx().getResources().getDisplayMetrics().heightPixels / 4;
		params.height = quarterHeight;
		ml.setMinimumHeight(quarterHeight);

		ml.setLayoutParams(params);
		int paddingDp = 20;
		int padding = utils.dimenInDP(paddingDp);
		ml.setPadding(padding, padding, padding, 0);
		Drawable dr = DrawableHelper.getDrawable(activity, yo.getID(decrypt("").intern(), decrypt("").intern()));
		int mc = ColorStore.getPrimarySurfaceColor();
		utils.updateDrawableColor(dr, mc);
		ml.setBackground(dr);

		Button cl = new Button(activity);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int buttonMarginDp = 10;
		int buttonMargin = utils.dimenInDP(buttonMarginDp);

		params.setMargins(0, buttonMargin, 0, buttonMargin);
		params.gravity = Gravity.BOTTOM;
		cl.setLayoutParams(params);
		cl.setGravity(Gravity.CENTER);
		cl.setBackground(others.alphaDrawable(decrypt("").intern(), ColorStore.getPrimaryTextColor(), PorterDuff.Mode.SRC_ATOP, 25));
		cl.setText(android.R.string.cancel);
		cl.setOnClickListener(new CancelClickListener(ctd, 3));

		TextView tv = new TextView(activity);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the text take the space left over, which keeps the cancel button at the
		// bottom.
		params.weight = 1;
		tv.setLayoutParams(params);

		// setTextSize with one float argument uses sp, and the stored size defaults to 16.
		tv.setTextSize(shp.getPrefInt(decrypt("").intern(), 16));
		tv.setTextColor(ColorStore.getPrimaryTextColor());
		tv.setText(selectedText);
		tv.setTextIsSelectable(true);

		ImageView icon = new ImageView(activity);
		// The handle is a 70 by 8 dp bar, centered, with 5 dp above and below.
		params = new LinearLayout.LayoutParams(utils.dimenInDP(70), utils.dimenInDP(8));
		params.gravity = Gravity.CENTER;
		int handleMarginDp = 5;
		int handleMargin = utils.dimenInDP(handleMarginDp);

		params.setMargins(0, handleMargin, 0, handleMargin);
		icon.setBackground(others.alphaDrawable(decrypt("").intern(), ColorStore.getPrimaryTextColor(), PorterDuff.Mode.SRC_ATOP, 25));
		icon.setLayoutParams(params);

		ml.addView(icon);
		ml.addView(tv);
		ml.addView(cl);
		sc.addView(ml);
		ctd.setContentView(sc);
		ctd.show();
	}

	/**
	 * Remembers the shown contact name and hides the view when name privacy applies to the
	 * current chat.
	 *
	 * @param senderName name TextView
	 */
	public static void captureNameAndHide(TextView senderName) {
		// INVISIBLE hides the name but keeps its space. It applies when the global name switch is
		// on, or when the per-chat key (prefix plus current chat id) is true.
		selectedText = senderName.getText().toString();
		String privacyKey = decrypt("").intern();
		if (yo.NameProf() || shp.getBooleanPriv(new StringBuilder(privacyKey).append(yo.getCurr_sJid()).toString())) {
			senderName.setVisibility(View.INVISIBLE);
		}

	}

	public static void doc_paintDetails(MessageView view, TextView details) {
		if (details == null) {
			return;
		}
		try {
			// Details use the sent or received bubble color from bubbleColorFor; any exception,
			// such as a row without a message, leaves the text as it was.
			int getColor_bae = bubbleColorFor(view.getFMessage());
			details.setTextColor(getColor_bae);
		} catch (Exception e3) {
		}
	}

	public static void doc_paintTitle(MessageView view, TextView title) {
		if (title == null) {
			return;
		}
		try {
			// Picks the outgoing or incoming color by the message's fromMe flag and ignores
			// failures.
			int availableColor_id = view.getFMessage().key.fromMe ? dep.outgoingColor : dep.incomingColor;
			title.setTextColor(availableColor_id);
		} catch (Exception e3) {
		}
	}

	public static void durationVNColor(TextView _d) {
		int counterColor = others.getColor(decrypt("").intern(), -11);

		// A null view or no stored color (-11) leaves the duration text unchanged.
		if (_d == null || counterColor == -11) return;

		_d.setTextColor(counterColor);
	}

	public static void lockThenRemind(final Activity activity, final String jid) {
		// Shows the lock flow first, then posts three DelayedRunnable steps (modes 0, 1 and 2) on
		// the main thread after 3.5, 7.5 and 11 seconds. Each step holds the activity until it
		// runs.
		showLockOptions(activity, jid);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new DelayedRunnable(activity, jid, 0), 3500);
		handler.postDelayed(new DelayedRunnable(activity, jid, 1), 7500);
		handler.postDelayed(new DelayedRunnable(activity, jid, 2), 11000);
	}

	public static int eswitch() {
		// Maps the stored entry style number to a drawable id. Styles 7 and 13 share altIcon and
		// style 3 uses defaultIcon; any unlisted number, such as 6, goes to the default branch.
		int entryStyle = Integer.parseInt(shp.getPrefString(decrypt("").intern(), decrypt("").intern()));
		String defaultIcon = decrypt("").intern();
		String resType = decrypt("").intern();
		String altIcon = decrypt("").intern();
		switch (entryStyle) {
			case 3:
				return yo.getID(defaultIcon, resType);
			case 4:
				return yo.getID(decrypt("").intern(), resType);
			case 5:
				return yo.getID(decrypt("").intern(), resType);
			case 7:
				return yo.getID(altIcon, resType);
			case 20:
				return yo.getID(decrypt("").intern(), resType);
			case 22:
				return yo.getID(decrypt("").intern(), resType);
			case 24:
				return yo.getID(decrypt("").intern(), resType);
			case 25:
				return yo.getID(decrypt("").intern(), resType);
			case 11:
				return yo.getID(decrypt("").intern(), resType);
			case 12:
				return yo.getID(decrypt("").intern(), resType);
			case 13:
				return yo.getID(altIcon, resType);
			case 28:
				return yo.getID(decrypt("").intern(), resType);
			case 29:
				return yo.getID(decrypt("").intern(), resType);
			case 30:
				return yo.getID(decrypt("").intern(), resType);
			default:
				try {
					// In the default branch, a matching entry name from whichEntry selects altIcon
					// and anything else selects defaultIcon; a NoSuchMethodError also falls back
					// to altIcon.
					if (whichEntry().equalsIgnoreCase(decrypt("").intern())) {
						return yo.getID(altIcon, resType);
					}
					return yo.getID(defaultIcon, resType);
				} catch (NoSuchMethodError ex) {
					return yo.getID(altIcon, resType);
				}
		}
	}


	public static void setDefaultBackground(View _setbg) {
    // Uses the entry background color last loaded in after_onResume.
    _setbg.setBackgroundColor(entryBgColor);
	}

	public static void lockCurrentChat() {
		String key = yo.getCurr_sJid();
		// Depends on a stored screen; see showLockOptions for the locked and unlocked paths.
		showLockOptions(conversation, key);
	}

	public static int getBubbleMargin(ViewGroup _hostView, int margin) {
		// Adds the 32 dp offset only while bubbles are on and the row has the tagged picture view.
		// For example, a 16 px margin becomes 16 plus bubbleOffsetPx.
		if (bubblesEnabled && _hostView != null) {
			if (_hostView.findViewWithTag(decrypt("").intern()) != null) {
				return margin + bubbleOffsetPx;
			}
		}
		return margin;
	}

	public static int getBubbleWidth(ViewGroup _hostView, int message) {
		if (!bubblesEnabled) return message;
		// Returns the measured width of the inner tagged view when both tagged views exist, which
		// is 0 before the first measure pass; otherwise it returns the passed value.
		View _tagView = _hostView.findViewWithTag(decrypt("").intern());
		if (_tagView != null) {
			View bubble = _tagView.findViewWithTag(decrypt("").intern());
			if (bubble != null) return bubble.getMeasuredWidth();
		}
		return message;
	}


	public static String getCustomDTTLreaction() {
		// The key is the current chat id followed by a fixed suffix, the same form
		// setCustomDTTLreaction writes. With no current chat id, Java concatenation produces the
		// text null followed by the suffix.
		String kjid = yo.getCurr_sJid();
		String key = decrypt("").intern();
		kjid = kjid + key;
		String DTTL = decrypt("").intern();
		return shp.getStringPriv(kjid, DTTL);
	}

	public static HashSet<String> getDeletedMsgList() {
    // Returns the shared set from the field without copying, so changes made by the caller show up
    // here too.
    return deletedMsgs;
	}

	public static int getHyperlinksColor(int textViewID, int defColor) {
		String mpack = yo.mpack;
		// Only one text view id gets the stored link color; every other view, and a missing color
		// (-11), keeps defColor.
		if (textViewID != freqids.getId(decrypt("").intern())) {
			return defColor;
		}
		int linkColor = others.getColor(decrypt("").intern(), -11);
		if (linkColor != -11) {
			return linkColor;
		}
		return defColor;
	}

	public static SwipeBackController getswp() {
		return swipeBack;
	}

	public static void grpAdmin(MessageView row, boolean isAdmin) {
		if(row == null) return;
		// The badge switch defaults to true. A false value leaves the badge untouched, and a shown
		// row uses INVISIBLE, which keeps its space.
		if(!shp.getBoolean(decrypt("").intern(), true)) return;

		String adminBadgeId = decrypt("").intern();
		String adminBadgeType = decrypt("").intern();

		ImageView adminBadge = row.findViewById(yo.getID(adminBadgeId, adminBadgeType));
		if(adminBadge != null)  adminBadge.setVisibility(isAdmin ? View.VISIBLE : View.INVISIBLE);

	}

	public static void grparticpantName(TextView _pName) {
		if (_pName == null) return;

		String customNameColor = decrypt("").intern();
		// A participant name is recolored only when a custom color is stored.
		int actualCustomColor = others.getColor(customNameColor, -11);
		if(actualCustomColor != -11) {
			_pName.setTextColor(actualCustomColor);
		}

	}

	/**
	 * Handles lock refresh requests after dialogs or activities finish.
	 *
	 * @param activity activity hosting the toolbar
	 * @param jid target JID
	 */
	public static void refreshJidLockState(Activity activity, String jid) {
		setLockLabel(activity, LockUtils.isJIDLocked(jid));
	}

	static void applyFilter(boolean fromMe, Drawable drawable) {
		int filterColor = -11;

		// A sent message uses the alternate color when set; otherwise the default color is used
		// when set; with neither, the drawable is left alone. For example, a received message with
		// only the alternate color set is not tinted.
		if (fromMe && altFilterColor != -11) filterColor = altFilterColor;
		else if (defaultFilterColor != -11) filterColor = defaultFilterColor;
		else return;

		PorterDuffColorFilter filter = new PorterDuffColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
		drawable.setColorFilter(filter);

	}

	public static boolean isGroupDescPinned() {
		String curr_jid = yo.getCurr_sJid();
		String key = decrypt("").intern();
		curr_jid = curr_jid + key;
		// A per-chat key made of the chat id plus a suffix, read with a default of false.
		return shp.getBooleanPriv(curr_jid,false);
	}

	public static boolean isSwipeBackEnabled() {
		// The stored flag is inverted and defaults to true, so swipe back stays off until that
		// flag is stored as false.
		return !shp.getBooleanPriv(decrypt("").intern(), true);
	}

	private static void bindClickListener(ImageView icon, String id) {
		try {
			View.OnClickListener handler;
			// The first substring that matches picks the handler, so the order of these checks
			// matters for ids that contain more than one marker. Each handler except the camera
			// shares the screen's picker object.
			if (id.contains(decrypt("").intern())) {
				handler = new GalleryClickListener(conversation.getPickT());
			} else if (id.contains(decrypt("").intern())) {
				handler = new CameraClickListener(conversation);
			} else if (id.contains(decrypt("").intern())) {
				handler = new DocClickListener(conversation.getPickT());
			} else if (id.contains(decrypt("").intern())) {
				handler = new AudioClickListener(conversation.getPickT());
			} else if (id.contains(decrypt("").intern())) {
				handler = new ContactClickListener(conversation.getPickT());
			} else if (id.contains(decrypt("").intern())) {
				handler = new LocationClickListener(conversation.getPickT());
			} else {
				return;
			}

			icon.setOnClickListener(handler);
		} catch (Exception ignored) {

		}
	}

	private static void showLockOptions(Activity activity, String jid) {
		// A locked chat opens its lock screen with the disable option through startActivity, so no
		// result comes back. An unlocked chat shows the list of lock types with the change
		// password option.
		boolean isLocked = LockUtils.isJIDLocked(jid);

		LockOptions lockOptions = new LockOptions()
				.setConversation(true)
				.setJID(jid)
				.setDisableLock(isLocked)
				.setChangePass(!isLocked)
				.setPassedIntent(null)
				.setJustCloseAfterSuccess(true);

		if (isLocked) {
			Intent intent = new Intent(activity, LockUtils.getLockTypeByJID(jid));
			intent.putExtra(decrypt("").intern(), lockOptions.getBundle());
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else {
			LockUtils.showAvailableLockTypes(activity, lockOptions);
		}
	}


	private static View findRowView(String _id) {
		// Throws with a decoded message while no screen is stored; callers in after_onStart and
		// yowaEntryActions catch it.
		if (conversation == null) throw new NullPointerException(decrypt("").intern());
		String type = decrypt("").intern();
		return conversation.findViewById(yo.getID(_id, type));
	}

  public static int leftlayID(int rId){
		// Returns its argument unchanged, and rightlayID does the same.
		return rId;
	}


	private static void updateCurrentJid() {
		// An id that contains the decoded marker is used directly, together with its group check.
		// Otherwise the id comes from the intent extra and may end up null, with the group flag
		// false when there is no intent.
		currentJid = dep.getJID_t(conversation.getJIDVC());

		if (currentJid.contains(decrypt("").intern())) {
			yo.setCurr_sJid(currentJid);
			yo.setGroupBoolean(yo.isGroupJid(currentJid));
			return;
		}

		String extraJid = null;
		if (conversation != null) {
			try {
				boolean isGroup = false;
				Intent intent = conversation.getIntent();
				if (intent != null) {
					extraJid = intent.getStringExtra(decrypt("").intern());
					isGroup = yo.isGroupJid(extraJid);
				}

				yo.setGroupBoolean(isGroup);
			} catch (Exception ignored) {
			}
		}

		yo.setCurr_sJid(extraJid);
	}

	/**
	 * @param rView
	 * @param id
	 */

	public static void mentionPanelBK(ViewGroup rView,int id){
		Context ctx=yo.getCtx();
		Drawable dr=DrawableHelper.getDrawable(ctx,id);
		// Color fallback chain: the second key, else the first key, else the default entry
		// background. Without a drawable, the raw resource is set untinted.
		int color = others.getColor(decrypt("").intern(), ColorStore.getDefaultConversationEntryBackground());
		int eColor = others.getColor(decrypt("").intern(), color);

		if(dr != null) {
			dr.setColorFilter(eColor, PorterDuff.Mode.MULTIPLY);
			rView.setBackground(dr);
		}else  rView.setBackgroundResource(id);
	}

	public static Intent multiChats(Intent intent){
		// When the stored switch is on, NEW_DOCUMENT plus MULTIPLE_TASK make each chat open as its
		// own entry in recents; the same intent object is changed and returned.
		if (shp.getBooleanPriv(decrypt("").intern())) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

		}

		return intent;

	}

	/**
	 * @param _txtMsgs
	 */
	protected static boolean multipleMediaShare(Iterable _txtMsgs){
		if(_txtMsgs == null) {
			return false;
		}
		try {
			ArrayList uris = new ArrayList();
			// Only media messages add a file URI and other items are skipped. The chooser is
			// launched even when no media was found, with an empty list.
			for (Object msg : _txtMsgs) {
				if (msg instanceof MediaMessage) {
					MediaData mediaData = (MediaData) ((MediaMessage) msg).getMediaData();
					File f = mediaData.file;
					uris.add(FileUriHelper.getUriForFile(yo.getCtx(), f));
				}
			}
			Intent gIntent = new Intent(decrypt("").intern());
			gIntent.setType(decrypt("").intern());
			gIntent.putExtra(decrypt("").intern(), true);
			gIntent.putExtra(decrypt("").intern(), uris);
			// The read grants let the app that receives the share open the content URIs.
			gIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			gIntent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
			conversation.startActivity(Intent.createChooser(gIntent, yo.getString(decrypt("").intern())));
			return true;
		}catch (Exception e3){
			Context ctx=yo.getCtx();
			ToastUtils.Toaster.show(decrypt("").intern(), ctx, 0);
			return false;
		}
	}

	private static int bubbleColorFor(Message msg) {
		// Sent and received messages read different keys, and both fall back to the default date
		// color.
		String txtColor = msg.key.fromMe ? decrypt("").intern() : decrypt("").intern();
		return others.getColor(txtColor, ColorStore.getDefaultChatBubbleDateColor());
	}

	static void loadDeletedMsgs() {
		String jid = yo.getCurr_sJid();
		String[] deleted = dep.getDeletedMsgIds(jid);
		// Does nothing until after_onStart has created the set, or when no ids are found.
		if (deleted != null && deletedMsgs != null) {
			Collections.addAll(deletedMsgs, deleted);
		}
	}

	private static void styleIcon(String buttonID, String colorPrefKey) {
		String neSpace = decrypt("").intern();
		ImageView Main_Icon;
		boolean isNeSpace;

		try {
			// A missing button, or any exception during lookup and binding, ends styling for that
			// id.
			Main_Icon = conversation.findViewById(freqids.getId(buttonID));
			if (Main_Icon == null) return;
			// Buttons whose id contains the marker get their image replaced by the drawable
			// eswitch picks for the current entry style.
			if (buttonID.contains(decrypt("").intern())) {
				Main_Icon.setImageResource(eswitch());
			}
			bindClickListener(Main_Icon, buttonID);

			isNeSpace = buttonID.equals(neSpace);
		} catch (Exception ignored) {
			return;
		}

		String payment = decrypt("").intern();
		String voice = decrypt("").intern();
		try {
			// Three special buttons (the marker id, voice and payment) also get their background
			// tinted from a stored color with a default of 0.
			if (isNeSpace || buttonID.equals(voice) || buttonID.equals(payment)) {
				Drawable whatIsThisMFO = Main_Icon.getBackground();
				whatIsThisMFO.setColorFilter(others.getColor(decrypt("").intern(), 0), PorterDuff.Mode.SRC_ATOP);
				Main_Icon.setBackground(whatIsThisMFO);
			}

			int buttonColor;
			// Base tint: ordinary buttons use the default entry icon color, while the three
			// special ones use a parsed fixed color under entry style 7 and the primary text color
			// otherwise. A stored color under colorPrefKey overrides either one.
			if (!buttonID.equals(voice) && !buttonID.equals(neSpace) && !buttonID.equals(payment)) {
				buttonColor = ColorStore.getDefaultConversationEntryIconsColor();
			} else if (Integer.parseInt(shp.getPrefString(decrypt("").intern(), decrypt("").intern())) == 7) {
				buttonColor = Color.parseColor(decrypt("").intern());
			} else {
				buttonColor = ColorStore.getPrimaryTextColor();
			}
			Main_Icon.setColorFilter(others.getColor(colorPrefKey, buttonColor), PorterDuff.Mode.SRC_ATOP);
		} catch (Exception ignored) {
		}
	}


	/**
	 * @param flag
	 * @param _txtMsgs
	 */
	public static CharSequence pNotifi(Message flag, CharSequence _txtMsgs){
		// Returns an empty text when the message's chat is locked or the second check is true, and
		// the original text otherwise. On any exception, such as a key that is not a TextMessage,
		// the original text is kept.
		try {
			Message msg = flag;
			String str = dep.getJID_t(((TextMessage) msg.key).jid);
			boolean dfx = true;
			boolean rex = LockUtils.isJIDLocked(str) || yo.H3T(str);
			if (rex == dfx) {
				return "";
			}
			return _txtMsgs;
		}catch (Exception e3){
			e3.printStackTrace();
			return _txtMsgs;
		}
	}

	/**
	 * Same rule as above, with the chat id taken from the holder instead of from a message key.
	 */
	public static CharSequence pNotifi(JidHolder flag, CharSequence _txtMsgs){
		try {
			JidHolder msg = flag;
			String str = dep.getJID_data(msg);
			boolean dfx = true;
			boolean rex = LockUtils.isJIDLocked(str) || yo.H3T(str);
			if (rex == dfx) {
				return "";
			}
			return _txtMsgs;
		}catch (Exception e3){
			e3.printStackTrace();
			return _txtMsgs;
		}
	}

	/**
	 * String version of the same rule, used where the caller needs a String back.
	 */
	public static String pNotifi(Message _f3, String _s3){
		try {
			Message msg = _f3;
			String str = dep.getJID_t(((TextMessage) msg.key).jid);
			boolean dfx = true;
			boolean rex = LockUtils.isJIDLocked(str) || yo.H3T(str);
			if (rex == dfx) {
				return "";
			}
			return _s3;
		}catch (Exception e3){
			e3.printStackTrace();
			return _s3;
		}
	}

	/**
	 * @param tv
	 */

	public static void pageDescColor(View tv) {
		if(tv == null) return;
		// Posting PostRunnable mode 0 delays the work until after the view's next layout pass.
		tv.post(new PostRunnable(tv, 0));
	}

	public static void paintDelIcon(TextView tv) {
		String deletedColor = decrypt("").intern();
		int defaultColor = ColorStore.getDefaultSecondaryTextColor();
		int color = others.getColor(deletedColor, defaultColor);
		// Index 0 of getCompoundDrawables is the left drawable; a missing one is skipped.
		Drawable getRawDrawable_a = tv.getCompoundDrawables()[0];

		if (getRawDrawable_a != null) {
			getRawDrawable_a.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}
	}

	public static void paintForwarded(TextView tv, Message message) {
		// Text and left icon share the direction-based bubble color, so a forwarded label matches
		// the time text color.
		int getColor_bae = bubbleColorFor(message);
		tv.setTextColor(getColor_bae);
		Drawable rawDrawable = tv.getCompoundDrawables()[0];

		if (rawDrawable != null) {
			rawDrawable.setColorFilter(getColor_bae, PorterDuff.Mode.SRC_ATOP);
		}
	}

	public static void playBtnVNColor(ImageView _btn) {
		String playBtnColor = decrypt("").intern();
		int pcolor = others.getColor(playBtnColor, -11);
		// SRC_IN paints the stored color over the button shape; with no color stored (-11) or no
		// button, nothing changes.
		if(pcolor == -11 || _btn == null ) return;
		_btn.setColorFilter(pcolor, PorterDuff.Mode.SRC_IN);
	}

	private static void loadProfilePic(ViewGroup _ConvoRows, String _jid, boolean fromMe) {
		try {
			// Group chats never get a picture here. The container must exist and carry a tag, or
			// the row is left as is.
			if (yo.getGroupBoolean()) return;
			View decorView = _ConvoRows.findViewById(picContainerId);
			if (decorView != null && decorView.getTag() != null) {
				ImageView image;
				// A sent message with the alternate picture on uses the alternate view. Otherwise
				// the container is hidden with GONE when the picker is off, or the normal view is
				// shown with a PicClickListener for that id.
				if (altPicEnabled && fromMe) {
					image = decorView.findViewById(altPicViewId);
				} else {
					if (!pickerEnabled) {
						decorView.setVisibility(View.GONE);
						return;
					}
					image = decorView.findViewById(picViewId);
					image.setOnClickListener(new PicClickListener(0, _jid));
				}
				dep.loadCImage(_jid, image);
				image.setVisibility(View.VISIBLE);
			}
		} catch (Exception _ignore) {
		}
	}


	/**
	 * Ajusta los accesos directos y switches de privacidad en el perfil de la conversación.
	 *
	 * @param activity actividad propietaria de la vista
	 * @param jidLock identificador de la conversación evaluada
	 */
	private static void setupPrivacySwitches(Activity activity, String jidLock) {
		final String resType = decrypt("").intern();
		String onlinePrefixKey = decrypt("").intern();
		String namePrefixKey = decrypt("").intern();

		try{
		// The outer try means a failure in any section stops the remaining switches; only the two
		// inner blocks recover on their own.
		specPrivacy spec = new specPrivacy(activity, jidLock);
		try {
			SwitchCompat SW = (SwitchCompat) activity.findViewById(others.getID(decrypt("").intern(), resType));
			spec.setSW(SW);
			SW.setChecked(yo.wantsSpecific());
			SW.setOnCheckedChangeListener(new CheckedChangeListener(spec, 3) );
		} catch (Exception e) {
		}

		activity.findViewById(yo.getID(decrypt("").intern(), resType)).setOnClickListener(spec);

		MediaDLCustomDialog convoWallP = new MediaDLCustomDialog(activity, jidLock);
		try {
			SwitchCompat SW = (SwitchCompat) activity.findViewById(others.getID(decrypt("").intern(), resType));
			convoWallP.setSW(SW);
			SW.setChecked(yo.isMediaDLCustom(jidLock));
			SW.setOnCheckedChangeListener(new DialogCheckedListener(jidLock, convoWallP) );
		} catch (Exception ignored) {
		}
		activity.findViewById(yo.getID(decrypt("").intern(), resType)).setOnClickListener(convoWallP);

		SwitchCompat namePrivacy = (SwitchCompat) activity.findViewById(yo.getID(decrypt("").intern(), resType));
		if (namePrivacy != null) {
			// With the global name switch on, the per-chat switch shows checked and cannot be
			// changed. Otherwise it reflects and writes the prefix plus chat id key through
			// listener mode 0.
			if (yo.NameProf()){
				namePrivacy.setChecked(true);
				namePrivacy.setEnabled(false);
			}else {
				String prefKey = new StringBuilder(namePrefixKey).append(jidLock).toString();
				namePrivacy.setChecked(shp.getBooleanPriv(prefKey));
				namePrivacy.setOnCheckedChangeListener(new CheckedChangeListener(prefKey, 0) );

			}
		}

		// Group chats hide the call block row. One-to-one chats wire the call block switch (mode
		// 1) and the online toast switch (mode 2) for this id.
		if (yo.isGroupJid(jidLock)) {
			activity.findViewById(yo.getID(decrypt("").intern(), resType)).setVisibility(View.GONE);
		} else {
			SwitchCompat callBlocker = (SwitchCompat)activity.findViewById(yo.getID(decrypt("").intern(), resType));
			callBlocker.setChecked(CallsPrivacy.isContactCustomBlocked(jidLock));
			callBlocker.setOnCheckedChangeListener(new CheckedChangeListener(jidLock, 1) );

			SwitchCompat onlineToastSwitch = (SwitchCompat) activity.findViewById(yo.getID(decrypt("").intern(), resType));
			if (onlineToastSwitch != null) {
				// The online toast switch follows the same pattern as the name switch: checked and
				// disabled when the global option is on, otherwise bound to its own per-chat key.
				if (yo.chats_show_contact_online_toast_check()) {
					onlineToastSwitch.setChecked(true);
					onlineToastSwitch.setEnabled(false);
				} else {
					String prefKey = new StringBuilder(onlinePrefixKey).append(jidLock).toString();
					onlineToastSwitch.setChecked(shp.getBooleanPriv(prefKey));
					onlineToastSwitch.setOnCheckedChangeListener(new CheckedChangeListener(prefKey, 2) );

				}
			}
		}
		} catch (Exception ignored) {
		}
	}

  public static int rightlayID(int rId){
    return rId;
  }

	private static void setLockLabel(Activity activity, boolean isLocked) {
		String btnIcon = decrypt("").intern();
		String btnIDType = decrypt("").intern();
		String chatLockLabte;
		String lockDrawable;
		try {
			// The label and icon come in locked and unlocked pairs, so the button always shows the
			// action that matches the current state. Any missing view is ignored.
			if (isLocked) {
				chatLockLabte = yo.getString(decrypt("").intern());
				lockDrawable = decrypt("").intern();
			} else {
				chatLockLabte = yo.getString(decrypt("").intern());
				lockDrawable = decrypt("").intern();
			}

			int drawableId = yo.getID(lockDrawable, btnIDType);
			((TextView) activity.findViewById(yo.getID(decrypt("").intern(), btnIcon))).setText(chatLockLabte);
			((ImageView) activity.findViewById(yo.getID(decrypt("").intern(), btnIcon))).setImageResource(drawableId);
		} catch (Exception ex_ignored) {
		}
	}

	public static int seekBarVNColor(int R_id_t) {
		String mpi=decrypt("").intern();

		int seekbarcolor = others.getColor(mpi, -11);
		// Returns the stored seek bar color, or the passed value unchanged when none is stored
		// (-11).
		R_id_t = seekbarcolor != -11 ? seekbarcolor : R_id_t;
		return R_id_t;
	}

	public static void sendStkrShowConfirmation(View _b,View.OnClickListener _a){
		// With the confirmation switch on (the default), the original listener is wrapped in
		// StickerClickListener mode 3; otherwise it is attached directly.
		if (shp.getBoolean(decrypt("").intern(), true)){_b.setOnClickListener(new StickerClickListener(_b,_a,3));
		} else _b.setOnClickListener(_a);
	}

	public static void setCInPicResize(ViewGroup row){
		if (!customPicSize) return;
		View cProfImgF=row.findViewById(picContainerId);
		if (cProfImgF!=null){
			// Changes the existing layout params in place to the picSizePx computed in
			// after_onResume, and only while the custom size is on.
			cProfImgF.getLayoutParams().height = picSizePx;
			cProfImgF.getLayoutParams().width = picSizePx;
		}
	}

	public static void setCPic(ViewGroup row, Message m3ssage, int BB) {
		try {
			boolean fromMe = m3ssage.key.fromMe;
			if (yo.getGroupBoolean()) return;
			String jidT = "";
			if (fromMe) {
				// Sent messages use the stored own number. Received ones use the message's id, and
				// when that is null or empty they use the current chat id plus a suffix.
				jidT = dep.myNum;
			} else {
				boolean isGroup = yo.getGroupBoolean();
				String suffix = decrypt("").intern();
				if (isGroup) {
					jidT = dep.getJID_t(m3ssage.getJid());
					if (jidT == null || jidT.isEmpty()) jidT = yo.getCurr_sJid() + suffix;
				} else {
					jidT = dep.getJID_t(((TextMessage) m3ssage.key).jid);
					if (jidT == null || jidT.isEmpty()) jidT = yo.getCurr_sJid() + suffix;
				}
			}
			// Without bubbles or a custom size, no picture is loaded, even after the id was
			// computed.
			if(!bubblesEnabled && !customPicSize) return;
			loadProfilePic(row,jidT,fromMe);
		} catch (Exception ignored) {
		}
	}

	/**
	 * @param ChatBubbleTime
	 * @param msg
	 */
	public static void setChatDateColor(TextView ChatBubbleTime, Message msg) {
		if(msg == null) {
			return;
		}
		// Uses the same direction-based color as the forwarded label and the document details.
		int color = bubbleColorFor(msg);
		ChatBubbleTime.setTextColor(color);
	}

	public static void setChatInfo(final Activity activity) {
		String currJid = null;
		if (activity != null) {
			try {
				boolean isGroupJid = false;
				Intent i = activity.getIntent();
				if (i != null) {
					// The chat id comes from the intent extra; a missing intent leaves it null and
					// the group flag false. It is stored before the switches are wired because
					// they read it back.
					currJid = i.getStringExtra(decrypt("").intern());
					isGroupJid = yo.isGroupJid(currJid);
				}
				yo.setGroupBoolean(isGroupJid);
			} catch (Exception ignored) {
			}
		}

		yo.setCurr_sJid(currJid);

		try {
			setupPrivacySwitches(activity, yo.getCurr_sJid());

			View shareVariables = activity.findViewById(yo.getID(decrypt("").intern(), decrypt("").intern()));

			String strippedJid = yo.stripJID(currJid);
			// The share view's listener gets the stripped id, and the lock button then shows the
			// state for this id.
			shareVariables.setOnClickListener(new StickerClickListener(activity, strippedJid, 2));

			setLockLabel(activity, LockUtils.isJIDLocked(currJid));
		} catch (Exception ignored) {
		}
	}

	public static void setCustomDTTLreaction(String DTTL) {
		// Writes the same per-chat key form that getCustomDTTLreaction reads.
		String key = yo.getCurr_sJid() + decrypt("").intern();
		shp.setStringPriv(key, DTTL);
	}

	public static void setEmPopup(final View v) {
		String entry1 = decrypt("").intern();
		String entry2 = decrypt("").intern();
		int i = 0;
		// Three independent blocks that each catch only NullPointerException, so a missing view in
		// one block does not stop the next.
		try {
			ViewGroup bView = (ViewGroup) ((ViewGroup) v.findViewById(iconContainerId)).getChildAt(0);
			if (shp.getIsGradiet(entry1)) {
				GradientDrawable gradientDrawable = shp.getGradientDrawable(entry1);
				bView.setBackground(gradientDrawable);
				v.findViewById(rowIconId).setBackground(gradientDrawable);
			} else {
				int bgColor = others.getColor(entry1, -11);
				if (bgColor != -11) {
					bView.setBackgroundColor(bgColor);
					v.findViewById(rowIconId).setBackgroundColor(bgColor);
				}
			}
		} catch (NullPointerException e) {
		}
		try {
			if (shp.getIsGradiet(entry2)) {
				v.findViewById(rowViewId).setBackground(shp.getGradientDrawable(entry2));
			} else {
				int bgColor = others.getColor(entry2, -11);
				if (bgColor != -11) {
					v.findViewById(rowViewId).setBackgroundColor(bgColor);
				}
			}
		} catch (NullPointerException e) {
		}
		try {
			int iconColor = others.getColor(decrypt("").intern(), -11);
			if (!(iconColor == -11)) {
				// Fifteen icon ids are tinted in order. The first one missing raises a caught
				// NullPointerException, which leaves the remaining icons untinted.
				String[] imageIDs = {decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern(), decrypt("").intern()};
				int j = imageIDs.length;
				while (i < j) {
					int IDm= yo.getID(imageIDs[i], decrypt("").intern());
					ImageView imageView = v.findViewById(IDm);
					imageView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
					i++;
				}
			}
		} catch (NullPointerException e) {
		}
	}

	public static View setPicO(ViewGroup xx, Message msgs) {
		// Returns the first child of the row; the message argument is not used.
		return xx.getChildAt(0);
	}

	public static void setQView(View rowView) {
		String gradiet=decrypt("").intern();
		try {
			if (shp.getIsGradiet(gradiet)) {
				rowView.setBackground(shp.getGradientDrawable(gradiet));
				// The foreground is applied only on API 23 (M) and above.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ViewHelper.applyForeground(rowView);
			} else {
				int _color = others.getColor(gradiet, -11);
				if (_color != -11) {
					rowView.setBackgroundColor(_color);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ViewHelper.applyForeground(rowView);
				}
			}

			((TextView) rowView.findViewById(nameViewId)).setTextColor(nameTextColor);
			((TextView) rowView.findViewById(dateViewId)).setTextColor(dateTextColor);

			View footerView = rowView.findViewById(footerViewId);
			footerView.post(new PostRunnable(footerView, 1) );
		} catch (Exception ignored) {

		}
	}


	public static void setStkrBalloon(MessageView fMessageView, ViewGroup view, Drawable balloon){
		if(balloon == null) {
			return;
		}
		// Tints the balloon through applyFilter using the message direction, then sets it as the
		// background.
		applyFilter(fMessageView.getFMessage().key.fromMe, balloon);
		view.setBackground(balloon);

	}

	public static void tvBalloons(TextView voiceNoteView) {
		if (voiceNoteView != null) {
			String _incTextColor = decrypt("").intern();
			int _tv_tcol = ColorStore.getDefaultSecondaryTextColor();
			// The text color falls back to the default secondary text color. The background is
			// tinted with SRC_IN only when a voice note color is stored and a background exists.
			int incTColor = others.getColor(_incTextColor, _tv_tcol);
			voiceNoteView.setTextColor(incTColor);

			Drawable rviews = voiceNoteView.getBackground();
			String voiceNoteColor = decrypt("").intern();
			int rcolor = others.getColor(voiceNoteColor, -11);
			if (rcolor == -11 || rviews == null) return;
			rviews.setColorFilter(rcolor, PorterDuff.Mode.SRC_IN);
			voiceNoteView.setBackground(rviews);
		}
	}


	public static String whichEntry() {
		String ESwitch = decrypt("").intern();
		String ESwitch_State = decrypt("").intern();

		// A stored value that is not a number throws NumberFormatException to the caller, eswitch
		// and BGClip included.
		int _selectedEntrypreferences = Integer.parseInt(shp.getPrefString(ESwitch, ESwitch_State));
		String DefaultDrawable = decrypt("").intern();
		switch (_selectedEntrypreferences) {
			case 0: DefaultDrawable = decrypt("").intern();break;
			case 1: DefaultDrawable = decrypt("").intern();break;
			case 2: DefaultDrawable = decrypt("").intern();break;
			case 3: DefaultDrawable = decrypt("").intern();break;
			case 4: DefaultDrawable = decrypt("").intern();break;
			case 5: DefaultDrawable = decrypt("").intern();break;
			case 6: DefaultDrawable = decrypt("").intern();break;
			// Style 7, and any number not listed, keeps the default drawable name set just above.
			case 7: break;
			case 8: DefaultDrawable = decrypt("").intern();break;
			case 9: DefaultDrawable = decrypt("").intern();break;
			case 10: DefaultDrawable = decrypt("").intern();break;
			case 11: DefaultDrawable = decrypt("").intern();break;
			case 12: DefaultDrawable = decrypt("").intern();break;
			case 13: DefaultDrawable = decrypt("").intern();break;
			case 20: DefaultDrawable = decrypt("").intern();break;
			case 22: DefaultDrawable = decrypt("").intern();break;
			case 24: DefaultDrawable = decrypt("").intern();break;
			case 25: DefaultDrawable = decrypt("").intern();break;
			case 26: DefaultDrawable = decrypt("").intern();break;
			case 27: DefaultDrawable = decrypt("").intern();break;
			case 28: DefaultDrawable = decrypt("").intern();break;
			case 29: DefaultDrawable = decrypt("").intern();break;
			case 30: DefaultDrawable = decrypt("").intern();break;
			default:break;
		}
		return DefaultDrawable;
	}

	public static void yowaEntryActions(View _unused_v){
		try {
			LinearLayout getEntry_a = (LinearLayout)findRowView(decrypt("").intern());
			Animation anim;
			int StateChaToC;
			// A visible panel slides left by its own width and becomes INVISIBLE, while a hidden
			// one slides back in and becomes VISIBLE. For example, a 300 px panel moves from 0 to
			// -300 over 500 ms.
			if (getEntry_a.getVisibility() == View.VISIBLE) {
				anim = new TranslateAnimation(0, -getEntry_a.getWidth(), 0, 0);
				StateChaToC = View.INVISIBLE;
			} else {
				anim = new TranslateAnimation(-getEntry_a.getWidth(), 0, 0, 0);
				StateChaToC = View.VISIBLE;
			}
			anim.setDuration(500);
			// setFillAfter keeps the panel at the end position after the animation, and the
			// children get the same visibility as the panel.
			anim.setFillEnabled(true);
			anim.setFillAfter(true);
			getEntry_a.startAnimation(anim);
			getEntry_a.setVisibility(StateChaToC);
			if (StateChaToC == View.VISIBLE) getEntry_a.bringToFront();
			for (int chis_MIdx = 0; chis_MIdx < getEntry_a.getChildCount(); chis_MIdx++) getEntry_a.getChildAt(chis_MIdx).setVisibility(StateChaToC);
		}catch (Exception e3){
		}
	}
}

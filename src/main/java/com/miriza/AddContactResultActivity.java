/*
 * Shows an address-book contact, identified by the "uri" intent extra, together with its status,
 * phone numbers, business card, photo and the groups shared with the own account. refreshContact
 * does the main work on the main thread: it loads the contact, picks which jid to show, fills the
 * title and status card, and rebuilds one row per deduplicated phone number. It then starts a
 * LoadTask that loads the photo and the shared groups in the background and posts them back to the
 * main thread. onCreate must build the list header, footer, status card and groups adapter before
 * it calls refreshContact. The content observer, registry listener, photo session and
 * status-refresh runnable set up here are released in onDestroy.
 */
package com.miriza;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import c.a.f.Da;
import c.f.j.q;

import com.lanvedor.util.Log;

import core.app.ContactContentObserver;
import app.core.contactinfo.ContactNameFormatter;
import core.app.ContactUpdateListener;
import app.core.AppConfig;
import app.core.GroupParticipantsStore;
import core.app.InviteClickListener;
import app.core.LayoutInflaterHelper;
import core.app.MainThread;
import core.app.ObserverRegistry;
import app.main.settings.AppPreferences;
import core.app.SecondaryActionClickListener;
import app.core.MeManager;
import core.app.StatusRefreshRunnable;
import core.app.ThirdActionClickListener;
import core.app.TouchFeedbackListener;
import app.core.WrappedDrawable;
import core.app.business.BusinessDetailsCard;
import core.app.contacts.photos.PhotoLoader;
import contacts.Contact;
import app.core.contact.ContactStore;
import app.core.jid.MediaItem;
import app.core.jid.JidFactory;
import core.app.system.SystemServices;
import core.app.system.TimeHelper;
import app.core.locale.text.StringResources;
import app.core.util.Preconditions;
import app.core.util.DefaultTaskExecutor;
import app.core.util.TaskExecutor;
import core.shared.util.misc.Helpers;

import phonebook.model.contact.details.data.AddressBookContact;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UnknownFormatConversionException;

public class AddContactResultActivity extends ChatInfoActivity {
   /**
    * Starts from the "jid" intent extra and is chosen again by each refreshContact; it stays null
    * when no phone of the contact yields a jid. getRefreshDelay, updateLastSeen, showBusinessCard
    * and getJid all read it.
    */
   public MediaItem contactJid;
   public ChatInfoLayout chatInfoLayout;
   public ImageView pictureView;
   public View statusCard;
   public View businessCard;
   public BusinessDetailsCard businessDetailsCard;
   /**
    * Photo session opened in onCreate and handed to the groups adapter; onDestroy closes it.
    */
   public PhotoLoader.Session cleanupHandle;
   /**
    * Most recent background load. refreshContact cancels it before replacing it, so only the
    * newest task can deliver a photo or groups.
    */
   public LoadTask loadTask;
   public ContactInfo.GroupsAdapter groupsAdapter;
   /**
    * Last relative time written to status_info; updateLastSeen compares against it to skip
    * redundant setText calls.
    */
   public CharSequence lastRelativeTime;
   /**
    * Read from the "uri" intent extra in onCreate; used both to register contactObserver and to
    * load the contact.
    */
   public Uri contactUri;
   public final TimeHelper timeHelper;
   public final JidFactory jidFactory;
   public final AppPreferences preferences;
   public final AppConfig featureFlags;
   public final PhotoLoader headerLoader;
   public final ContactStore contactManager;
   public final ContactNameFormatter contactNameFormatter;
   public final SystemServices resolverProvider;
   /**
    * Obtained from the same getInstance call as contactNameFormatter; used for business display
    * names and by the groups adapter.
    */
   public final ContactNameFormatter pushNameFormatter;
   public final StringResources stringsHelper;
   public final ObserverRegistry connectivityHelper;
   public final ObserverRegistry.Listener observerListener;
   public final ContentObserver contactObserver;
   public final Handler mainHandler;
   /**
    * Posted on mainHandler with getRefreshDelay; it is removed before each repost and again in
    * onDestroy.
    */
   public final Runnable refreshRunnable;

   /**
    * All collaborators are resolved at construction, before onCreate runs; the listener and
    * observer keep a reference to this activity.
    */
   public AddContactResultActivity() {
      this.timeHelper = TimeHelper.getInstance();
      this.jidFactory = JidFactory.getInstance();
      this.preferences = AppPreferences.getInstance();
      this.featureFlags = AppConfig.getInstance();
      this.headerLoader = PhotoLoader.getInstance();
      this.contactManager = ContactStore.getInstance();
      this.contactNameFormatter = ContactNameFormatter.getInstance();
      this.resolverProvider = SystemServices.getInstance();
      this.pushNameFormatter = ContactNameFormatter.getInstance();
      this.stringsHelper = StringResources.getInstance();
      this.connectivityHelper = ObserverRegistry.INSTANCE;
      this.observerListener = new ContactUpdateListener(this);
      this.contactObserver = new ContactContentObserver(this, null);
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.refreshRunnable = new StatusRefreshRunnable(this);
   }

   // Numbers with a jid come first, then numbers matching the given phone, then by number.
   public static int compareContactPhones(String jidUser, AddressBookContact.Phone ab, AddressBookContact.Phone bb) {
      // The first two branches order only on the Da.l result for each jid; the phone match below
      // is consulted only when both sides agree.
      if (!Da.l(ab.jid) && Da.l(bb.jid)) {
         return -1;
      } else if (!Da.l(bb.jid) && Da.l(ab.jid)) {
         return 1;
      } else {
         String sPhone1 = c.a.f.r.g(ab.number);
         String sPhone2 = c.a.f.r.g(bb.number);
         // Either string being a suffix of the other counts as a match, so "5551234" matches
         // "15551234". An empty jidUser matches every number, because endsWith("") is always true,
         // and the order then falls back to the numbers.
         boolean b1 = sPhone1.endsWith(jidUser) || jidUser.endsWith(sPhone1);
         boolean b2 = sPhone2.endsWith(jidUser) || jidUser.endsWith(sPhone2);
         if (b1 && !b2) {
            return -1;
         } else if (b2 && !b1) {
            return 1;
         } else {
            // Ties are ordered by comparing the raw, unprocessed number strings lexicographically.
            return ab.number.compareTo(bb.number);
         }
      }
   }

   /**
    * Item-click handler of the content list. The position also counts the header view added in
    * onCreate, so it is shifted down by one to get an adapter index.
    */
   public static void openGroupAt(AddContactResultActivity activity, AdapterView parent, View view, int position, long id) {
      --position;
      // The header becomes -1 and the footers fall beyond getCount, so clicks on them open
      // nothing.
      if (position >= 0 && position < activity.groupsAdapter.getCount()) {
         Contact contact = activity.groupsAdapter.getItem(position);
         Preconditions.checkNotNull(contact);
         activity.startActivity(Conversation.createIntent(activity, contact));
      }
   }

   /**
    * Click target of a phone row's primary button, used only for numbers that resolved to a known
    * contact.
    */
   public static void openChatFromPhone(AddContactResultActivity activity, Contact contact, View view) {
      activity.startActivity(Conversation.createIntent(activity, contact));
      // Finishing here means going back from the chat does not return to this screen.
      activity.setResult(RESULT_OK);
      activity.finish();
   }

   // The more recent the status update, the more often its relative time is refreshed.
   public final long getRefreshDelay() {
      // Sixty seconds applies when there is no jid, no stored contact or no lastSeen. Examples:
      // lastSeen 30 s ago gives 500 ms, 10 min ago gives 5 s, and 2 h ago gives 20 s.
      long delay = 60000L;
      Contact contact = this.contactJid == null ? null : this.contactManager.getContact(this.contactJid);
      if (contact != null && contact.lastSeen != 0L) {
         // lastSeen is converted with toDeviceTime before it is subtracted from the device clock.
         long lastSeenSinceMs = System.currentTimeMillis() - this.timeHelper.toDeviceTime(contact.lastSeen);
         if (lastSeenSinceMs < 60000L) {
            delay = 500L;
         } else if (lastSeenSinceMs < 3600000L) {
            delay = 5000L;
         } else {
            delay = 20000L;
         }

         return delay;
      } else {
         return delay;
      }
   }

   /**
    * Rebuilds the whole screen from the address book, so it can run repeatedly; each run also
    * restarts the status timer and the background load.
    */
   public final void refreshContact() {
      Helpers.appendAndLog(Helpers.newBuilder("add-contact/update uri:"), this.contactUri);
      AddressBookContact contactInfo = AddressBookContact.load(this, this.jidFactory, this.contactManager, this.resolverProvider, this.stringsHelper, this.contactUri);
      // A null contactId means the URI no longer resolves to a contact, and the screen closes.
      if (contactInfo.contactId == null) {
         Log.i("add-contact/update/deleted");
         this.finish();
      } else {
         this.chatInfoLayout.setTitleText(contactInfo.name.displayName);
         // The "phone" extra and each stored number pass through the same c.a.f.r.g call before
         // they are compared.
         String jidUser = c.a.f.r.g(getIntent().getStringExtra("phone"));
         this.contactJid = Helpers.getJidExtra(this, "jid", this.jidFactory);
         if (this.contactJid != null) {
            // Drop the given jid unless one of the contact's numbers matches the given phone.
            boolean jidRemoved = true;
            if (contactInfo.phones != null) {
               Iterator<AddressBookContact.Phone> iterator = contactInfo.phones.iterator();

               while(iterator.hasNext()) {
                  AddressBookContact.Phone abPhone = iterator.next();
                  if (c.a.f.r.g(abPhone.number).equals(jidUser)) {
                     jidRemoved = false;
                     break;
                  }
               }
            }

            // The jid is dropped when the contact has no phones at all, as well as when no number
            // matches.
            if (jidRemoved) {
               this.contactJid = null;
            }
         }

         // Fallback scan: every phone whose jid fails the Da.l test overwrites contactJid, and the
         // scan stops early at one whose number equals jidUser. Phones A(jid) and B(jid, matching)
         // give B; phones A(jid) and C(no jid) give A.
         if (this.contactJid == null && contactInfo.phones != null) {
            Iterator<AddressBookContact.Phone> iterator = contactInfo.phones.iterator();

            while(iterator.hasNext()) {
               AddressBookContact.Phone abPhone = iterator.next();
               if (!Da.l(abPhone.jid)) {
                  this.contactJid = abPhone.jid;
                  if (c.a.f.r.g(abPhone.number).equals(jidUser)) {
                     break;
                  }
               }
            }
         }

         Contact contact = this.contactJid != null ? this.contactManager.getContact(this.contactJid) : null;
         TextView nameTextView = this.findViewById(R.id.conversation_contact_status);
         TextEmojiLabel statusLabel = this.statusCard.findViewById(R.id.status);
         TextView statusUpdateDateLabel = this.statusCard.findViewById(R.id.status_info);
         final View statusSeparator = this.statusCard.findViewById(R.id.status_separator);
         TextView statusAndPhoneTitleTextView = this.statusCard.findViewById(R.id.status_and_phone_title);
         // The status card, which also holds the phone rows, is hidden when the contact has no
         // numbers.
         boolean hasContacts = contactInfo.phones != null && !contactInfo.phones.isEmpty();
         this.statusCard.setVisibility(hasContacts ? View.VISIBLE : View.GONE);
         // The card title mentions status only for a registered contact that actually has a status
         // text.
         boolean showStatusAndPhoneTitle = contact != null && contact.registered && !TextUtils.isEmpty(contact.status);
         statusAndPhoneTitleTextView.setText(this.stringsHelper.getString(showStatusAndPhoneTitle ? R.string.contact_info_and_phone : R.string.contact_phone));
         if (contact != null && contact.registered) {
            this.chatInfoLayout.setTitleVerified(contact.isVerified());
            String contactNameText = this.contactNameFormatter.format(contact);
            nameTextView.setText(contactNameText);
            nameTextView.setVisibility(TextUtils.isEmpty(contactNameText) ? View.GONE : View.VISIBLE);
            // When the push name is not visible, setPushName is not called and the layout keeps
            // whatever it showed before.
            if (contact.isPushNameVisible()) {
               if (!contact.isBusiness() && !TextUtils.isEmpty(contact.pushName)) {
                  // A plain push name is shown with a "~" prefix; an unverified business gets the
                  // formatter's display name instead.
                  this.chatInfoLayout.setPushName(Helpers.newBuilder("~").append(contact.pushName).toString());
               } else if (contact.isBusiness() && !contact.hasVerifiedName()) {
                  this.chatInfoLayout.setPushName(Helpers.newBuilder("~").append(this.pushNameFormatter.getDisplayName(contact)).toString());
               } else {
                  this.chatInfoLayout.setPushName(null);
               }
            }

            if (!TextUtils.isEmpty(contact.status)) {
               statusLabel.setVisibility(View.VISIBLE);
               statusUpdateDateLabel.setVisibility(View.VISIBLE);
               statusSeparator.setVisibility(View.VISIBLE);
               this.updateLastSeen();
               // Removing before posting keeps repeated refreshes from stacking several timers.
               this.mainHandler.removeCallbacks(this.refreshRunnable);
               // With no lastSeen there is no relative time to keep current, so no refresh is
               // scheduled.
               if (contact.lastSeen != 0L) {
                  this.mainHandler.postDelayed(this.refreshRunnable, this.getRefreshDelay());
               }

               statusLabel.setEmojiText(contact.status);
            } else {
               statusLabel.setVisibility(View.GONE);
               statusUpdateDateLabel.setVisibility(View.GONE);
               statusSeparator.setVisibility(View.GONE);
            }
         } else {
            nameTextView.setVisibility(View.GONE);
            statusLabel.setVisibility(View.GONE);
            statusUpdateDateLabel.setVisibility(View.GONE);
            statusSeparator.setVisibility(View.GONE);
         }

         ViewGroup otherPhonesContainer = this.findViewById(R.id.other_phones_container);
         // Cleared on every refresh so rows are not duplicated when refreshContact runs again.
         otherPhonesContainer.removeAllViews();
         if (contactInfo.phones != null) {
            // For a registered contact, numbers equal to jidUser are given contactJid as their
            // jid. This mutates the loaded phones so that they sort first and get chat actions.
            if (contact != null && contact.registered) {
               Iterator<AddressBookContact.Phone> iterator = contactInfo.phones.iterator();

               while(iterator.hasNext()) {
                  AddressBookContact.Phone ab = iterator.next();
                  if (c.a.f.r.g(ab.number).equals(jidUser)) {
                     ab.jid = this.contactJid;
                  }
               }
            }

            final String finalJidUser = jidUser;
            Collections.sort(contactInfo.phones, (ab, bb) -> {
               return compareContactPhones(finalJidUser, ab, bb);
            });
            // The sort places preferred numbers first, so of two numbers where one is a suffix of
            // the other, the earlier one is kept. Sorted "15551234" then "5551234" keeps only
            // "15551234".
            List<AddressBookContact.Phone> deduped = new ArrayList<>(contactInfo.phones.size());
            boolean hasJid = false;

            for (AddressBookContact.Phone p1 : contactInfo.phones) {
               String pp1 = c.a.f.r.g(p1.number);
               boolean add = true;

               // Skip numbers where one is a suffix of an already listed one.
               for (AddressBookContact.Phone p2 : deduped) {
                  String pp2 = c.a.f.r.g(p2.number);
                  if (pp1.endsWith(pp2) || pp2.endsWith(pp1)) {
                     add = false;
                     break;
                  }
               }

               if (add) {
                  deduped.add(p1);
                  // Records whether any kept row passes the jid check; this decides below whether
                  // invite buttons appear.
                  hasJid |= !Da.l(p1.jid);
               }
            }

            int i = 0;
            Iterator<AddressBookContact.Phone> phoneIterator = deduped.iterator();

            while(phoneIterator.hasNext()) {
               AddressBookContact.Phone abPhone = phoneIterator.next();
               // i counts rows from 1, so the divider is hidden only on the last row.
               ++i;
               View rowView = LayoutInflaterHelper.inflate(this.stringsHelper, this.getLayoutInflater(), R.layout.contact_info_phone, otherPhonesContainer, false);
               otherPhonesContainer.addView(rowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               View divider = rowView.findViewById(R.id.divider);
               if (i == deduped.size()) {
                  divider.setVisibility(View.GONE);
               } else {
                  divider.setVisibility(View.VISIBLE);
               }

               View primaryActionButton = rowView.findViewById(R.id.primary_action_btn);
               View primaryActionIcon = rowView.findViewById(R.id.primary_action_icon);
               View smsButton = rowView.findViewById(R.id.secondary_action_btn);
               View inviteButton = rowView.findViewById(R.id.third_action_btn);
               // Looked up with findContact, so a jid with no known contact leaves the row without
               // chat, secondary or third actions.
               Contact phoneContact = Da.l(abPhone.jid) ? null : this.contactManager.findContact(abPhone.jid);
               if (phoneContact != null) {
                  primaryActionIcon.setVisibility(View.VISIBLE);
                  primaryActionButton.setOnClickListener((view) -> {
                     openChatFromPhone(this, phoneContact, view);
                  });
               } else {
                  primaryActionIcon.setVisibility(View.GONE);
               }

               TextView titleTv = rowView.findViewById(R.id.title_tv);
               LayoutInflaterHelper.prepareTitle(titleTv);
               titleTv.setText(abPhone.number);
               TextView subtitleTv = rowView.findViewById(R.id.subtitle_tv);
               subtitleTv.setText(abPhone.label);
               subtitleTv.setVisibility(TextUtils.isEmpty(abPhone.label) ? View.GONE : View.VISIBLE);
               if (phoneContact != null) {
                  smsButton.setVisibility(View.VISIBLE);
                  smsButton.setOnTouchListener(new TouchFeedbackListener(0.15F, 0.15F, 0.15F, 0.15F));
                  smsButton.setOnClickListener(new SecondaryActionClickListener(this, phoneContact));
               } else {
                  smsButton.setVisibility(View.GONE);
               }

               // The third action also depends on the AppConfig.isThirdActionEnabled flag.
               if (phoneContact != null && AppConfig.isThirdActionEnabled()) {
                  inviteButton.setVisibility(View.VISIBLE);
                  inviteButton.setOnTouchListener(new TouchFeedbackListener(0.15F, 0.15F, 0.15F, 0.15F));
                  inviteButton.setOnClickListener(new ThirdActionClickListener(this, phoneContact));
               } else {
                  inviteButton.setVisibility(View.GONE);
               }

               // The invite button is only offered when none of the listed numbers has a jid.
               if (phoneContact == null && !hasJid) {
                  // Inflated with attach set to true, so the button is added directly into the
                  // row's content view.
                  View inviteView = LayoutInflaterHelper.inflate(this.stringsHelper, this.getLayoutInflater(), R.layout.invite_button, (ViewGroup)rowView.findViewById(R.id.content), true);
                  inviteView.findViewById(R.id.invite).setOnClickListener(new InviteClickListener(this, abPhone));
               }
            }
         }

         // A running task is cancelled; its deliver methods check isCancelled and drop stale
         // results.
         if (this.loadTask != null) {
            this.loadTask.cancel(true);
         }

         // The task captures contactJid and contactUri as they are now, so later changes do not
         // affect it.
         this.loadTask = new LoadTask(this, this.contactJid, this.contactUri);
         TaskExecutor executor = this.taskExecutor;
         LoadTask task = this.loadTask;
         Void[] params = new Void[0];
         ((DefaultTaskExecutor)executor).execute(task, params);
      }
   }

   /**
    * Writes the relative time of the contact's lastSeen into status_info; the delayed
    * refreshRunnable calls it again.
    */
   public final void updateLastSeen() {
      TextView statusInfoTextView = this.findViewById(R.id.status_info);
      // Uses findContact, whereas getRefreshDelay uses getContact for the same jid.
      Contact contact = this.contactJid == null ? null : this.contactManager.findContact(this.contactJid);
      if (contact != null && contact.lastSeen != 0L) {
         try {
            // With minResolution 0 and flags 0, the text is worded relative to now, as in "5
            // minutes ago".
            CharSequence relativeDateText = DateUtils.getRelativeTimeSpanString(this.timeHelper.toDeviceTime(contact.lastSeen), System.currentTimeMillis(), 0L, 0);
            if (!TextUtils.equals(this.lastRelativeTime, relativeDateText)) {
               this.lastRelativeTime = relativeDateText;
               statusInfoTextView.setText(this.lastRelativeTime);
            }
         } catch (UnknownFormatConversionException e) {
            Log.e(e);
            statusInfoTextView.setText("");
         }

      } else {
         statusInfoTextView.setText("");
      }
   }

   /**
    * The business card is inflated from its ViewStub only once; later calls reuse it and pass
    * initial and isBusiness to update. onCreate passes true, plus whether a saved state exists.
    */
   public void showBusinessCard(boolean initial, boolean isBusiness) {
      Contact phoneContact = null;
      if (this.contactJid != null) {
         phoneContact = this.contactManager.getContact(this.contactJid);
      }

      if (phoneContact != null && phoneContact.isBusiness()) {
         if (this.businessCard == null) {
            ViewStub businessCardStub = this.findViewById(R.id.business_details_card_stub);
            businessCardStub.setLayoutResource(R.layout.business_details_card);
            this.businessCard = businessCardStub.inflate();
            LayoutInflaterHelper.applyLayoutDirection(this.stringsHelper, this.businessCard, (View)null);
            this.businessDetailsCard = new BusinessDetailsCard(this, this.businessCard, phoneContact, false);
         }

         if (this.businessDetailsCard != null) {
            this.businessDetailsCard.update(initial, isBusiness, phoneContact, null);
         }
      } else if (this.businessCard != null) {
         // For a non-business contact, an already inflated card is hidden; one that was never
         // inflated stays a stub.
         this.businessCard.setVisibility(View.GONE);
      }

   }

   /**
    * Receives the group list from LoadTask, or null from onCreate before any load has finished.
    */
   public final void showGroups(List<Contact> groups) {
      ContactInfo.GroupsAdapter adapter = this.groupsAdapter;
      adapter.groups = groups;
      adapter.notifyDataSetChanged();
      if (this.groupsAdapter.getCount() == 0) {
         // 8 and 0 are View.GONE and View.VISIBLE; the groups card and its bottom shadow are shown
         // or hidden together.
         Helpers.setVisibilities(this, R.id.groups_card, 8, R.id.list_bottom_shadow, 8);
      } else {
         Helpers.setVisibilities(this, R.id.groups_card, 0, R.id.list_bottom_shadow, 0);
         TextView groupsInfoTextView = this.findViewById(R.id.groups_info);
         // The count is formatted with the locale's number format instead of Integer.toString.
         groupsInfoTextView.setText(this.stringsHelper.getNumberFormat().format(this.groupsAdapter.groups.size()));
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The URI and jid must be read before registering the observer and before refreshContact
      // uses them.
      this.contactUri = getIntent().getParcelableExtra("uri");
      this.contactJid = Helpers.getJidExtra(this, "jid", this.jidFactory);
      this.getContentResolver().registerContentObserver(this.contactUri, false, this.contactObserver);
      this.cleanupHandle = this.headerLoader.createSession(this);
      this.chatInfoLayout = (ChatInfoLayout)LayoutInflaterHelper.inflate(this.stringsHelper, this.getLayoutInflater(), R.layout.contact_info, (ViewGroup)null, false);
      this.setContentView(this.chatInfoLayout);
      Toolbar toolbar = this.findViewById(R.id.toolbar);
      toolbar.setTitle("");
      toolbar.setContentInsetsRelative(0, 0);
      this.a((androidx.appcompat.widget.Toolbar)toolbar);
      c.a.a.a supportActionBar = this.x();
      if (supportActionBar != null) {
         supportActionBar.c(true);
      }

      Drawable drawable = c.f.b.a.c(this, R.drawable.ic_back_shadow);
      toolbar.setNavigationIcon(new WrappedDrawable(drawable));
      ListView contentView = this.getContentList();
      View chatInfoHeader = LayoutInflaterHelper.inflate(this.stringsHelper, this.getLayoutInflater(), R.layout.activity_add_contact_result_header, contentView, false);
      q.f(chatInfoHeader, 2);
      // This non-selectable header occupies list position 0, which is why openGroupAt subtracts
      // one.
      contentView.addHeaderView(chatInfoHeader, (Object)null, false);
      contentView.setOnItemClickListener((parent, view, position, id) -> {
         openGroupAt(this, parent, view, position, id);
      });
      this.chatInfoLayout.initialize();
      TextPaint strPaint = new TextPaint();
      strPaint.setTextSize(this.getResources().getDimension(R.dimen.abc_text_size_menu_material));
      int defaultPaddingEndMaterial = this.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_padding_end_material);
      String string = this.stringsHelper.getString(R.string.edit_contact_in_address_book);
      // Width of the "edit contact" menu text plus the action bar's start and end padding, handed
      // to the layout with the minimum action button width.
      int tabMenuAndMarginWidth = (int)strPaint.measureText(string) + this.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_padding_start_material) + defaultPaddingEndMaterial;
      this.chatInfoLayout.setActionMenuWidths(this.getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material), tabMenuAndMarginWidth);
      View chatInfoFooter = LayoutInflaterHelper.inflate(this.stringsHelper, this.getLayoutInflater(), R.layout.activity_add_contact_result_footer, contentView, false);
      contentView.addFooterView(chatInfoFooter, (Object)null, false);
      LinearLayout footerSpace = new LinearLayout(this);
      Point size = new Point();
      Helpers.getDisplaySize(this, size);
      // The spacer's bottom padding equals the display height, so the list is always at least one
      // screen taller than its content.
      footerSpace.setPadding(0, 0, 0, size.y);
      contentView.addFooterView(footerSpace, (Object)null, false);
      this.pictureView = this.findViewById(R.id.picture);
      this.statusCard = this.findViewById(R.id.status_card);
      this.groupsAdapter = new ContactInfo.GroupsAdapter(this, this.taskExecutor, this.pushNameFormatter, this.stringsHelper, this.displayHelper, this.cleanupHandle);
      this.groupsAdapter.embedded = true;
      contentView.setAdapter(this.groupsAdapter);
      // Sets the groups card for an empty state until LoadTask delivers the real list.
      this.showGroups((List)null);
      this.chatInfoLayout.attachList(chatInfoHeader, chatInfoFooter, footerSpace, this.groupsAdapter);
      this.connectivityHelper.register(this.observerListener);
      // Runs only after statusCard, groupsAdapter and the list views exist, since refreshContact
      // and the task results touch them.
      this.refreshContact();
      this.showBusinessCard(true, savedInstanceState != null);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      android.view.MenuItem menuItem = menu.add(0, 1, 0, this.stringsHelper.getString(R.string.edit_contact_in_address_book));
      // Item id 1 is the one handled in onOptionsItemSelected.
      menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDestroy() {
      // Each release mirrors a registration in onCreate; the pending status refresh is removed so
      // it cannot run after destruction.
      super.onDestroy();
      this.getContentResolver().unregisterContentObserver(this.contactObserver);
      this.connectivityHelper.unregister(this.observerListener);
      this.cleanupHandle.close();
      this.mainHandler.removeCallbacks(this.refreshRunnable);
      // Clearing the drawable releases the view's reference to the loaded photo bitmap.
      this.pictureView.setImageDrawable(null);
   }

   @Override
   public boolean onOptionsItemSelected(android.view.MenuItem item) {
      // Opens the system editor for the contact URI with request code 1; if no app handles
      // ACTION_EDIT, an error toast is shown.
      if (item.getItemId() == 1) {
         try {
            Intent intent = new Intent(Intent.ACTION_EDIT, (Uri)this.getIntent().getParcelableExtra("uri"));
            this.startActivityForResult(intent, 1);
         } catch (ActivityNotFoundException e) {
            Log.e("app/start-activity ", e);
            toastHelper.show(R.string.activity_not_found, 0);
         }
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public MediaItem getJid() {
      return this.contactJid;
   }

   /**
    * Loads the contact photo and the shared groups on a background thread, then posts each result
    * to the main handler. Both deliver methods drop the result if the activity is gone or the task
    * has been cancelled.
    */
   private static class LoadTask extends AsyncTask {
      public final MainThread avatarHelper = MainThread.getInstance();
      public final MeManager contactStore;
      public final PhotoLoader photoProvider;
      public final ContactStore contactRepository;
      public final SystemServices resolver;
      public final GroupParticipantsStore groupManager;
      /**
       * A weak reference, so a running task does not keep a finished activity in memory.
       */
      public final WeakReference activityRef;
      public final MediaItem jid;
      public final Uri lookupUri;

      public LoadTask(AddContactResultActivity activity, MediaItem jid, Uri lookupUri) {
         this.contactStore = MeManager.getInstance();
         this.photoProvider = PhotoLoader.getInstance();
         this.contactRepository = ContactStore.getInstance();
         this.resolver = SystemServices.getInstance();
         this.groupManager = GroupParticipantsStore.getInstance();
         this.activityRef = new WeakReference(activity);
         this.jid = jid;
         this.lookupUri = lookupUri;
      }

      /**
       * Runs on the main thread; a null bitmap falls back to the default large avatar, with a
       * separate image for a PSA jid.
       */
      public static void deliverBitmap(LoadTask task, Bitmap bitmap) {
         AddContactResultActivity activity = (AddContactResultActivity)task.activityRef.get();
         if (activity != null && !task.isCancelled()) {
            if (bitmap != null) {
               activity.setPhoto(bitmap);
            } else {
               MediaItem activityJid = activity.contactJid;
               boolean isPsa = activityJid != null && activityJid.isPsa();
               int imageResId = isPsa ? R.drawable.avatar_server_psa_large : R.drawable.avatar_contact_large;
               int backgroundColorId = R.color.avatar_contact_large;
               activity.setDefaultPhoto(imageResId, backgroundColorId, false);
            }
         }

      }

      /**
       * Runs on the main thread; the cancellation check is repeated because cancel can happen
       * between posting and running.
       */
      public static void deliverGroups(LoadTask task, List groups) {
         AddContactResultActivity activity = (AddContactResultActivity)task.activityRef.get();
         if (activity != null && !task.isCancelled()) {
            activity.showGroups(groups);
         }

      }

      // Collects the groups that both this contact and the own account are members of.
      public final void loadGroups() {
         List groups = new ArrayList();
         if (this.jid != null) {
            Iterator iterator = this.contactRepository.getAllContacts().iterator();

            while(iterator.hasNext()) {
               Contact contact = (Contact)iterator.next();
               // Cancellation is checked on each contact, so a replaced task stops scanning early.
               if (this.isCancelled()) {
                  break;
               }

               if (contact.isGroup() && contact.jid != null && !Da.r(contact.jid) && contact.chat != null) {
                  GroupParticipantsStore participantsStore = this.groupManager;
                  MediaItem groupJid = contact.jid;
                  Preconditions.checkNotNull(groupJid);
                  Collection<MediaItem> participants = participantsStore.get(groupJid).getJids();
                  // A group is kept only when both this contact's jid and the own jid appear among
                  // its participants.
                  if (participants.contains(this.jid)) {
                     MediaItem ownJid = this.contactStore.meJid;
                     Preconditions.checkNotNull(ownJid);
                     if (participants.contains(ownJid)) {
                        groups.add(contact);
                     }
                  }
               }
            }
         }

         // Groups are posted only if the task has not been cancelled by then.
         if (!this.isCancelled()) {
            MainThread mainThread = this.avatarHelper;
            Runnable runnable = () -> {
               deliverGroups(this, groups);
            };
            mainThread.mainHandler.post(runnable);
         }

      }

      /**
       * Hands the bitmap, possibly null, to deliverBitmap on the main thread unless the task is
       * already cancelled.
       */
      public final void loadPhoto(Bitmap bitmap) {
         if (!this.isCancelled()) {
            MainThread mainThread = this.avatarHelper;
            Runnable runnable = () -> {
               deliverBitmap(this, bitmap);
            };
            mainThread.mainHandler.post(runnable);
         }

      }

      @Override
      public Object doInBackground(Object[] params) {
         if (!this.isCancelled()) {
            // A PSA jid always receives the default avatar, and no photo lookup is made.
            if (this.jid != null && this.jid.isPsa()) {
               this.loadPhoto((Bitmap)null);
            } else {
               Bitmap bitmap = null;
               Contact contact = this.jid == null ? null : this.contactRepository.getContact(this.jid);
               if (contact != null) {
                  // Marks the contact as having had its photo requested, then loads a bitmap sized
                  // 640 through the photo loader.
                  contact.photoRequested = true;
                  this.loadPhoto(this.photoProvider.loadBitmap(contact, 640, 0.0F, false));
               } else {
                  // Without a stored contact, the address-book lookup URI is resolved and its
                  // high-resolution photo stream is read.
                  Uri LookupUri = ContactsContract.Contacts.lookupContact(this.resolver.getContentResolver(), this.lookupUri);
                  if (LookupUri != null) {
                     try {
                        InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(this.resolver.getContentResolver(), LookupUri, true);

                        try {
                           if (is != null) {
                              bitmap = BitmapFactory.decodeStream(is);
                           }
                        } finally {
                           // The stream is closed even if decoding throws.
                           if (is != null) {
                              is.close();
                           }

                        }
                     } catch (IOException e) {
                        // Without a readable photo the default avatar is shown.
                     }
                  }

                  // Called even when no photo was found, so the default avatar is still shown.
                  this.loadPhoto(bitmap);
               }
            }
         }

         if (!this.isCancelled()) {
            this.loadGroups();
         }

         return null;
      }

      /**
       * Left empty because results are already delivered through posted runnables.
       */
      @Override
      public void onPostExecute(Object result) {
      }
   }
}

/*
 * Shows the links found in one chat's messages as a scrolling list grouped under date section
 * headers, with search, selection and link opening. a(Bundle) reads the chat key, attaches a
 * LinksAdapter, registers the message observer and calls reloadLinks, which starts a
 * CursorLoadTask to run the link query in the background. When that query finishes, its
 * onPostExecute builds provisional date buckets for roughly one screen of rows, hands the cursor
 * to the adapter and starts a BucketLoadTask. That task runs the same query again and streams the
 * complete bucket list, which replaces the provisional one. The buckets list is shared between
 * both tasks and the adapter's header methods, and K() closes the cursor and cancels both tasks.
 */
package com.miriza;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ActivityLauncher;
import app.core.AppConfig;
import app.core.CursorRecyclerAdapter;
import app.core.DirectionalDrawable;
import app.core.LayoutInflaterHelper;
import app.core.LinkCheckSettings;
import app.core.LinkThumbnailCallback;
import app.core.LinksGalleryObserver;
import app.core.MediaGalleryHost;
import app.core.data.LinkMessagesStore;
import app.core.data.MessageObserver;
import app.core.data.MessageObservers;
import app.core.data.MessageStore;
import app.core.data.StorageErrorHandler;
import app.core.emoji.EmojiLoader;
import app.core.emoji.EmojiText;
import app.core.gallery.DateBuckets;
import app.core.jid.MediaItem;
import app.core.jid.JidFactory;
import app.core.locale.text.StringResources;
import app.core.messaging.model.MediaMessage;
import app.core.messaging.model.Message;
import app.core.messaging.model.TextMessage;
import app.core.util.DefaultTaskExecutor;
import app.core.util.IntentExtras;
import app.core.util.LinkUtils;
import app.core.util.Preconditions;
import app.core.util.TaskExecutor;
import app.core.util.TextHighlighter;
import app.core.util.ThumbnailLoader;

import c.f.j.q;
import c.j.a.g;
import c.j.a.j;

import com.miriza.conversationrow.ConversationRow;
import com.lanvedor.util.Log;

import d.e.c.a.n;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

/**
 * Gallery page for links: keeps the chat key, the adapter, the two in-flight loader tasks and the
 * header buckets that those tasks fill and the adapter reads.
 */
public class LinksGalleryFragment extends g implements MediaGallery.GalleryPage {
    public MediaItem chatKey;
    public LinksAdapter adapter;
    /**
     * Latest bucket-assignment task; it is cancelled before a new load starts and in K(), and
     * replaced only once a cursor load finishes.
     */
    public BucketLoadTask bucketTask;
    /**
     * Latest cursor-loading task; reloadLinks cancels it before starting a replacement.
     */
    public CursorLoadTask cursorTask;
    public final LinkCheckSettings linkCheckSettings = LinkCheckSettings.getInstance();
    public final TaskExecutor taskExecutor = DefaultTaskExecutor.getInstance();
    public final JidFactory mediaItemParser = JidFactory.getInstance();
    public final EmojiLoader emojiLoader = EmojiLoader.getInstance();
    public final ActivityLauncher activityStarter = ActivityLauncher.getInstance();
    public final StringResources strings = StringResources.getInstance();
    public final n linkValidator = n.a();
    public final MessageStore messageStore = MessageStore.getInstance();
    public final MessageObservers messageObservers = MessageObservers.INSTANCE;
    public final ThumbnailLoader thumbnailLoader = ThumbnailLoader.getInstance();
    /**
     * Compared in setSearchQuery to skip redundant reloads; the query actually used by reloadLinks
     * comes from the host's getSearchQuery.
     */
    public String searchQuery = "";
    /**
     * Ordered section headers. Each bucket's count is the number of consecutive cursor rows under
     * that header, as read by getHeaderCount and getHeaderItemCount.
     */
    public final ArrayList<DateBuckets.Bucket> buckets = new ArrayList<>();
    /**
     * Built around this fragment; registered in a(Bundle) and unregistered first thing in K().
     */
    public final MessageObserver messageObserver = new LinksGalleryObserver(this);

    /**
     * Called for each progress batch of BucketLoadTask; appends the batch after the buckets
     * already listed, then calls adapter.a.b().
     */
    public static void addBuckets(LinksGalleryFragment fragment, List<DateBuckets.Bucket> list) {
        fragment.buckets.addAll(list);
        fragment.adapter.a.b();
    }

    /**
     * Called before the first batch of a BucketLoadTask so the provisional buckets from
     * CursorLoadTask are discarded rather than duplicated.
     */
    public static void clearBuckets(LinksGalleryFragment fragment) {
        fragment.buckets.clear();
        fragment.adapter.a.b();
    }

    /**
     * Plain cast of p(); it throws ClassCastException if that object is not a MediaGalleryHost.
     */
    public static MediaGalleryHost getHost(LinksGalleryFragment fragment) {
        return (MediaGalleryHost) fragment.p();
    }

    /**
     * Cursor-backed row adapter that also supplies sticky section headers from the fragment's
     * buckets list.
     */
    private class LinksAdapter extends CursorRecyclerAdapter implements StickyHeadersRecyclerView.HeaderAdapter {

        /**
         * Starts with no cursor; CursorLoadTask.onPostExecute supplies one through swapCursor, and
         * K() swaps it back to null.
         */
        public LinksAdapter() {
            super(null);
        }

        @Override
        public int getHeaderCount() {
            return buckets.size();
        }

        /**
         * Header rows are not clickable and get the gallery separator colour as their background.
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            View inflate = LinksGalleryFragment.this.p().getLayoutInflater().inflate(com.miriza.R.layout.media_gallery_section_row, viewGroup, false);
            inflate.setClickable(false);
            inflate.setBackgroundColor(c.f.b.a.a(LinksGalleryFragment.this.t(), com.miriza.R.color.gallery_separator));
            return new SectionViewHolder(inflate);
        }

        /**
         * Header text is the bucket's toString, so its label wording comes from the bucket itself.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((SectionViewHolder) viewHolder).sectionTitle.setText(buckets.get(i).toString());
        }

        /**
         * Binds one cursor row. It resolves the row's link, chooses the message text and a
         * title/description block, decides between a loaded thumbnail and a fixed link icon, and
         * shows the page host, warning, star and selection state.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) viewHolder;
            // The link_index column picks which URL within the message this row stands for; it
            // indexes the list that LinkUtils.findUrls returns below.
            int linkIndex = cursor.getInt(cursor.getColumnIndex("link_index"));
            // The message is read fresh on every bind, and the holder keeps it so that the click
            // handlers act on the row last bound.
            Message message = messageStore.reader.readMessage(cursor, chatKey, false);
            messageViewHolder.item = message;
            byte type = message.mediaType;
            String suffix = "";
            String firstUrl = null;
            String description;
            String text;
            String title;
            String pageUrl;
            // Media type 15 is shown with the revoked-message text for its direction. Every link
            // field stays null, so the else branch below sets showPreview to false and no host is
            // shown.
            if (type == 15) {
                messageViewHolder.linkUrl = null;
                description = null;
                text = strings.getString(message.key.fromMe ? com.miriza.R.string.revoked_msg_outgoing : com.miriza.R.string.revoked_msg_incoming);
                title = null;
                pageUrl = null;
            } else {
                if (message instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) message;
                    title = textMessage.title;
                    description = textMessage.description;
                    text = textMessage.getText();
                    firstUrl = LinkUtils.firstUrl(text);
                    // A text message's stored url takes priority; only when that is empty does the
                    // first URL in the text become the page URL.
                    if (TextUtils.isEmpty(textMessage.url)) {
                        pageUrl = firstUrl;
                    } else {
                        pageUrl = textMessage.url;
                    }
                } else {
                    if (message instanceof MediaMessage) {
                        MediaMessage mediaMessage = (MediaMessage) message;
                        title = mediaMessage.getCaption();
                        description = mediaMessage.description;
                        text = mediaMessage.getCaption();
                        firstUrl = LinkUtils.firstUrl(text);
                    } else {
                        // Messages that are neither text nor media contribute no text, so findUrls
                        // sees an empty string and the link falls back to null.
                        text = "";
                        title = null;
                        description = null;
                        firstUrl = null;
                    }
                    pageUrl = firstUrl;
                }
                ArrayList<String> urls = LinkUtils.findUrls(text);
                // Falls back to the first URL when there is no URL list or link_index is out of
                // range. For example, link_index 2 with only two URLs found gives firstUrl.
                messageViewHolder.linkUrl = urls != null && urls.size() > linkIndex ? urls.get(linkIndex) : firstUrl;
            }
            // When the whole text is just the URL and there is no title or description, the
            // view-message string is shown instead of repeating the link.
            if (text.equals(firstUrl) && TextUtils.isEmpty(title) && TextUtils.isEmpty(description)) {
                messageViewHolder.messageText.setText(strings.getString(com.miriza.R.string.view_message));
            } else {
                messageViewHolder.messageText.setText(TextHighlighter.highlight(LinksGalleryFragment.this.t(),
                        EmojiText.format(text, LinksGalleryFragment.this.t(), messageViewHolder.messageText.getPaint(), emojiLoader),
                        getHost(LinksGalleryFragment.this).getSearchTerms(), strings));
            }
            boolean showPreview;
            // The stored title and description belong to the first URL, so they are used only when
            // this row's link is that URL.
            if (TextUtils.equals(firstUrl, messageViewHolder.linkUrl) && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(description))) {
                showPreview = true;
            } else {
                // Without a matching preview the link itself becomes the title
                pageUrl = messageViewHolder.linkUrl;
                // Media types other than 0 and 15 still get a thumbnail load even without preview
                // text; for type 0 and for revoked rows the link icon is shown.
                byte currentType = message.mediaType;
                showPreview = currentType != 0 && currentType != 15;
                description = null;
                title = pageUrl;
            }
            Set<Integer> set;
            // The warning check runs only for incoming messages, only when
            // AppConfig.suspiciousLinksEnabled is set, and only when the row has a link.
            if (!message.key.fromMe && AppConfig.suspiciousLinksEnabled && messageViewHolder.linkUrl != null) {
                set = ConversationRow.getSuspiciousLinkWarnings(strings, linkCheckSettings, linkValidator, messageViewHolder.linkUrl, message.getOrigin());
            } else {
                set = null;
            }
            messageViewHolder.warningTypes = set;
            // Any warning drops the description and forces the plain link icon, so nothing from
            // the preview is shown for a flagged link.
            if (set != null) {
                description = null;
                showPreview = false;
            }
            // The description goes on a new line after the title. For title "News" and description
            // "Story", titleText is "News\nStory".
            if (!TextUtils.isEmpty(description)) {
                suffix = (title != null ? "\n" : "") + description;
            }
            String titleText = (title == null ? "" : title) + suffix;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(titleText);
            if (!TextUtils.isEmpty(description)) {
                // The colour span covers only the description part. In the "News\nStory" example
                // it runs from offset 4 to 10, and from 0 when the title is null.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Integer.MIN_VALUE), title == null ? 0 : title.length(),
                        spannableStringBuilder.length(), 0);
            }
            // Search terms are highlighted on the combined title text as well as on the message
            // text above; the cast relies on highlight returning a SpannableStringBuilder.
            SpannableStringBuilder highlighted = (SpannableStringBuilder) TextHighlighter.highlight(LinksGalleryFragment.this.t(), spannableStringBuilder,
                    getHost(LinksGalleryFragment.this).getSearchTerms(), strings);
            messageViewHolder.title.setText(highlighted);
            // The loaded thumbnail is handed to a LinkThumbnailCallback built around this holder.
            if (showPreview) {
                thumbnailLoader.loadThumbnail(message, messageViewHolder.thumb, new LinkThumbnailCallback(messageViewHolder));
            } else {
                // Visibility, image, background and scale type are all reset here because holders
                // are recycled and a previous binding may have changed them.
                messageViewHolder.thumb.setVisibility(View.VISIBLE);
                messageViewHolder.thumb.setImageResource(com.miriza.R.drawable.ic_link);
                messageViewHolder.thumb.setBackgroundColor(-3155748);
                messageViewHolder.thumb.setScaleType(ImageView.ScaleType.CENTER);
            }
            String host;
            // Only the host part of the page URL is shown. A string that java.net.URL cannot
            // parse, such as one without a scheme, hides the URL line.
            if (!TextUtils.isEmpty(pageUrl)) {
                try {
                    host = new URL(pageUrl).getHost();
                } catch (MalformedURLException e) {
                    host = null;
                }
            } else {
                host = null;
            }
            if (!TextUtils.isEmpty(host)) {
                messageViewHolder.urlText.setText(host);
                messageViewHolder.urlText.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.urlText.setVisibility(View.GONE);
            }
            // The indicator follows warningTypes as set above, so it is visible exactly when the
            // suspicious-link check returned a set.
            messageViewHolder.suspiciousIndicator.setVisibility(messageViewHolder.warningTypes == null ? View.GONE : View.VISIBLE);
            messageViewHolder.starredStatus.setVisibility(message.starred ? View.VISIBLE : View.GONE);
            // Selection is drawn as a foreground colour overlay. The else branch clears it because
            // recycled rows may still carry it.
            if (getHost(LinksGalleryFragment.this).isSelected(message)) {
                FrameLayout frameLayout = (FrameLayout) messageViewHolder.itemView;
                int color = c.f.b.a.a(LinksGalleryFragment.this.t(), com.miriza.R.color.multi_selection);
                frameLayout.setForeground(new ColorDrawable(color));
                messageViewHolder.itemView.setSelected(true);
            } else {
                ((FrameLayout) messageViewHolder.itemView).setForeground(null);
                messageViewHolder.itemView.setSelected(false);
            }
        }

        /**
         * The number of consecutive adapter rows under header i, taken from that bucket's count.
         */
        @Override
        public int getHeaderItemCount(int i) {
            return buckets.get(i).count;
        }

        /**
         * Inflates the link row layout and styles its preview area, frame foreground and chevron
         * before wrapping it in a MessageViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder b(ViewGroup viewGroup, int i) {
            FrameLayout frameLayout = (FrameLayout) LayoutInflaterHelper.inflate(strings, LinksGalleryFragment.this.p().getLayoutInflater(),
                    com.miriza.R.layout.link_media_item, viewGroup, false);
            frameLayout.findViewById(com.miriza.R.id.link_preview_content).setBackgroundColor(-1184275);
            ((FrameLayout) frameLayout.findViewById(com.miriza.R.id.link_preview_frame))
                    .setForeground(c.f.b.a.c(LinksGalleryFragment.this.t(), com.miriza.R.drawable.selector_orange_gradient));
            ((ImageView) frameLayout.findViewById(com.miriza.R.id.chevron))
                    .setImageDrawable(new DirectionalDrawable(c.f.b.a.c(LinksGalleryFragment.this.t(), com.miriza.R.drawable.chevron)));
            return new MessageViewHolder(frameLayout);
        }

        /**
         * The header id is derived from the bucket's time, so buckets with equal times share an
         * id.
         */
        @Override
        public long getHeaderId(int i) {
            return -buckets.get(i).getTimeInMillis();
        }
    }

    /**
     * Holds the views of one link row plus the message, link and warning set from its last bind,
     * which the three listeners below read.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public Message item;
        public String linkUrl;
        public Set<Integer> warningTypes;
        public final TextView messageText;
        public final View messageTextHolder;
        public final View starredStatus;
        public final ImageView thumb;
        public final TextView title;
        public final TextView urlText;
        public final TextView suspiciousIndicator;

        public MessageViewHolder(View view) {
            super(view);
            this.messageText = view.findViewById(com.miriza.R.id.message_text);
            this.messageTextHolder = view.findViewById(com.miriza.R.id.message_text_holder);
            this.starredStatus = view.findViewById(com.miriza.R.id.starred_status);
            this.thumb = view.findViewById(com.miriza.R.id.thumb);
            this.title = view.findViewById(com.miriza.R.id.title);
            this.urlText = view.findViewById(com.miriza.R.id.url);
            this.suspiciousIndicator = view.findViewById(com.miriza.R.id.suspicious_link_indicator);
            // The message-text area opens the conversation, a tap elsewhere on the row opens the
            // link, and a long press anywhere selects.
            this.messageTextHolder.setOnClickListener(clicked -> onMessageClick(clicked));
            view.setOnClickListener(clicked -> onLinkClick(clicked));
            view.setOnLongClickListener(clicked -> onMessageLongClick(clicked));
        }

        private void onMessageClick(View view) {
            // item stays null until the holder is first bound.
            if (item == null) {
                return;
            }
            if (getHost(LinksGalleryFragment.this).isInSelectionMode()) {
                getHost(LinksGalleryFragment.this).toggleSelection(item);
                adapter.a.b();
            } else {
                Intent intent = Conversation.createIntent(LinksGalleryFragment.this.t(), item.key.remoteJid);
                // The conversation intent carries both the message's row id and its key.
                intent.putExtra("row_id", item.rowId);
                IntentExtras.putMessageKey(intent, item.key);
                LinksGalleryFragment.this.a(intent);
            }
        }

        private void onLinkClick(View view) {
            if (item == null) {
                return;
            }
            if (getHost(LinksGalleryFragment.this).isInSelectionMode()) {
                getHost(LinksGalleryFragment.this).toggleSelection(item);
                adapter.a.b();
            } else if (!TextUtils.isEmpty(linkUrl)) {
                // A flagged link opens the warning dialog with the same URL and warning set
                // instead of going to the browser; this casts p() to DialogToastActivity.
                if (warningTypes != null) {
                    ((DialogToastActivity) LinksGalleryFragment.this.p()).showDialog(SuspiciousLinkWarningDialogFragment.newInstance(linkUrl, warningTypes));
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    // Tags the view intent with this app's package as the browser application id
                    // and asks for a new tab.
                    intent.putExtra("com.android.browser.application_id", LinksGalleryFragment.this.t().getPackageName());
                    intent.putExtra("create_new_tab", true);
                    activityStarter.startActivity(LinksGalleryFragment.this.t(), intent);
                }
            }
        }

        /**
         * Long press starts selection with this message, or toggles it if selection is already
         * active.
         */
        private boolean onMessageLongClick(View view) {
            if (item == null) {
                return false;
            }
            if (getHost(LinksGalleryFragment.this).isInSelectionMode()) {
                getHost(LinksGalleryFragment.this).toggleSelection(item);
            } else {
                getHost(LinksGalleryFragment.this).startSelection(item);
            }
            // Returning true consumes the long press so the click listener does not also fire.
            adapter.a.b();
            return true;
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionTitle;

        public SectionViewHolder(View view) {
            super(view);
            this.sectionTitle = view.findViewById(com.miriza.R.id.media_section);
        }
    }

    /**
     * Tears down in order: stop observing changes, detach and close the cursor, then cancel and
     * drop both loader tasks.
     */
    @Override
    public void K() {
        super.K();
        this.messageObservers.unregister(this.messageObserver);
        // swapCursor returns the previous cursor, which only this fragment closes.
        Cursor cursor = this.adapter.swapCursor((Cursor) null);
        if (cursor != null) {
            cursor.close();
        }
        BucketLoadTask bucketLoadTask = this.bucketTask;
        if (bucketLoadTask != null) {
            bucketLoadTask.cancelAssign();
            this.bucketTask = null;
        }
        CursorLoadTask cursorLoadTask = this.cursorTask;
        if (cursorLoadTask != null) {
            cursorLoadTask.cancelLoad();
            this.cursorTask = null;
        }
    }

    /**
     * Sets up the list once the view exists; the view field must be non-null here, and chatKey is
     * read from the "jid" extra before any query runs.
     */
    @Override
    public void a(Bundle bundle) {
        this.I = true;
        j activity = p();
        Preconditions.checkNotNull(activity);
        this.chatKey = d.a.b.a.a.a(activity, "jid", this.mediaItemParser);
        View view = this.K;
        Preconditions.checkNotNull(view);
        RecyclerView recyclerView = view.findViewById(com.miriza.R.id.grid);
        // The adapter must exist before the observer is registered and before reloadLinks, because
        // both paths end in adapter calls.
        recyclerView.setAdapter(this.adapter = new LinksAdapter());
        q.c(recyclerView, true);
        q.c(this.K.findViewById(android.R.id.empty), true);
        // The scroll listener is attached only when p() is a MediaGallery.
        if (p() instanceof MediaGallery) {
            recyclerView.addOnScrollListener(((MediaGallery) p()).getScrollListener());
        }
        // The progress bar stays visible until CursorLoadTask.onPostExecute hides it.
        this.messageObservers.register(this.messageObserver);
        showProgress(true);
        reloadLinks();
    }

    /**
     * Inflates the links_gallery layout without attaching it to the parent.
     */
    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.miriza.R.layout.links_gallery, viewGroup, false);
    }

    /**
     * TextUtils.equals also handles a null query, so an unchanged query, including null to null,
     * never reloads.
     */
    @Override
    public void setSearchQuery(String str) {
        if (!TextUtils.equals(this.searchQuery, str)) {
            this.searchQuery = str;
            reloadLinks();
        }
    }

    /**
     * Rebinds the visible rows without querying again, for example after a selection change made
     * elsewhere.
     */
    @Override
    public void refresh() {
        this.adapter.a.b();
    }

    /**
     * Runs the link query off the main thread and keeps the cursor and its row count for
     * onPostExecute. It holds the fragment only weakly, so a finished load never keeps a destroyed
     * fragment alive.
     */
    private static class CursorLoadTask extends AsyncTask<Void, Void, Void> {
        public final LinkMessagesStore linkStore = LinkMessagesStore.getInstance();
        public Cursor cursor;
        public int rowCount;
        public c.f.f.a cancelSignal;
        public final String query;
        public final MediaItem chatKey;
        public final WeakReference<LinksGalleryFragment> fragmentRef;

        public CursorLoadTask(LinksGalleryFragment linksGalleryFragment, MediaItem mediaItem, String str) {
            this.fragmentRef = new WeakReference<>(linksGalleryFragment);
            this.chatKey = mediaItem;
            this.query = str;
        }

        /**
         * Runs the query and counts its rows, and closes the cursor itself on every failure or
         * cancellation path, since onPostExecute is not called for a cancelled task.
         */
        @Override
        public Void doInBackground(Void... voids) {
            // Cancelled before starting, so no query is run at all.
            if (isCancelled()) {
                return null;
            }
            synchronized (this) {
                // The signal is published under the task's lock so that cancelLoad, on another
                // thread, sees either null or a usable signal.
                this.cancelSignal = new c.f.f.a();
            }
            try {
                this.cursor = this.linkStore.queryLinks(this.chatKey, this.query, this.cancelSignal);
                if (this.cursor != null) {
                    try {
                        // getCount is called here, on the background thread; if it throws, the
                        // cursor is closed before rethrowing so it is not leaked.
                        this.rowCount = this.cursor.getCount();
                        Log.i("linksgalleryfragment/loadInBackground " + this.rowCount);
                    } catch (RuntimeException e) {
                        this.cursor.close();
                        this.cursor = null;
                        throw e;
                    }
                }
            } finally {
                synchronized (this) {
                    this.cancelSignal = null;
                }
            }
            // If a cancel arrived during the query, onPostExecute will not run, so the cursor is
            // closed here.
            if (isCancelled()) {
                Cursor loaded = this.cursor;
                if (loaded != null) {
                    loaded.close();
                    this.cursor = null;
                }
            }
            return null;
        }

        /**
         * cancel(true) marks the task cancelled first, then the query's signal is triggered. A
         * null signal means the query has not started or has already returned, and the isCancelled
         * checks in doInBackground cover both cases.
         */
        public void cancelLoad() {
            super.cancel(true);
            synchronized (this) {
                if (this.cancelSignal != null) {
                    this.cancelSignal.a();
                }
            }
        }

        /**
         * Does nothing unless a cursor was loaded, the fragment is still reachable and its view
         * still exists. Otherwise it builds provisional buckets, installs the cursor and starts
         * full bucket assignment.
         */
        @Override
        public void onPostExecute(Void result) {
            if (this.cursor != null) {
                LinksGalleryFragment linksGalleryFragment = this.fragmentRef.get();
                if (linksGalleryFragment != null) {
                    Cursor cursor = this.cursor;
                    String str = this.query;
                    int count = this.rowCount;
                    linksGalleryFragment.showProgress(false);
                    View view = linksGalleryFragment.K;
                    if (view != null) {
                        Log.i("linksgalleryfragment/onLoadFinished " + count);
                        // An empty result shows the empty view; any rows hide it.
                        view.findViewById(android.R.id.empty).setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                        BucketLoadTask bucketLoadTask = linksGalleryFragment.bucketTask;
                        // A bucket task from an earlier load is cancelled before the buckets are
                        // cleared, so its batches cannot mix with the new provisional ones.
                        if (bucketLoadTask != null) {
                            bucketLoadTask.cancelAssign();
                        }
                        linksGalleryFragment.buckets.clear();
                        DateBuckets.Bucket current = null;
                        // Only bucket the rows that fit on the first screen; the rest is assigned in the background
                        int approxScreenItemCount = view.getHeight() / linksGalleryFragment.t().getResources()
                                .getDimensionPixelSize(com.miriza.R.dimen.link_preview_thumb_height) + 1;
                        // approxScreenItemCount uses integer division plus one. For a 1000 px view
                        // and 120 px thumbnails it is 1000/120 + 1 = 9 rows.
                        d.a.b.a.a.d("linksgalleryfragment/approxScreenItemCount ", approxScreenItemCount);
                        StringResources stringResources = linksGalleryFragment.strings;
                        // Three rolling boundaries, two, seven and 28 days before now, plus a
                        // 366-day one. A message 10 days old is not after the first two but is
                        // after the 28-day boundary, so it lands in lastMonth.
                        Calendar recentCalendar = Calendar.getInstance();
                        DateBuckets.Bucket recent = new DateBuckets.Bucket(stringResources, 1, recentCalendar);
                        recent.add(Calendar.DAY_OF_YEAR, -2);
                        Calendar weekCalendar = Calendar.getInstance();
                        DateBuckets.Bucket lastWeek = new DateBuckets.Bucket(stringResources, 2, weekCalendar);
                        lastWeek.add(Calendar.DAY_OF_YEAR, -7);
                        Calendar monthCalendar = Calendar.getInstance();
                        DateBuckets.Bucket lastMonth = new DateBuckets.Bucket(stringResources, 3, monthCalendar);
                        lastMonth.add(Calendar.DAY_OF_YEAR, -28);
                        // Messages older than 28 days but within 366 days get a bucket keyed to
                        // the first day of their month; older ones get one keyed to January 1 of
                        // their year.
                        Calendar yearAgo = Calendar.getInstance();
                        yearAgo.add(Calendar.DAY_OF_YEAR, -366);
                        // moveToNext is evaluated before the limit, so the cursor has been
                        // advanced through these rows before it is handed to the adapter.
                        for (int i = 0; cursor.moveToNext() && i < approxScreenItemCount; i++) {
                            MessageStore store = linksGalleryFragment.messageStore;
                            MediaItem mediaItem = linksGalleryFragment.chatKey;
                            Preconditions.checkNotNull(mediaItem);
                            Message message = store.reader.readMessage(cursor, mediaItem, false);
                            Preconditions.checkNotNull(message);
                            long timestamp = message.timestamp;
                            Calendar messageCalendar = Calendar.getInstance();
                            messageCalendar.setTime(new Date(timestamp));
                            DateBuckets.Bucket bucket;
                            if (messageCalendar.after(recent)) {
                                bucket = recent;
                            } else if (messageCalendar.after(lastWeek)) {
                                bucket = lastWeek;
                            } else if (messageCalendar.after(lastMonth)) {
                                bucket = lastMonth;
                            } else if (messageCalendar.after(yearAgo)) {
                                GregorianCalendar calendar = new GregorianCalendar(messageCalendar.get(Calendar.YEAR), messageCalendar.get(Calendar.MONTH), 1);
                                bucket = new DateBuckets.Bucket(stringResources, 4, calendar);
                            } else {
                                GregorianCalendar calendar = new GregorianCalendar(messageCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
                                bucket = new DateBuckets.Bucket(stringResources, 5, calendar);
                            }
                            // Grouping is by consecutive rows, so it relies on the query returning
                            // rows in time order. A bucket that is not equal to the current one
                            // closes the current one and starts a new count.
                            if (current == null || !current.equals(bucket)) {
                                if (current != null) {
                                    linksGalleryFragment.buckets.add(current);
                                }
                                bucket.count = 0;
                                current = bucket;
                            }
                            current.count++;
                        }
                        // The last open bucket is added after the loop; with zero rows the list
                        // stays empty.
                        if (current != null) {
                            linksGalleryFragment.buckets.add(current);
                        }
                        // The new cursor replaces the old one in the adapter, and the old one is
                        // closed here.
                        Cursor old = linksGalleryFragment.adapter.swapCursor(cursor);
                        if (old != null) {
                            old.close();
                        }
                        MediaItem mediaItem = linksGalleryFragment.chatKey;
                        Preconditions.checkNotNull(mediaItem);
                        // The full pass uses the same chat and query as this load, so its buckets
                        // describe the cursor just installed.
                        linksGalleryFragment.bucketTask = new BucketLoadTask(linksGalleryFragment, mediaItem, str);
                        ((DefaultTaskExecutor) linksGalleryFragment.taskExecutor).execute(linksGalleryFragment.bucketTask, new Void[0]);
                    }
                }
            }
        }
    }

    /**
     * Scans the whole query result to assign every row to a date bucket, and publishes finished
     * buckets in batches to the fragment on the main thread.
     */
    private static class BucketLoadTask extends AsyncTask<Void, List<DateBuckets.Bucket>, Void> {
        public c.f.f.a bucketSignal;
        public final StringResources strings = StringResources.getInstance();
        public final MessageStore messageStore = MessageStore.getInstance();
        public final LinkMessagesStore linkStore = LinkMessagesStore.getInstance();
        public final StorageErrorHandler errorHandler = StorageErrorHandler.INSTANCE;
        public final DateBuckets dateBuckets = new DateBuckets(this.strings);
        public int bucketCount;
        public final String query;
        public final MediaItem chatKey;
        public final WeakReference<LinksGalleryFragment> fragmentRef;

        public BucketLoadTask(LinksGalleryFragment linksGalleryFragment, MediaItem mediaItem, String str) {
            this.fragmentRef = new WeakReference<>(linksGalleryFragment);
            this.chatKey = mediaItem;
            this.query = str;
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            synchronized (this) {
                // Same signal handshake as CursorLoadTask: it is set and cleared under the lock
                // and triggered by cancelAssign.
                this.bucketSignal = new c.f.f.a();
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            ArrayList<DateBuckets.Bucket> pending = new ArrayList<>();
            // The second query is closed by try-with-resources whether the scan finishes, is
            // cancelled or throws.
            try (Cursor cursor = this.linkStore.queryLinks(this.chatKey, this.query, this.bucketSignal)) {
                DateBuckets.Bucket current = null;
                // Cancellation is checked on every row, so a cancelled scan stops early and
                // publishes only what is already pending.
                while (cursor.moveToNext() && !isCancelled()) {
                    Message message = this.messageStore.reader.readMessage(cursor, this.chatKey, false);
                    Preconditions.checkNotNull(message);
                    DateBuckets.Bucket bucket = this.dateBuckets.bucketFor(message.timestamp);
                    // Same consecutive-row grouping as in CursorLoadTask.onPostExecute, but the
                    // bucket for each timestamp comes from DateBuckets.bucketFor.
                    if (current == null || !current.equals(bucket)) {
                        if (current != null) {
                            pending.add(current);
                        }
                        bucket.count = 0;
                        current = bucket;
                    }
                    current.count++;
                    // Report finished buckets at most once a second
                    if (!pending.isEmpty() && 1000L + uptimeMillis < SystemClock.uptimeMillis()) {
                        // Throttled publishing. If the last publish was at t=0 and a bucket
                        // finishes at 400 ms, it waits in pending, and the first row processed
                        // after 1000 ms sends it.
                        uptimeMillis = SystemClock.uptimeMillis();
                        ArrayList<DateBuckets.Bucket> batch = new ArrayList<>(pending);
                        pending.clear();
                        publishProgress(new List[]{batch});
                    }
                }
                // A cancelled scan drops the still-open bucket, whose count may be incomplete.
                if (current != null && !isCancelled()) {
                    pending.add(current);
                }
                // Both publish calls send only non-empty lists, which onProgressUpdate relies on.
                if (!pending.isEmpty()) {
                    publishProgress(new List[]{pending});
                }
            } catch (SQLiteDiskIOException e) {
                // A disk I/O failure is reported to the handler with code 1 and then rethrown.
                this.errorHandler.onError(1);
                throw e;
            } finally {
                synchronized (this) {
                    this.bucketSignal = null;
                }
            }
            Log.i("linksgalleryfragment/all buckets assigned");
            return null;
        }

        /**
         * The first batch clears the provisional buckets before appending. Since batches are never
         * empty, bucketCount is non-zero afterwards, and later batches only append.
         */
        @Override
        public void onProgressUpdate(List<DateBuckets.Bucket>... lists) {
            LinksGalleryFragment linksGalleryFragment = this.fragmentRef.get();
            if (linksGalleryFragment != null) {
                for (List<DateBuckets.Bucket> list : lists) {
                    Log.i("linksgalleryfragment/report bucket " + this.bucketCount + " " + list.size());
                    if (this.bucketCount == 0) {
                        LinksGalleryFragment.clearBuckets(linksGalleryFragment);
                    }
                    // bucketCount is the running total of buckets delivered by this task so far.
                    this.bucketCount = list.size() + this.bucketCount;
                    LinksGalleryFragment.addBuckets(linksGalleryFragment, list);
                }
            }
        }

        /**
         * Same cancel order as cancelLoad: mark the task cancelled, then trigger the signal if a
         * query is running.
         */
        public void cancelAssign() {
            super.cancel(true);
            synchronized (this) {
                if (this.bucketSignal != null) {
                    this.bucketSignal.a();
                }
            }
        }
    }

    /**
     * Cancels both in-flight tasks and starts a fresh cursor load; a new bucket task is started
     * only when that load completes.
     */
    public final void reloadLinks() {
        CursorLoadTask cursorLoadTask = this.cursorTask;
        if (cursorLoadTask != null) {
            cursorLoadTask.cancelLoad();
        }
        BucketLoadTask bucketLoadTask = this.bucketTask;
        if (bucketLoadTask != null) {
            bucketLoadTask.cancelAssign();
        }
        MediaItem mediaItem = this.chatKey;
        // chatKey is set in a(Bundle), so this must not run before the view has been set up.
        Preconditions.checkNotNull(mediaItem);
        // The query is read from the host at call time rather than from this.searchQuery.
        String query = ((MediaGalleryHost) p()).getSearchQuery();
        this.cursorTask = new CursorLoadTask(this, mediaItem, query);
        ((DefaultTaskExecutor) this.taskExecutor).execute(this.cursorTask, new Void[0]);
    }

    /**
     * Does nothing when the fragment has no view, for example when a load finishes after the view
     * is gone.
     */
    public final void showProgress(boolean z) {
        View view = this.K;
        if (view != null) {
            view.findViewById(com.miriza.R.id.progress_bar).setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }
}

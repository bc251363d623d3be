/*
 * Shows a chat's shared documents as a list split into dated sections, loading rows off the main
 * thread and filtering them by the host's search query. a(Bundle) reads the jid, builds the
 * adapter and starts a CursorLoadTask. When that task finishes, onLoadFinished hands its cursor to
 * the DocumentsAdapter, buckets only the rows that fill the first screen, then starts a
 * BucketAssignTask that rebuilds every section from a fresh query and streams the sections back.
 * The buckets list is shared state: the adapter reads section sizes, ids and titles from it, and
 * both tasks change it only from main-thread callbacks. Each new load cancels both running tasks,
 * and K() cancels them again and closes the cursor.
 */
package com.miriza;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.f.j.q;
import c.j.a.g;
import c.j.a.j;

import com.lanvedor.util.Log;
import com.lanvedor.util.MediaFileUtils;

import app.core.AppConfig;
import app.core.AppState;
import app.core.CursorRecyclerAdapter;
import app.core.DocumentClickListener;
import app.core.DocumentsContentObserver;
import app.core.DocumentsCursor;
import app.core.DocumentsMessageObserver;
import app.core.LayoutInflaterHelper;
import app.core.MediaData;
import app.core.MediaGalleryHost;
import app.core.MediaHelper;
import app.core.data.MediaQueries;
import app.core.data.MessageObserver;
import app.core.data.MessageObservers;
import app.core.data.MessageStore;
import app.core.data.StorageErrorHandler;
import app.main.ui.ToastHelper;
import app.core.gallery.DateBuckets;
import app.core.jid.JidFactory;
import app.core.jid.MediaItem;
import app.core.locale.text.DateFormatter;
import app.core.messaging.model.DocumentMessage;
import app.core.messaging.model.MediaMessage;
import app.core.messaging.model.Message;
import app.core.system.StorageState;
import app.core.locale.text.StringResources;
import app.core.util.DefaultTaskExecutor;
import app.core.util.DocumentInfo;
import app.core.util.Preconditions;
import app.core.util.TaskExecutor;
import app.core.util.TextHighlighter;

import shared.app.util.MediaSelection;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as one page of a media gallery through refresh and setSearchQuery; the host is reached
 * through getGalleryHost.
 */
public class DocumentsGalleryFragment extends g implements MediaGallery.GalleryPage {
    public RecyclerView recyclerView;
    public DocumentsAdapter adapter;
    public View emptyView;
    /**
     * At most one load task is tracked; a running one is cancelled before this field is
     * overwritten in loadDocuments.
     */
    public DocumentsGalleryFragment.CursorLoadTask loadTask;
    /**
     * Cancelled in loadDocuments but only replaced in onLoadFinished, after the new cursor has
     * been taken.
     */
    public BucketAssignTask bucketTask;
    public MediaItem jid;
    public final TaskExecutor taskRunner = DefaultTaskExecutor.getInstance();
    public final JidFactory jidFactory = JidFactory.getInstance();
    public final AppState appState = AppState.getInstance();
    public final StringResources stringResources = StringResources.getInstance();
    public final MediaHelper mediaHelper = MediaHelper.getInstance();
    /**
     * Only compared in setSearchQuery to skip needless reloads; the load itself reads the query
     * from the host.
     */
    public String searchQuery = "";
    /**
     * Stays -1 until the first load finishes, and updateVisibility leaves both views untouched
     * while it is -1.
     */
    public int itemCount = -1;
    /**
     * Sections in list order, each holding how many consecutive rows it covers; the adapter's
     * header methods index straight into this list.
     */
    public final ArrayList<DateBuckets.Bucket> buckets = new ArrayList<>();
    public final MessageObservers messageObservers = MessageObservers.INSTANCE;
    public final StorageState storageState = StorageState.getInstance();
    /**
     * Registered in a(Bundle) before the first load and unregistered in K().
     */
    public final MessageObserver messageObserver = new DocumentsMessageObserver(this);

    /**
     * Called from CursorLoadTask.onPostExecute on the main thread with the new cursor, the query
     * it was built for and its row count. The progress bar is hidden even when K is null, but the
     * cursor is only taken while K is non-null.
     */
    public static void onLoadFinished(DocumentsGalleryFragment documentsGalleryFragment, DocumentsCursor cursor, String str, int i) {
        documentsGalleryFragment.showProgress(false);
        if (documentsGalleryFragment.K != null) {
            Log.i("documentsgalleryfragment/onLoadFinished " + i);
            documentsGalleryFragment.itemCount = i;
            documentsGalleryFragment.updateVisibility();
            // Cancels bucketing still running for the previous cursor, so its late batches cannot
            // mix into the list built below.
            BucketAssignTask previousTask = documentsGalleryFragment.bucketTask;
            if (previousTask != null) {
                previousTask.cancelTask();
            }
            documentsGalleryFragment.buckets.clear();
            // Example: a height of 1920 px and a row height of 72 px give 1920 / 72 = 26 in
            // integer division, plus 1, so 27 rows are bucketed now.
            int height = documentsGalleryFragment.K.getHeight();
            Context context = documentsGalleryFragment.t();
            Preconditions.checkNotNull(context);
            // Only the rows that fit on the first screen are bucketed here; the rest is done in the background
            int screenItemCount = height / context.getResources().getDimensionPixelSize(R.dimen.small_list_row_height) + 1;
            Log.i("documentsgalleryfragment/approxScreenItemCount " + screenItemCount);
            StringResources stringResources = documentsGalleryFragment.stringResources;
            // The cut-offs are 2, 7 and 28 days back. Each row is tested against them newest first,
            // so it lands in the most recent range it is after.
            DateBuckets.Bucket lastTwoDays = new DateBuckets.Bucket(stringResources, 1, Calendar.getInstance());
            lastTwoDays.add(Calendar.DAY_OF_YEAR, -2);
            DateBuckets.Bucket lastWeek = new DateBuckets.Bucket(stringResources, 2, Calendar.getInstance());
            lastWeek.add(Calendar.DAY_OF_YEAR, -7);
            DateBuckets.Bucket lastMonth = new DateBuckets.Bucket(stringResources, 3, Calendar.getInstance());
            lastMonth.add(Calendar.DAY_OF_YEAR, -28);
            // Unlike the three fixed sections, the 366-day cut-off is only a boundary. Rows
            // between 28 and 366 days old get a new type-4 bucket dated the first of their month,
            // and older rows get a type-5 bucket dated 1 January of their year.
            Calendar lastYear = Calendar.getInstance();
            lastYear.add(Calendar.DAY_OF_YEAR, -366);
            int scanned = 0;
            DateBuckets.Bucket current = null;
            if (cursor.moveToFirst()) {
                do {
                    Message message = cursor.getMessage();
                    Preconditions.checkNotNull(message);
                    long timestamp = message.timestamp;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(timestamp));
                    // Example: a row 5 days old is not after the 2-day cut-off but is after the
                    // 7-day one, so it joins lastWeek. A row 100 days old from March gets a bucket
                    // dated 1 March of that year.
                    DateBuckets.Bucket bucket = calendar.after(lastTwoDays) ? lastTwoDays : calendar.after(lastWeek) ? lastWeek : calendar.after(lastMonth) ? lastMonth : calendar.after(lastYear) ? new DateBuckets.Bucket(stringResources, 4, new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)) : new DateBuckets.Bucket(stringResources, 5, new GregorianCalendar(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1));
                    // Only consecutive rows merge: a row whose bucket differs from current closes
                    // current into the list and starts a new run, so merging new month and year
                    // buckets depends on Bucket.equals.
                    if (current == null || !current.equals(bucket)) {
                        if (current != null) {
                            documentsGalleryFragment.buckets.add(current);
                        }
                        // A new run starts at zero; the increment below counts its first row.
                        bucket.count = 0;
                        current = bucket;
                    }
                    current.count++;
                    scanned++;
                    // The loop stops when the cursor runs out or once screenItemCount rows are
                    // counted. With an empty cursor it never runs and buckets stays empty.
                    if (!cursor.moveToNext()) {
                        break;
                    }
                } while (scanned < screenItemCount);
            }
            // The loop adds a run only when the next one starts, so the last open run has to be
            // added here.
            if (current != null) {
                documentsGalleryFragment.buckets.add(current);
            }
            // swapCursor returns the previous cursor, or null when the same cursor is passed
            // again, so only a replaced cursor is closed.
            Cursor oldCursor = documentsGalleryFragment.adapter.swapCursor(cursor);
            if (oldCursor != null) {
                oldCursor.close();
            }
            // The bucketing task queries again with the same jid and query, so its sections
            // describe the same rows as this cursor. Its first batch replaces the partial buckets
            // built above.
            documentsGalleryFragment.bucketTask = new BucketAssignTask(documentsGalleryFragment, documentsGalleryFragment.jid, str);
            ((DefaultTaskExecutor) documentsGalleryFragment.taskRunner).execute(documentsGalleryFragment.bucketTask, new Void[0]);
        }
    }

    /**
     * Appends a batch from BucketAssignTask.onProgressUpdate after the sections already present,
     * keeping list order.
     */
    public static void addBuckets(DocumentsGalleryFragment documentsGalleryFragment, List list) {
        documentsGalleryFragment.buckets.addAll(list);
        documentsGalleryFragment.adapter.a.b();
    }

    /**
     * Empties the list before the first background batch, so the first-screen estimate is dropped
     * rather than doubled.
     */
    public static void clearBuckets(DocumentsGalleryFragment documentsGalleryFragment) {
        documentsGalleryFragment.buckets.clear();
        documentsGalleryFragment.adapter.a.b();
    }

    /**
     * Casts the result of p() to MediaGalleryHost, throwing ClassCastException if it does not
     * implement that interface; holders reach selection and search terms through here.
     */
    public static MediaGalleryHost getGalleryHost(DocumentsGalleryFragment documentsGalleryFragment) {
        return (MediaGalleryHost) documentsGalleryFragment.p();
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.documents_gallery, viewGroup, false);
    }

    @Override
    public void refresh() {
        this.adapter.a.b();
    }

    @Override
    public void a(Bundle bundle) {
        this.I = true;
        JidFactory jidFactory = this.jidFactory;
        j activity = p();
        Preconditions.checkNotNull(activity);
        this.jid = JidFactory.getJidExtra(activity, "jid", jidFactory);
        View view = this.K;
        Preconditions.checkNotNull(view);
        this.emptyView = view.findViewById(android.R.id.empty);
        this.recyclerView = view.findViewById(R.id.grid);
        this.adapter = new DocumentsAdapter();
        this.recyclerView.setAdapter(this.adapter);
        q.c(this.recyclerView, true);
        q.c(this.K.findViewById(android.R.id.empty), true);
        // The scroll listener is added only when p() is a MediaGallery; other hosts get none.
        if (p() instanceof MediaGallery) {
            this.recyclerView.addOnScrollListener(((MediaGallery) p()).getScrollListener());
        }
        this.messageObservers.register(this.messageObserver);
        // The progress bar stays visible until onLoadFinished hides it.
        showProgress(true);
        loadDocuments();
    }

    @Override
    public void setSearchQuery(String str) {
        if (!TextUtils.equals(this.searchQuery, str)) {
            this.searchQuery = str;
            loadDocuments();
        }
    }

    @Override
    public void K() {
        super.K();
        this.messageObservers.unregister(this.messageObserver);
        Cursor oldCursor = this.adapter.swapCursor((Cursor) null);
        if (oldCursor != null) {
            oldCursor.close();
        }
        BucketAssignTask assignTask = this.bucketTask;
        if (assignTask != null) {
            assignTask.cancelTask();
            this.bucketTask = null;
        }
        DocumentsGalleryFragment.CursorLoadTask cursorLoadTask = this.loadTask;
        if (cursorLoadTask != null) {
            cursorLoadTask.cancelTask();
            this.loadTask = null;
        }
    }

    @Override
    public void P() {
        this.I = true;
        updateVisibility();
    }

    /**
     * Cancels both tasks before starting a new load, so results for an older query cannot
     * overwrite newer ones. The query is read from the host each time, not from searchQuery.
     */
    public final void loadDocuments() {
        DocumentsGalleryFragment.CursorLoadTask cursorLoadTask = this.loadTask;
        if (cursorLoadTask != null) {
            cursorLoadTask.cancelTask();
        }
        BucketAssignTask assignTask = this.bucketTask;
        if (assignTask != null) {
            assignTask.cancelTask();
        }
        this.loadTask = new DocumentsGalleryFragment.CursorLoadTask(this, this.jid, ((MediaGalleryHost) p()).getSearchQuery());
        ((DefaultTaskExecutor) this.taskRunner).execute(this.loadTask, new Void[0]);
    }

    public final void updateVisibility() {
        // Example: itemCount 0 with storage available shows emptyView, and itemCount 12 with
        // storage unavailable also shows emptyView; only a positive count with storage available
        // shows the list.
        if (this.itemCount != -1) {
            if (this.storageState.isAvailable() && this.itemCount > 0) {
                this.emptyView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    public final void showProgress(boolean z) {
        // Nothing changes when K is null.
        View view = this.K;
        if (view != null) {
            view.findViewById(R.id.progress_bar).setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row for one document. document holds the message last bound and stays null until bind runs,
     * which onLongClick checks.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final View starredStatus;
        public final TextView title;
        public final TextView date;
        public final View bulletSize;
        public final TextView size;
        public final View bulletInfo;
        public final TextView info;
        public final TextView type;
        public DocumentMessage document;
        public final DocumentsGalleryFragment fragment;

        /**
         * Returns false for an unbound row, so the event is not consumed. Otherwise it starts
         * selection with this document, or toggles the document if selection is already on, and
         * returns true.
         */
        public static boolean onLongClick(DocumentViewHolder documentViewHolder, View view) {
            if (documentViewHolder.document == null) {
                return false;
            }
            if (DocumentsGalleryFragment.getGalleryHost(documentViewHolder.fragment).isInSelectionMode()) {
                DocumentsGalleryFragment.getGalleryHost(documentViewHolder.fragment).toggleSelection(documentViewHolder.document);
            } else {
                DocumentsGalleryFragment.getGalleryHost(documentViewHolder.fragment).startSelection(documentViewHolder.document);
            }
            documentViewHolder.fragment.adapter.a.b();
            return true;
        }

        public DocumentViewHolder(View view) {
            super(view);
            this.fragment = DocumentsGalleryFragment.this;
            this.icon = view.findViewById(R.id.icon);
            this.title = view.findViewById(R.id.title);
            this.date = view.findViewById(R.id.date);
            this.size = view.findViewById(R.id.size);
            this.bulletSize = view.findViewById(R.id.bullet_size);
            this.info = view.findViewById(R.id.info);
            this.bulletInfo = view.findViewById(R.id.bullet_info);
            this.type = view.findViewById(R.id.type);
            this.starredStatus = view.findViewById(R.id.starred_status);
            // Clicks go to DocumentClickListener, which receives this holder.
            view.setOnClickListener(new DocumentClickListener(this));
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View clickedView) {
                    return DocumentsGalleryFragment.DocumentViewHolder.onLongClick(DocumentsGalleryFragment.DocumentViewHolder.this, clickedView);
                }
            });
        }

        /**
         * Sets every child view from the message, showing or hiding each optional part in both
         * branches, so a reused row keeps nothing from an earlier document. Titles are highlighted
         * against the host's current search terms.
         */
        public static void bind(DocumentViewHolder documentViewHolder, DocumentMessage documentMessage) {
            documentViewHolder.document = documentMessage;
            documentViewHolder.icon.setImageDrawable(DocumentInfo.getIcon(documentViewHolder.fragment.t(), documentMessage));
            if (TextUtils.isEmpty(documentMessage.title)) {
                documentViewHolder.title.setText(documentViewHolder.fragment.stringResources.getString(R.string.untitled_document));
            } else {
                documentViewHolder.title.setText(TextHighlighter.highlight(documentViewHolder.fragment.t(), documentMessage.title, DocumentsGalleryFragment.getGalleryHost(documentViewHolder.fragment).getSearchTerms(), documentViewHolder.fragment.stringResources));
            }
            MediaData mediaData = documentMessage.mediaData;
            Preconditions.checkNotNull(mediaData);
            // Size and date are shown only when the media has a file. The size is read with
            // File.length at bind time, which gives 0 for a file that no longer exists.
            File file = mediaData.file;
            if (file != null) {
                documentViewHolder.size.setText(ToastHelper.formatSize(documentViewHolder.fragment.stringResources, file.length()));
                documentViewHolder.size.setVisibility(View.VISIBLE);
                documentViewHolder.bulletSize.setVisibility(View.VISIBLE);
            } else {
                documentViewHolder.size.setVisibility(View.GONE);
                documentViewHolder.bulletSize.setVisibility(View.GONE);
            }
            // A pageCount of 0 hides both info and its bullet.
            if (documentMessage.pageCount != 0) {
                documentViewHolder.info.setVisibility(View.VISIBLE);
                documentViewHolder.bulletInfo.setVisibility(View.VISIBLE);
                documentViewHolder.info.setText(DocumentInfo.getInfoText(documentViewHolder.fragment.stringResources, documentMessage));
            } else {
                documentViewHolder.info.setVisibility(View.GONE);
                documentViewHolder.bulletInfo.setVisibility(View.GONE);
            }
            // Type label comes from the file extension, falling back to the mime type
            String typeLabel = MediaFileUtils.getExtension(documentMessage.mediaName).toUpperCase(Locale.US);
            // The mime-type fallback runs only when the extension gives an empty label and a mime
            // type is present; otherwise the label stays as it is.
            if (TextUtils.isEmpty(typeLabel) && !TextUtils.isEmpty(documentMessage.mimeType)) {
                String mimeType = documentMessage.mimeType;
                Preconditions.checkNotNull(mimeType);
                // Locale.US keeps the upper-casing the same on every device locale; under a
                // Turkish locale, for example, a lowercase i would become a dotted capital.
                typeLabel = MediaSelection.extensionForMimeType(mimeType).toUpperCase(Locale.US);
            }
            documentViewHolder.type.setText(typeLabel);
            if (file != null) {
                documentViewHolder.date.setText(DateFormatter.format(documentViewHolder.fragment.stringResources, documentMessage.timestamp, false));
                documentViewHolder.date.setContentDescription(DateFormatter.format(documentViewHolder.fragment.stringResources, documentMessage.timestamp, true));
            } else {
                documentViewHolder.date.setText("");
                documentViewHolder.date.setContentDescription("");
            }
            documentViewHolder.starredStatus.setVisibility(documentMessage.starred ? View.VISIBLE : View.GONE);
            // Selected rows get the multi_selection color. Other rows get the selector drawable
            // back, which resets a row that was selected when last bound.
            if (DocumentsGalleryFragment.getGalleryHost(documentViewHolder.fragment).isSelected(documentMessage)) {
                View itemView = documentViewHolder.itemView;
                Context context = documentViewHolder.fragment.t();
                Preconditions.checkNotNull(context);
                itemView.setBackgroundColor(c.f.b.a.a(context, R.color.multi_selection));
                documentViewHolder.itemView.setSelected(true);
            } else {
                documentViewHolder.itemView.setBackgroundResource(R.drawable.selector_orange_gradient);
                documentViewHolder.itemView.setSelected(false);
            }
        }
    }

    /**
     * Rebuilds every section on a worker thread from a fresh query for the same jid and search,
     * sending finished sections in batches that onProgressUpdate appends on the main thread.
     */
    private static class BucketAssignTask extends AsyncTask<Void, List<DateBuckets.Bucket>, Void> {
        /**
         * Running total of buckets delivered; only its zero value changes behaviour, by clearing
         * the list once.
         */
        public int processedCount;
        /**
         * Set for each run under the task's lock and cleared in finally. cancelTask calls a() on
         * it under the same lock, and does nothing when no query is in progress.
         */
        public c.f.f.a signal;
        public final WeakReference<DocumentsGalleryFragment> fragmentRef;
        public final StorageErrorHandler errorHandler;
        public final DateBuckets dateBuckets;
        public final MessageStore messageStore;
        public final StringResources stringResources;
        public final AppConfig appConfig;
        public final MediaQueries mediaQueries;
        public final MediaItem jid;
        public final String searchQuery;

        public BucketAssignTask(DocumentsGalleryFragment documentsGalleryFragment, MediaItem mediaItem, String str) {
            this.fragmentRef = new WeakReference<>(documentsGalleryFragment);
            this.appConfig = AppConfig.getInstance();
            this.stringResources = StringResources.getInstance();
            this.messageStore = MessageStore.getInstance();
            this.errorHandler = StorageErrorHandler.INSTANCE;
            this.mediaQueries = MediaQueries.getInstance();
            this.dateBuckets = new DateBuckets(this.stringResources);
            this.jid = mediaItem;
            this.searchQuery = str;
        }

        /**
         * cancel(true) marks the task cancelled, which the scan checks on every row; the signal is
         * the one that was passed to queryDocuments.
         */
        public void cancelTask() {
            super.cancel(true);
            synchronized (this) {
                if (this.signal != null) {
                    this.signal.a();
                }
            }
        }

        @Override
        public Void doInBackground(Void[] voidArr) {
            // A task cancelled before it starts skips the query entirely.
            if (isCancelled()) {
                return null;
            }
            synchronized (this) {
                this.signal = new c.f.f.a();
            }
            // Holds the time of the last publish; starting from the task's start means the first
            // batch waits more than a second.
            long uptimeMillis = SystemClock.uptimeMillis();
            ArrayList<DateBuckets.Bucket> pending = new ArrayList<>();
            try {
                DocumentsCursor cursor = new DocumentsCursor(this.appConfig, this.messageStore, this.jid, this.mediaQueries.queryDocuments(this.jid, this.searchQuery, this.signal));
                try {
                    DateBuckets.Bucket current = null;
                    if (cursor.moveToFirst()) {
                        do {
                            if (isCancelled()) {
                                break;
                            }
                            MediaMessage message = cursor.getMessage();
                            Preconditions.checkNotNull(message);
                            Message record = (Message) message;
                            // bucketFor picks the section here, in place of the inline cut-offs
                            // used in onLoadFinished.
                            DateBuckets.Bucket bucket = this.dateBuckets.bucketFor(record.timestamp);
                            if (current == null || !current.equals(bucket)) {
                                if (current != null) {
                                    pending.add(current);
                                }
                                bucket.count = 0;
                                current = bucket;
                            }
                            current.count++;
                            // Hand finished buckets to the UI at most once a second
                            if (!pending.isEmpty() && 1000 + uptimeMillis < SystemClock.uptimeMillis()) {
                                // Example: started at 5000 ms, at 6100 ms with two finished
                                // buckets pending, 6000 < 6100, so both are sent and the clock
                                // resets to 6100. The open current bucket is never sent here,
                                // since it may still grow.
                                uptimeMillis = SystemClock.uptimeMillis();
                                // A copy is published because pending is cleared and reused
                                // straight after, before the main thread reads the batch.
                                ArrayList<DateBuckets.Bucket> batch = new ArrayList<>(pending);
                                pending.clear();
                                publishProgress(batch);
                            }
                        } while (cursor.moveToNext());
                    }
                    // A cancelled scan leaves its open run out.
                    if (!(current == null || isCancelled())) {
                        pending.add(current);
                    }
                    if (!pending.isEmpty()) {
                        publishProgress(pending);
                    }
                } catch (Throwable failure) {
                    try {
                        cursor.close();
                    } catch (Throwable ignored) {
                    }
                    throw failure;
                }
                cursor.close();
            } catch (SQLiteDiskIOException e) {
                // A disk I/O error is reported to errorHandler with 1 before it is rethrown.
                this.errorHandler.onError(1);
                throw e;
            } finally {
                // Clearing signal here means a cancelTask after the query has nothing to call.
                synchronized (this) {
                    this.signal = null;
                }
            }
            Log.i("documentsgalleryfragment/all buckets assigned");
            return null;
        }

        @Override
        public void onProgressUpdate(List<DateBuckets.Bucket>[] listArr) {
            DocumentsGalleryFragment documentsGalleryFragment = this.fragmentRef.get();
            if (documentsGalleryFragment != null) {
                for (List<DateBuckets.Bucket> list : listArr) {
                    Log.i("documentsgalleryfragment/report bucket " + this.processedCount + " " + list.size());
                    if (this.processedCount == 0) {
                        DocumentsGalleryFragment.clearBuckets(documentsGalleryFragment);
                    }
                    int previousCount = this.processedCount;
                    this.processedCount = list.size() + previousCount;
                    DocumentsGalleryFragment.addBuckets(documentsGalleryFragment, list);
                }
            }
        }
    }

    /**
     * Rows come from the cursor, while section counts, ids and titles come from the fragment's
     * buckets list by index.
     */
    public class DocumentsAdapter extends CursorRecyclerAdapter implements StickyHeadersRecyclerView.HeaderAdapter {
        public final ContentObserver contentObserver;
        /**
         * Set from the cursor's count in swapCursor, or 0 without a cursor; b() returns it.
         */
        public int itemCount;
        public final DocumentsGalleryFragment fragment;

        public DocumentsAdapter() {
            super(null);
            this.fragment = DocumentsGalleryFragment.this;
            // Built on a main-looper Handler; swapCursor moves its registration from the old
            // cursor to the new one.
            this.contentObserver = new DocumentsContentObserver(this, new Handler(Looper.getMainLooper()));
        }

        @Override
        public int b() {
            return this.itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
            DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
            MediaMessage message = ((DocumentsCursor) cursor).getMessage();
            Preconditions.checkNotNull(message);
            DocumentViewHolder.bind(documentViewHolder, (DocumentMessage) message);
        }

        @Override
        public int getHeaderCount() {
            return this.fragment.buckets.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            Activity activity = this.fragment.p();
            Preconditions.checkNotNull(activity);
            View inflate = activity.getLayoutInflater().inflate(R.layout.media_gallery_section_row, viewGroup, false);
            inflate.setClickable(false);
            Context context = this.fragment.t();
            Preconditions.checkNotNull(context);
            inflate.setBackgroundColor(c.f.b.a.a(context, R.color.gallery_separator));
            return new SectionViewHolder(inflate);
        }

        @Override
        public long getHeaderId(int i) {
            // The id is the bucket's start time negated; for example, a start of 1,700,000 ms
            // gives -1,700,000, so buckets with distinct start times get distinct ids.
            return -this.fragment.buckets.get(i).getTimeInMillis();
        }

        @Override
        public Cursor swapCursor(Cursor cursor) {
            Cursor previous = this.cursor;
            if (previous != null) {
                previous.unregisterContentObserver(this.contentObserver);
            }
            if (cursor != null) {
                cursor.registerContentObserver(this.contentObserver);
                this.itemCount = cursor.getCount();
            } else {
                this.itemCount = 0;
            }
            Cursor old = this.cursor;
            if (cursor == old) {
                return null;
            }
            if (!(old == null || this.dataSetObserver == null)) {
                old.unregisterDataSetObserver(this.dataSetObserver);
            }
            this.cursor = cursor;
            Cursor current = this.cursor;
            if (current != null) {
                if (this.dataSetObserver != null) {
                    current.registerDataSetObserver(this.dataSetObserver);
                }
                this.rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                this.a.b();
            } else {
                // -1 marks that there is no _id column without a cursor.
                this.rowIdColumn = -1;
                this.dataValid = false;
                this.a.b();
            }
            return old;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int i) {
            ((SectionViewHolder) holder).sectionTitle.setText(this.fragment.buckets.get(i).toString());
        }

        @Override
        public RecyclerView.ViewHolder b(ViewGroup viewGroup, int i) {
            DocumentsGalleryFragment documentsGalleryFragment = this.fragment;
            StringResources stringResources = documentsGalleryFragment.stringResources;
            Activity activity = this.fragment.p();
            Preconditions.checkNotNull(activity);
            return documentsGalleryFragment.new DocumentViewHolder(LayoutInflaterHelper.inflate(stringResources, activity.getLayoutInflater(), R.layout.document_media_item, viewGroup, false));
        }

        @Override
        public int getHeaderItemCount(int i) {
            // How many consecutive rows the section covers, as counted when the buckets were
            // built.
            return this.fragment.buckets.get(i).count;
        }

        @Override
        public void c(RecyclerView.ViewHolder holder, int i) {
            DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
            Cursor current = this.cursor;
            if (current != null && i < current.getCount()) {
                if (!this.dataValid) {
                    throw new IllegalStateException("this should only be called when the cursor is valid");
                }
                if (!this.cursor.moveToPosition(i)) {
                    throw new IllegalStateException("couldn't move cursor to position " + i);
                }
                onBindViewHolder(documentViewHolder, this.cursor);
            }
        }
    }

    /**
     * Header row whose title is set from Bucket.toString() in onBindHeaderViewHolder.
     */
    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView sectionTitle;

        public SectionViewHolder(View view) {
            super(view);
            this.sectionTitle = view.findViewById(R.id.media_section);
        }
    }

    /**
     * Runs the documents query on a worker thread and keeps the cursor and its count for
     * onPostExecute, which passes them to onLoadFinished. cursor stays null if counting failed or
     * the task was cancelled.
     */
    private static class CursorLoadTask extends AsyncTask<Void, Void, Void> {
        public final WeakReference<DocumentsGalleryFragment> fragmentRef;
        public int cursorCount;
        public c.f.f.a signal;
        public final AppConfig appConfig;
        public final MediaItem jid;
        public final MediaQueries mediaQueries;
        public final String searchQuery;
        public DocumentsCursor cursor;
        public final MessageStore messageStore;

        CursorLoadTask(DocumentsGalleryFragment documentsGalleryFragment, MediaItem mediaItem, String str) {
            this.fragmentRef = new WeakReference<>(documentsGalleryFragment);
            this.appConfig = AppConfig.getInstance();
            this.messageStore = MessageStore.getInstance();
            this.mediaQueries = MediaQueries.getInstance();
            this.jid = mediaItem;
            this.searchQuery = str;
        }

        public void cancelTask() {
            super.cancel(true);
            synchronized (this) {
                if (this.signal != null) {
                    this.signal.a();
                }
            }
        }

        @Override
        public Void doInBackground(Void[] voidArr) {
            if (isCancelled()) {
                return null;
            }
            synchronized (this) {
                this.signal = new c.f.f.a();
            }
            try {
                this.cursor = new DocumentsCursor(this.appConfig, this.messageStore, this.jid, this.mediaQueries.queryDocuments(this.jid, this.searchQuery, this.signal));
                try {
                    // Counting runs on the worker thread; if it throws, the cursor is closed and
                    // cleared before the error is rethrown.
                    this.cursorCount = this.cursor.getCount();
                    Log.i("documentsgalleryfragment/loadInBackground " + this.cursorCount);
                } catch (RuntimeException e) {
                    this.cursor.close();
                    this.cursor = null;
                    throw e;
                }
            } finally {
                synchronized (this) {
                    this.signal = null;
                }
            }
            // A task cancelled during the query closes its cursor here, since AsyncTask then calls
            // onCancelled instead of onPostExecute and the cursor would reach no one.
            if (isCancelled()) {
                DocumentsCursor loaded = this.cursor;
                if (loaded != null) {
                    loaded.close();
                    this.cursor = null;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            DocumentsCursor loaded = this.cursor;
            if (loaded != null) {
                DocumentsGalleryFragment documentsGalleryFragment = this.fragmentRef.get();
                if (documentsGalleryFragment != null) {
                    DocumentsGalleryFragment.onLoadFinished(documentsGalleryFragment, loaded, this.searchQuery, this.cursorCount);
                }
            }
        }
    }
}

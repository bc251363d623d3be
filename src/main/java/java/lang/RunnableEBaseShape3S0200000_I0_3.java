/*
 * A single Runnable whose run() switches on an integer kind, casts two untyped slots back to the
 * types stored for that kind, and performs one of fifteen small tasks. These cover pushing search
 * state into data holders, queuing chat messages, removing media items and telling the connection,
 * fanning observer callbacks out, and wrapping a runnable with thread ownership, executor hand-off
 * or thread priority. Cases 2 and 8 post new instances of this class with kinds 1 and 7, so their
 * work finishes on the handler's thread. Kinds outside 0 to 14 do nothing.
 */
package java.lang;

import X.ChatListManager;
import X.ChatMessage;
import X.ChatObserver;
import X.ChatSession;
import X.ConnectionManager;
import X.DeleteMessageRequest;
import X.EventDispatcher;
import X.IteratorWrapper;
import X.JidUtils;
import X.KeyValueStore;
import X.MainHandler;
import X.MediaItem2;
import X.MessageQueue;
import X.ObserverHolder;
import X.ObserverList;
import X.Preconditions;
import X.RemoveMessageRequest;
import X.ResultListener;
import X.SearchQuery;
import X.SearchResult;
import X.StorageIndex;
import X.TaskExecutor;
import X.TextMessage;
import X.ItemCallback;
import X.ThreadOwnedExecutor;
import X.ThreadPriorityConfig;

import android.os.Message;

import com.miriza.search.SearchViewModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RunnableEBaseShape3S0200000_I0_3 extends RunnableEmptyBase implements Runnable {
    // Selects which task run() performs on the two stored objects.
    public final int kind;
    /**
     * Receiver of the task, such as a view model, queue, session, manager or executor; run() casts
     * it according to kind.
     */
    public Object first;
    /**
     * Payload handed to the receiver: a query, message, item, list, collection, callback or
     * runnable.
     */
    public Object second;

    /**
     * Kind 13: run() passes the runnable to the executor's enqueue.
     */
    public RunnableEBaseShape3S0200000_I0_3(TaskExecutor taskExecutor, Runnable runnable) {
        this.kind = 13;
        this.first = taskExecutor;
        this.second = runnable;
    }

    /**
     * Kind 14: run() sets the current thread's priority and then runs the runnable inline.
     */
    public RunnableEBaseShape3S0200000_I0_3(ThreadPriorityConfig threadPriorityConfig, Runnable runnable) {
        this.kind = 14;
        this.first = threadPriorityConfig;
        this.second = runnable;
    }

    /**
     * The caller supplies the kind; run() treats this pair only under 11, which runs the task
     * under the executor's lock, and 12, which calls execute.
     */
    public RunnableEBaseShape3S0200000_I0_3(ThreadOwnedExecutor threadOwnedExecutor, Runnable runnable, int i) {
        this.kind = i;
        this.first = threadOwnedExecutor;
        this.second = runnable;
    }

    /**
     * The caller supplies the kind; run() treats this pair only under 6, 7, 8 and 9.
     */
    public RunnableEBaseShape3S0200000_I0_3(ChatListManager chatListManager, Collection collection, int i) {
        this.kind = i;
        this.first = chatListManager;
        this.second = collection;
    }

    /**
     * Kind 10: each observer is told the callback's item changed.
     */
    public RunnableEBaseShape3S0200000_I0_3(ObserverHolder observerHolder, ItemCallback itemCallback) {
        this.kind = 10;
        this.first = observerHolder;
        this.second = itemCallback;
    }

    /**
     * The caller supplies the kind; run() treats this pair only under 3 and 5.
     */
    public RunnableEBaseShape3S0200000_I0_3(ChatSession chatSession, MediaItem2 mediaItem2, int i) {
        this.kind = i;
        this.first = chatSession;
        this.second = mediaItem2;
    }

    /**
     * The caller supplies the kind; run() treats this pair only under 1, which queues the message,
     * and 2, which filters it first.
     */
    public RunnableEBaseShape3S0200000_I0_3(MessageQueue messageQueue, ChatMessage chatMessage, int i) {
        this.kind = i;
        this.first = messageQueue;
        this.second = chatMessage;
    }

    /**
     * Kind 4: delivers the list to the listener's onResult.
     */
    public RunnableEBaseShape3S0200000_I0_3(ResultListener resultListener, List list) {
        this.kind = 4;
        this.first = resultListener;
        this.second = list;
    }

    /**
     * Kind 0: publishes a new search query to the view model.
     */
    public RunnableEBaseShape3S0200000_I0_3(SearchViewModel searchViewModel, SearchQuery searchQuery) {
        this.kind = 0;
        this.first = searchViewModel;
        this.second = searchQuery;
    }

    @Override
    public final void run() {
        // The kind must match the types stored by the constructor, otherwise the casts below throw
        // ClassCastException.
        switch (this.kind) {
            case 0:
                SearchViewModel searchViewModel = (SearchViewModel) this.first;
                SearchQuery searchQuery = (SearchQuery) this.second;
                // The query is always published; the count and flag updates that follow depend on
                // their pending markers.
                searchViewModel.queryData.update(searchQuery);
                // Each pending marker is consumed once: it is cleared before its value goes out,
                // so a later run with the marker unset leaves count and flag data alone.
                if (searchViewModel.resetCountPending.get()) {
                    searchViewModel.resetCountPending.set(false);
                    searchViewModel.countData.update(Integer.valueOf(0));
                }
                if (searchViewModel.notifyPending.get()) {
                    searchViewModel.notifyPending.set(false);
                    searchViewModel.flagData.update(Boolean.valueOf(true));
                    return;
                }
                return;
            case 1:
                MessageQueue messageQueue = (MessageQueue) this.first;
                ChatMessage chatMessage = (ChatMessage) this.second;
                // Messages are keyed by id, so a second message with an id already pending is
                // dropped and processPending is not called again.
                if (!messageQueue.pendingMessages.containsKey(chatMessage.key.id)) {
                    messageQueue.pendingMessages.put(chatMessage.key.id, chatMessage);
                    messageQueue.processPending();
                    return;
                }
                return;
            case 2:
                MessageQueue queue = (MessageQueue) this.first;
                ChatMessage message = (ChatMessage) this.second;
                // While the settings report disabled, the message is discarded with no further
                // work.
                if (queue.settings.isEnabled()) {
                    if (!(message instanceof TextMessage)) {
                        // Non-text messages are re-posted as kind 1, so the pending map is changed
                        // on the handler's thread.
                        queue.handler.post(new RunnableEBaseShape3S0200000_I0_3(queue, message, 1));
                        return;
                    }
                    String text = ((TextMessage) message).text;
                    // A text message whose text is null is dropped; otherwise only the text is
                    // posted, to a different task class.
                    if (text != null) {
                        queue.handler.post(new RunnableEBaseShape0S1100000_I0(queue, text));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ((ChatSession) this.first).handleItem((MediaItem2) this.second);
                return;
            case 4:
                ((ResultListener) this.first).onResult((List) this.second);
                return;
            case 5:
                ChatSession session = (ChatSession) this.first;
                MediaItem2 item = (MediaItem2) this.second;
                String itemKey = item.id;
                // Items with a null id skip all the steps below, including the result, the
                // dispatch and the request.
                if (itemKey != null) {
                    session.addResult(new SearchResult(itemKey, session.resolver.resolve(itemKey), item));
                    MainHandler mainHandler = session.mainHandler;
                    EventDispatcher eventDispatcher = session.eventDispatcher;
                    RunnableEBaseShape4S0100000_I0_4 dispatchTask = new RunnableEBaseShape4S0100000_I0_4(eventDispatcher, 27);
                    mainHandler.handler.post(dispatchTask);
                    ConnectionManager connectionManager = session.connectionManager;
                    // The session's current entries, fetched with false, are turned into a string
                    // that goes with the removal request.
                    String entries = JidUtils.stringify(session.currentEntries(false));
                    String removedKey = item.id;
                    if (connectionManager.state.isReady()) {
                        // The request is sent only when the connection state is ready; the local
                        // result added above stays either way. Message.obtain takes no target
                        // handler, what 0, arg1 242, arg2 0 and the request as obj.
                        connectionManager.sender.send(Message.obtain(null, 0, 242, 0, new RemoveMessageRequest(entries, removedKey)));
                        return;
                    }
                }
                return;
            case 6:
                ((ChatListManager) this.first).handleItems((Collection) this.second, true);
                return;
            case 7:
                ChatListManager chatListManager = (ChatListManager) this.first;
                Collection collection = (Collection) this.second;
                ObserverList observerList = chatListManager.observers;
                if (observerList != null) {
                    // The observer list must be non-null; a null list falls through to throw null,
                    // which raises NullPointerException.
                    Preconditions.checkMainThread();
                    Iterator it = observerList.items.iterator();
                    while (((IteratorWrapper) it).hasNext()) {
                        ((ChatObserver) ((IteratorWrapper) it).next()).onItemsDeleted(collection);
                    }
                    return;
                }
                throw null;
            case 8:
                ChatListManager manager = (ChatListManager) this.first;
                Collection<MediaItem2> deletedItems = (Collection) this.second;
                // Only items whose id is in the storage index are evicted, removed and announced;
                // the rest are skipped silently.
                for (MediaItem2 deletedItem : deletedItems) {
                    String key = deletedItem.id;
                    if (manager.storageIndex.contains(key)) {
                        manager.cache.evict(key);
                        StorageIndex storageIndex = manager.storageIndex;
                        if (storageIndex != null) {
                            Preconditions.checkBackgroundThread();
                            storageIndex.checkOpen();
                            KeyValueStore keyValueStore = storageIndex.store;
                            // The stored value is read and written back under the same key, and
                            // then the key is removed from the index.
                            keyValueStore.write(key, keyValueStore.read(key));
                            storageIndex.index.remove(key);
                        } else {
                            // A null storage index ends the task here with a NullPointerException,
                            // after the cache has already evicted the key.
                            throw null;
                        }
                        ConnectionManager listConnectionManager = manager.connectionManager;
                        String listEntries = JidUtils.stringifyAll(manager.currentEntries());
                        if (listConnectionManager.state.isReady()) {
                            // One delete request goes out per removed item, with arg1 244, and
                            // only while the connection is ready.
                            listConnectionManager.sender.send(Message.obtain(null, 0, 244, 0, new DeleteMessageRequest(listEntries, key)));
                        }
                    }
                }
                MainHandler listMainHandler = manager.mainHandler;
                // The observer notification is posted once after the loop, as kind 7 with the
                // whole input collection, including items that were skipped.
                RunnableEBaseShape3S0200000_I0_3 notifyTask = new RunnableEBaseShape3S0200000_I0_3(manager, deletedItems, 7);
                listMainHandler.handler.post(notifyTask);
                return;
            case 9:
                ChatListManager listManager = (ChatListManager) this.first;
                Collection updatedItems = (Collection) this.second;
                // Mirrors kind 7, except observers receive onItemsUpdated; a null list throws in
                // the same way.
                ObserverList listObservers = listManager.observers;
                if (listObservers != null) {
                    Preconditions.checkMainThread();
                    Iterator listIterator = listObservers.items.iterator();
                    while (((IteratorWrapper) listIterator).hasNext()) {
                        ((ChatObserver) ((IteratorWrapper) listIterator).next()).onItemsUpdated(updatedItems);
                    }
                    return;
                }
                throw null;
            case 10:
                ObserverHolder observerHolder = (ObserverHolder) this.first;
                ItemCallback itemCallback = (ItemCallback) this.second;
                // A null observer list leads to throw null, as in kinds 7 and 9.
                ObserverList holderObservers = observerHolder.observers;
                if (holderObservers != null) {
                    Preconditions.checkMainThread();
                    Iterator holderIterator = holderObservers.items.iterator();
                    while (((IteratorWrapper) holderIterator).hasNext()) {
                        ((ChatObserver) ((IteratorWrapper) holderIterator).next()).onItemChanged(itemCallback);
                    }
                    return;
                }
                throw null;
            case 11:
                ThreadOwnedExecutor threadOwnedExecutor = (ThreadOwnedExecutor) this.first;
                Runnable runnable = (Runnable) this.second;
                try {
                    // The thread id is recorded while the task runs; finally resets it to -1 and
                    // calls onTaskDone even when the runnable throws.
                    threadOwnedExecutor.ownerThreadId = Thread.currentThread().getId();
                    // The runnable runs holding the executor's lock, so it excludes other code
                    // that synchronizes on the same lock.
                    synchronized (threadOwnedExecutor.lock) {
                        runnable.run();
                    }
                    return;
                } finally {
                    threadOwnedExecutor.ownerThreadId = -1;
                    threadOwnedExecutor.onTaskDone();
                }
            case 12:
                ((ThreadOwnedExecutor) this.first).execute((Runnable) this.second);
                return;
            case 13:
                ((TaskExecutor) this.first).enqueue((Runnable) this.second);
                return;
            case 14:
                ThreadPriorityConfig threadPriorityConfig = (ThreadPriorityConfig) this.first;
                Runnable task = (Runnable) this.second;
                // The priority applies to whichever thread runs this task and is not restored
                // afterwards.
                android.os.Process.setThreadPriority(threadPriorityConfig.priority);
                task.run();
                return;
            default:
                return;
        }
    }
}

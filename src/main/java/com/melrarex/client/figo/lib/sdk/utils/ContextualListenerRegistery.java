/*
 * Keeps listeners grouped by the Activity they were registered against and hands back, by type,
 * only those whose Activity is still alive. The first registration hooks this singleton into the
 * application's lifecycle callbacks; after that, creation adds an Activity to the alive set, and
 * destruction removes both its alive entry and its listener list. Both the map and the set have
 * weak keys, so an Activity that is garbage collected also drops out without a destroy callback.
 * Registration and lookup are synchronized on the singleton, and lookup only reads, copying
 * matches into a new typed array.
 */
package com.melrarex.client.figo.lib.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 按Activity保存listener，只返回仍然存活的Activity上注册的listener。
 */

public class ContextualListenerRegistery implements
        Application.ActivityLifecycleCallbacks {

    /**
     * Set once the callbacks are registered with the Application, so later registrations do not
     * add this object again.
     */
    private boolean registed = false;
    private static ContextualListenerRegistery instance;

    /**
     * Listener list per Activity; the weak keys let a collected Activity's listeners go with it.
     */
    private Map<Activity, ListenerList> map = new WeakHashMap<>();
    /**
     * Activities seen as created and not yet destroyed; lookup skips map entries whose key is
     * absent here.
     */
    private Set<Activity> aliveSet = Collections.newSetFromMap(new WeakHashMap<>());

    private ContextualListenerRegistery() {
    }

    /**
     * Called only from the synchronized register method, so the flag check and set happen under
     * the instance lock. Adding a live Activity here covers one created before the callbacks were
     * registered, whose onActivityCreated was never seen.
     */
    private void ensureRegisted(Activity activity) {
        if (!registed) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            registed = true;
        }
        if (!activity.isDestroyed()) {
            aliveSet.add(activity);// 将activity加入aliveSet
        }
    }

    public static ContextualListenerRegistery instance() {
        if (instance == null)
            synchronized (ContextualListenerRegistery.class) {
                if (instance == null) {
                    instance = new ContextualListenerRegistery();
                }
            }
        return instance;
    }

    /**
     * Walks every map entry, skips keys not in the alive set, and keeps each listener that is an
     * instance of listenerClass, including subclasses and implementers. Example: two alive
     * Activities holding a Runnable and a String, asked for Runnable, give a one-element Runnable
     * array; no match gives an empty array, not null.
     */
    public synchronized <T> T[] getAcvitedListenersForActivity(Class<T> listenerClass) {
        List<T> list = new ArrayList<T>();

        for (Map.Entry<Activity, ListenerList> entry : map.entrySet()) {
            Activity ac = entry.getKey();
            if (ac == null || ! aliveSet.contains(ac)) {
                continue;
            } else {
                ListenerList ll = entry.getValue();
                for (Object o : ll.getList()) {
                    if (listenerClass.isInstance(o))
                        list.add((T) o);
                }
            }
        }
        // Array.newInstance builds an array of the real component type, so the cast to T[] holds
        // at runtime; its exact size lets toArray fill it in place.
        return (T[]) list.toArray((T[]) Array.newInstance(listenerClass, list.size()));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 将activity 加入 aliveSet
        aliveSet.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Removing the map entry here releases the listeners at once rather than waiting for
     * collection; the map access is locked to match register and lookup.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // 从activity alive set 从移除
        aliveSet.remove(activity);
        synchronized (this) {
            map.remove(activity);
        }
    }

    /**
     * Listeners are appended with no duplicate check, so registering the same one twice makes
     * lookup return it twice.
     */
    public synchronized void registerListenerForActivity(Activity ac, Object listener) {
        ensureRegisted(ac);
        ListenerList ll = map.get(ac);
        if (ll == null) {
            ll = new ListenerList();
            map.put(ac, ll);
        }
        ll.add(listener);
    }

    /**
     * Mutable holder whose getList returns the stored list itself, so callers see and change the
     * same list.
     */
    private static class ListenerList {
        private List<Object> list = new ArrayList<>();

        public void add(Object listener) {
            list.add(listener);
        }

        public List<Object> getList() {
            return list;
        }

        public void setList(List<Object> list) {
            this.list = list;
        }
    }
}

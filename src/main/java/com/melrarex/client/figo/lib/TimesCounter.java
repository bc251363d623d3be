/*
 * Holds the target count and the listener; subclasses keep the actual count and pass it to
 * isOnTimes and onTimes. The listener is notified only on an exact match.
 */
package com.melrarex.client.figo.lib;

public abstract class TimesCounter<T> implements ITimesCounter<T> {

    private int targetTimes;
    private OnTimes<T> onTimes;

    public TimesCounter(int targetTimes, OnTimes<T> onTimes) {
        this.targetTimes = targetTimes;
        this.onTimes = onTimes;
    }

    protected boolean isOnTimes(T target, int count) {
        return count == targetTimes;
    }

    protected void onTimes(T target, int count) {
        if (count == targetTimes) {
            onTimes.onTimes(target, count);
        }
    }
}

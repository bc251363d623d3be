/*
 * Keeps one in-memory count shared by every target and moves it by one per call. The inherited
 * onTimes callback fires when the count equals the target.
 */
package com.melrarex.client.figo.lib;

public class MemoryTimesCounter<T> extends TimesCounter<T> {

    private int times = 0;

    public MemoryTimesCounter(int targetTimes, OnTimes<T> onTimes) {
        super(targetTimes, onTimes);
    }

    @Override
    public void decrease(T target) {
        if (isOnTimes(target)) {
            return;
        }
        int count = --times;
        onTimes(target, count);
    }

    @Override
    public void increase(T target) {
        if (isOnTimes(target)) {
            return;
        }
        // The count freezes once it hits the target. For example, with target 2 the count goes 0,
        // 1, 2, the callback fires once, and later increase or decrease calls are ignored.
        int count = ++times;
        onTimes(target, count);
    }

    @Override
    public boolean isOnTimes(T target) {
        return isOnTimes(target, times);
    }

}

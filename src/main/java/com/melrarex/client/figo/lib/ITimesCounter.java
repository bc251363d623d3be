/*
 * Counter contract: raise or lower a count and report, via OnTimes, when it reaches a target.
 */
package com.melrarex.client.figo.lib;

public interface ITimesCounter<T> {

    void increase(T target);

    void decrease(T target);

    boolean isOnTimes(T target);

    interface OnTimes<T> {
        void onTimes(T target, int count);
    }
}

package com.dorraro.traffic.report;

import android.os.Parcelable;

/**
 * Reports the steps of one promoted ad (shown, clicked, install page ...) under its own event
 * name; parcelable so it can travel with the install flow.
 */
public abstract class AdReporter implements Parcelable {

    public abstract String getEvent();

    public abstract void report(int action);
}

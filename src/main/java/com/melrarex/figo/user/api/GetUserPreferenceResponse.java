/*
 * Returns a user's stored preferences with the inherited status: gender preference, language,
 * description, extra, regional preference, interest and a list of signal server strings, each
 * behind a plain getter and setter.
 */
package com.melrarex.figo.user.api;

import java.util.ArrayList;

public class GetUserPreferenceResponse extends BaseResponse {
    /**
     * An int, so it reads 0 when never set, while the string fields read null.
     */
    int genderPref;
    String language;
    String description;
    String extra;
    String regionalPref;
    String interest;
    /**
     * getSignalServer returns the held reference itself and setSignalServer stores the caller's
     * list, so changes on either side are shared.
     */
    ArrayList<String> signalServer;

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public int getGenderPref() {
        return genderPref;
    }

    public String getInterest() {
        return interest;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegionalPref() {
        return regionalPref;
    }

    public ArrayList<String> getSignalServer() {
        return signalServer;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGenderPref(int genderPref) {
        this.genderPref = genderPref;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRegionalPref(String regionalPref) {
        this.regionalPref = regionalPref;
    }

    public void setSignalServer(ArrayList<String> signalServer) {
        this.signalServer = signalServer;
    }
}

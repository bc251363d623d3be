/*
 * Carries profile changes (language ability, interest, profile URL and self description) on top of
 * the token, device and locale fields inherited from BaseRequest, with plain accessors and no
 * checks.
 */
package com.melrarex.figo.user.api;

public class ChangeUserProfileRequest extends BaseRequest {
    /**
     * All four fields are plain strings with no validation here, and an unset field stays null.
     */
    String languageAbility;
    String interest;
    String profileUrl;
    String selfDescription;
    public String getInterest() {
        return interest;
    }

    public String getLanguageAbility() {
        return languageAbility;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getSelfDescription() {
        return selfDescription;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setLanguageAbility(String languageAbility) {
        this.languageAbility = languageAbility;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setSelfDescription(String selfDescription) {
        this.selfDescription = selfDescription;
    }
}

/*
 * Login payload with the login type and the user's id at that provider, plus name, email,
 * birthday, gender, language and icon URL, on top of BaseRequest's fields. isValid is the only
 * logic and gates the request on three fields.
 */
package com.melrarex.figo.user.api;

public class LoginRequest extends BaseRequest {
    /**
     * Equals the literal that isValid compares loginType against.
     */
    public static final String TYPE_FB = "fb";

    String loginType;
    String userId3rdParty;  // user id at the login provider
    String name;
    String email;
    /**
     * Primitive, so an absent value reads as 0, and no unit is fixed here.
     */
    long birthday;
    int gender;
    String language;
    String profileIconUrl;

    public long getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getLanguage() {
        return language;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getName() {
        return name;
    }

    public String getProfileIconUrl() {
        return profileIconUrl;
    }

    public String getUserId3rdParty() {
        return userId3rdParty;
    }

    /**
     * True only when userId3rdParty is non-null, loginType equals "fb" and the inherited device id
     * is non-null. A null loginType fails because equals is called on the literal, and name, email
     * and the rest are not checked.
     */
    public boolean isValid() {
        return userId3rdParty!=null
                && "fb".equals(this.loginType)
                && getDeviceId() != null;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileIconUrl(String profileIconUrl) {
        this.profileIconUrl = profileIconUrl;
    }

    public void setUserId3rdParty(String userId3rdParty) {
        this.userId3rdParty = userId3rdParty;
    }
}

/*
 * Login result with access token and expiry, name, icon URL, role, user id and a first-time flag,
 * plus the inherited status. isValid checks only the token and its expiry.
 */
package com.melrarex.figo.user.api;

public class LoginResponse extends BaseResponse {
    /**
     * Unrelated to BaseRequest's field of the same name, since responses extend BaseResponse.
     */
    String accessToken;
    long expiredTime;
    String name;
    String profileIconUrl;
    int role;
    String userId;
    /**
     * An int rather than a boolean, and the values it takes are not fixed here.
     */
    int firstTimeLogin;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public int getFirstTimeLogin() {
        return firstTimeLogin;
    }

    public String getName() {
        return name;
    }

    public String getProfileIconUrl() {
        return profileIconUrl;
    }

    public int getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Requires a positive expiredTime and a non-null accessToken. A zero expiredTime, the default
     * when never set, fails even if a token is present.
     */
    public boolean isValid() {
        return expiredTime > 0
                && accessToken != null
                ;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setFirstTimeLogin(int firstTimeLogin) {
        this.firstTimeLogin = firstTimeLogin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileIconUrl(String profileIconUrl) {
        this.profileIconUrl = profileIconUrl;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

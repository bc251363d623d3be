package com.melrarex.client.figo.lib.sdk.login;

import android.net.Uri;

/**
 * The signed-in user as the login server answered: the token and when it runs out (milliseconds
 * since 1970), the server's user id and role, and who the user is at the caller's side.
 */
public class LoginInfo {
    String name;
    String profileIconUri;
    String accessToken;
    long tokenExpireTime;
    String loginType;
    String userId3rdParty;
    String userId;
    int userRole;

    public boolean isExpired() {
        return System.currentTimeMillis() >= tokenExpireTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileIconUri(Uri profileIconUri) {
        this.profileIconUri = profileIconUri == null ? null : profileIconUri.toString();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTokenExpireTime(long tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setUserId3rdParty(String userId3rdParty) {
        this.userId3rdParty = userId3rdParty;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}

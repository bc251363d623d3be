/*
 * Holds the fields every request carries (access token, device id, country code and language code)
 * behind plain getters and setters that subclasses inherit.
 */
package com.melrarex.figo.user.api;

public class BaseRequest {
    String accessToken;
    /**
     * Package-private; LoginRequest.isValid reads it via getDeviceId and rejects a null value.
     */
    String deviceId;
    String ccode;           // country code
    String lcode;           // language code

    public String getAccessToken() {
        return accessToken;
    }

    public String getCcode() {
        return ccode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLcode() {
        return lcode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLcode(String lcode) {
        this.lcode = lcode;
    }
}

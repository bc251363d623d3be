/*
 * Response root whose status starts at StatusCode.OK.code(), which is 0, until set.
 */
package com.melrarex.figo.user.api;

public class BaseResponse {
    int status = StatusCode.OK.code();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

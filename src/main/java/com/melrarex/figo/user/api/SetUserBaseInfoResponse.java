/*
 * Adds nothing to BaseResponse, so only the status code is returned.
 */
package com.melrarex.figo.user.api;

public class SetUserBaseInfoResponse extends BaseResponse {
}

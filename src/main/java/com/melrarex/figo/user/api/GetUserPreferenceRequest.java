/*
 * Adds no fields, so only the inherited token, device and locale travel.
 */
package com.melrarex.figo.user.api;

public class GetUserPreferenceRequest extends BaseRequest {
}

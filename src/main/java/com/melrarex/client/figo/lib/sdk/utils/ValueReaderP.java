/*
 * Supplies a value computed from one parameter of type P.
 */
package com.melrarex.client.figo.lib.sdk.utils;

public interface ValueReaderP<T, P> {
    T read(P param);
}

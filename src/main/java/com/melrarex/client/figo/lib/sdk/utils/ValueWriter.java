/*
 * Stores a value; ValueCache passes each saved value to it.
 */
package com.melrarex.client.figo.lib.sdk.utils;

public interface ValueWriter<T> {

    void write(T value);
}

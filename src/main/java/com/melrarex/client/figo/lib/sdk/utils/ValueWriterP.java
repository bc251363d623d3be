/*
 * Stores a value against one parameter, which is given first.
 */
package com.melrarex.client.figo.lib.sdk.utils;

public interface ValueWriterP<T, P> {
    void write(P param, T value);
}

/*
 * Supplies a value with no arguments; ValueCache calls it lazily to fill itself.
 */
package com.melrarex.client.figo.lib.sdk.utils;

public interface ValueReader<T> {

    T read();

}

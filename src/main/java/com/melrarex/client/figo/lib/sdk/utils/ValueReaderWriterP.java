/*
 * Combines the parameterised reader and writer for one value type and parameter type.
 */
package com.melrarex.client.figo.lib.sdk.utils;

public interface ValueReaderWriterP<T, P> extends ValueReaderP<T, P>, ValueWriterP<T, P> {
}

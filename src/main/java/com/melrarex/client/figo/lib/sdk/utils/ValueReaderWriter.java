/*
 * Combines ValueReader and ValueWriter for one value type, as PreferenceReaderWriter implements.
 */
package com.melrarex.client.figo.lib.sdk.utils;

public interface ValueReaderWriter<T> extends ValueReader<T>, ValueWriter<T> {
}

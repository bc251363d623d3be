/*
 * Holds a value loaded lazily from a reader and optionally written through a writer. getValue
 * reads on the first call under the instance lock and keeps the result. A null read leaves the
 * cache empty, so the reader runs again on the next call. save replaces the cached value, then
 * passes it to the writer, which must be set first.
 */
package com.melrarex.client.figo.lib.sdk.utils;

public class ValueCache<T> {

    private ValueReader<T> valueReader;
    private ValueWriter<T> valueWriter;

    private T value;

    public ValueCache(ValueReader<T> valueReader) {
        this.valueReader = valueReader;
    }

    public ValueCache(ValueReader<T> valueReader, ValueWriter<T> valueWriter) {
        this.valueReader = valueReader;
        this.valueWriter = valueWriter;
    }

    public T getValue() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = valueReader.read();
                }
            }
        }
        return value;
    }

    public void save(T value) {
        this.value = value;
        synchronized (this) {
            valueWriter.write(value);
        }
    }

    public void setValueWriter(ValueWriter<T> valueWriter) {
        this.valueWriter = valueWriter;
    }
}

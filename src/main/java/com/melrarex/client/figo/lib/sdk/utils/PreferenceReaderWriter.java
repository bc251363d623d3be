/*
 * Adapts one key of a preferences file to the read/write interface, with String, Boolean and
 * Integer variants. Each instance holds the context, wrapper, key and a default returned when the
 * key is absent. Reads and writes go straight to the wrapper with no caching. The static get
 * method picks the variant from a Class token.
 */
package com.melrarex.client.figo.lib.sdk.utils;

import android.content.Context;

public abstract class PreferenceReaderWriter<T> implements ValueReaderWriter<T> {

    protected String key;
    protected Context context;
    protected PreferenceWrapper wrapper;
    protected T defaultValue;

    public PreferenceReaderWriter(Context context, PreferenceWrapper wrapper, String
            key, T defaultValue) {
        super();
        this.key = key;
        this.context = context;
        this.wrapper = wrapper;
        this.defaultValue = defaultValue;
    }

    /**
     * Fetches the shared wrapper for the file name through the factory and uses a null default, so
     * reading a missing key yields null.
     */
    public PreferenceReaderWriter(Context context, String name, String key) {
        this(context, PreferenceWrapperFactory.getPreferenceWrapper(name), key, null);
    }

    /**
     * Matches the boxed class exactly; primitive tokens such as boolean.class, and any other type,
     * fall through to the IllegalStateException. Each cast holds because its branch builds the
     * variant whose type equals clazz.
     */
    public static <R> PreferenceReaderWriter<R> get(Context context, PreferenceWrapper wrapper, String key, R defaultValue, Class<R> clazz) {
        if (String.class.equals(clazz)) {
            return (PreferenceReaderWriter<R>) new StringPW(context, wrapper, key, (String) defaultValue);
        } else if (Boolean.class.equals(clazz)) {
            return (PreferenceReaderWriter<R>) new BooleanRW(context, wrapper, key, (Boolean) defaultValue);
        } else if (Integer.class.equals(clazz)) {
            return (PreferenceReaderWriter<R>) new IntegerRW(context, wrapper, key, (Integer) defaultValue);
        }
        throw new IllegalStateException("Unsupported PreferenceReaderWriter type:" + clazz);
    }

    public static class BooleanRW extends PreferenceReaderWriter<Boolean> {

        public BooleanRW(Context context, PreferenceWrapper wrapper, String key, Boolean defaultValue) {
            super(context, wrapper, key, defaultValue);
        }

        @Override
        public Boolean read() {
            // The default is unboxed here, so this variant needs a non-null default; write
            // likewise unboxes its value.
            return wrapper.getBoolean(context, key, defaultValue.booleanValue());
        }

        @Override
        public void write(Boolean value) {
            wrapper.saveBoolean(context, key, value.booleanValue());
        }

    }

    public static class StringPW extends PreferenceReaderWriter<String> {

        public StringPW(Context context, PreferenceWrapper wrapper, String key, String
                defaultValue) {
            super(context, wrapper, key, defaultValue);
        }


        public StringPW(Context context, String name, String key) {
            super(context, name, key);
        }


        @Override
        public String read() {
            // The default is passed as is, so a null default returns null for a missing key.
            return wrapper.getString(context, key, defaultValue);
        }

        @Override
        public void write(String value) {
            wrapper.saveString(context, key, value);
        }


    }

    public static class IntegerRW extends PreferenceReaderWriter<Integer> {

        public IntegerRW(Context context, PreferenceWrapper wrapper, String key, Integer defaultValue) {
            super(context, wrapper, key, defaultValue);
        }

        @Override
        public Integer read() {
            // Same as the Boolean variant: the default is unboxed, so it must not be null.
            return wrapper.getInt(context, key, defaultValue.intValue());
        }

        @Override
        public void write(Integer value) {
            // saveInt takes an int, so the value is unboxed on the way.
            wrapper.saveInt(context, key, value);
        }

    }

}

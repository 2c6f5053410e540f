/*
 * Provides one shared Gson, built on the first call under a class lock. It writes nulls, reads and
 * writes dates with the pattern year-month-day, a literal T, then hours:minutes:seconds, and sends
 * every String value through an adapter. That adapter reads a JSON null as "" and writes a Java
 * null as "". Any other type keeps Gson's own handling.
 */
package com.fenvenor.yhdc.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class JsonUtil {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtil.class) {
                if (gson == null) {
                    gson = new GsonBuilder()
                            // 字符串的null转换为""
                            .registerTypeAdapterFactory(new StringAdapterFactory())
                            // 设置日期格式
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .serializeNulls()
                            .create();
                }
            }
        }
        return gson;
    }

    /**
     * 将 null 转为 ""
     */
    public static class StringAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The adapter is returned only when the raw type is exactly String; returning null
            // makes Gson fall back to its default adapter for every other type.
            Class<T> rawType = (Class<T>) type.getRawType();
            return rawType == String.class ? (TypeAdapter<T>) new NullToEmptyStringAdapter() : null;
        }
    }

    public static class NullToEmptyStringAdapter extends TypeAdapter<Object> {
        @Override
        public Object read(JsonReader reader) throws IOException {
            return readString(reader);
        }

        @Override
        public void write(JsonWriter writer, Object value) throws IOException {
            if (value == null) {
                // Even with serializeNulls on, a null String field is written as "" rather than as
                // JSON null.
                writer.value("");
                return;
            }
            writer.value(value.toString());
        }

        public String readString(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString also accepts a JSON number and returns it as text; other tokens that are
            // not strings make it throw.
            return reader.nextString();
        }
    }
}

/*
 * Gson adapter that writes each Date as a yyyy-MM-dd HH:mm:ss string in the device's default time
 * zone, which is the form DateDeserializer reads back.
 */
package com.ixvoro.android.v6app.app.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gson 日期输出：yyyy-MM-dd HH:mm:ss
 */
public class DateSerializer implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Milliseconds are dropped, so a round trip through DateDeserializer truncates to the
        // whole second. The formatter is created per call because SimpleDateFormat isn't
        // thread-safe.
        return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(src));
    }
}

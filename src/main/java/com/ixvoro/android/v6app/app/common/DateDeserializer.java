/*
 * Gson adapter that turns a JSON value into a Date. An all-digit string, optionally negative, is
 * read as epoch milliseconds; anything else must match yyyy-MM-dd HH:mm:ss in the device's default
 * time zone.
 */
package com.ixvoro.android.v6app.app.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gson 日期读取：yyyy-MM-dd HH:mm:ss，或毫秒数
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String text = json.getAsString();
        // For example, "-1500" becomes 1.5 seconds before the epoch. A digit string beyond the
        // long range makes parseLong throw NumberFormatException.
        if (text.matches("-?\\d+")) {
            return new Date(Long.parseLong(text));
        }
        try {
            // A new formatter is made on each call because SimpleDateFormat can't be shared across
            // threads. parse also accepts text with trailing characters after a valid prefix.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            // Wrapping the error makes Gson report a bad date as a parse error.
            throw new JsonParseException(e);
        }
    }
}

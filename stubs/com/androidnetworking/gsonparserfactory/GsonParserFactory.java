// Stand-in for Fast Android Networking's GsonParserFactory: answers and JSON bodies through the given Gson.
package com.androidnetworking.gsonparserfactory;

import com.androidnetworking.interfaces.Parser;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonParserFactory extends Parser.Factory {

    private final Gson gson;

    public GsonParserFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Object getObject(String text, Type type) {
        return gson.fromJson(text, type);
    }

    @Override
    public String getString(Object object) {
        return gson.toJson(object);
    }
}

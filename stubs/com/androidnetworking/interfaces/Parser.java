// Stand-in for Fast Android Networking's parser hook (com.androidnetworking.interfaces.Parser): turns an answer
// into the type asked for and an object into a JSON request body.
package com.androidnetworking.interfaces;

import java.lang.reflect.Type;

public interface Parser {

    abstract class Factory {
        public abstract Object getObject(String text, Type type);

        public abstract String getString(Object object);
    }
}

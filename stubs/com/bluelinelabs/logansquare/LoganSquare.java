// Stand-in for LoganSquare (com.bluelinelabs:logansquare), which no registry here serves:
// only parse(String, Class) that JsonDeserializer calls, done with Gson.
package com.bluelinelabs.logansquare;

import com.google.gson.Gson;

public final class LoganSquare {
    private static final Gson GSON = new Gson();

    private LoganSquare() {
    }

    public static <E> E parse(String jsonString, Class<E> jsonObjectClass) throws java.io.IOException {
        try {
            return GSON.fromJson(jsonString, jsonObjectClass);
        } catch (RuntimeException e) {
            throw new java.io.IOException(e);
        }
    }
}

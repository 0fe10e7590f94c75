/*
 * Static factories produce GsonFactory instances, a Converter.Marker subtype; createDefault
 * forwards a freshly built default Gson to create, which calls the private constructor.
 */
package com.selterel.msg.gson;

import com.google.gson.Gson;
import com.selterel.chat.convert.Converter;

public class GsonFactory extends Converter.Marker{



    private GsonFactory(Gson gson) {
    }

    public static GsonFactory createDefault() {
        return create(new Gson());
    }

    public static GsonFactory create(Gson gson) {
        return new GsonFactory(gson);
    }
}

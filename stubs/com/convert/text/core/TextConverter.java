// Stand-in for the vendor text-conversion SDK (com.convert.text.core.TextConverter), which is not served.
// init(create()) is the only use (tvsports CommonApplication); nothing is converted.
package com.convert.text.core;

public class TextConverter {

    public static TextConverter create() {
        return new TextConverter();
    }

    public static void init(TextConverter converter) {
    }
}

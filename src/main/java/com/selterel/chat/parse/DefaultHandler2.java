/*
 * Fallback handler whose parsed data is the raw message text, unchanged.
 */
package com.selterel.chat.parse;

/**
 * @原样返回消息内容
 */
public class DefaultHandler2 extends AbstractParseHandler {

    @Override
    protected Object parseData(String raw) {
        identity(raw);
        return raw;
    }

    protected String identity(String raw) {
        return raw;
    }
}

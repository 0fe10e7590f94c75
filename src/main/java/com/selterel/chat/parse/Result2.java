/*
 * Typed parse outcome sent to listeners. AbstractParseHandler sets tag to the raw message text.
 */
package com.selterel.chat.parse;

import android.text.TextUtils;

public class Result2<T> {
    private String type;
    private String tag;
    private T data;

    public Result2(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    /**
     * Requires both a non-empty type and non-null data. AbstractParseHandler discards results that
     * fail this check.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(type) && data != null;
    }

    @Override
    public String toString() {
        return "Result{"
                + "type='" + type + '\''
                + ", data=" + data + '}';
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFlag(boolean flagged) {
    }
}

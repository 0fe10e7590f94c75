package com.zalnera.atv.sports.model.itemlist;

/**
 * One entry of a side list: its type, its text and the parameter its page loads with.
 */
public class BaseItem {
    private final int type;
    private final String text;
    private final String param;

    public BaseItem(int type, String text, String param) {
        this.type = type;
        this.text = text;
        this.param = param;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getParam() {
        return param;
    }
}

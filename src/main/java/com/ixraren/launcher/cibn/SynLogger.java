package com.ixraren.launcher.cibn;

/**
 * Answer of the CIBN log sync requests (login, movie detail), parsed from XML: the record id and
 * the result text ("success" when accepted).
 */
public class SynLogger {

    private String id;
    private String result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

/*
 * Holds a last date and a last version as two strings and renders them as a JSON-like object in
 * toString.
 */
package com.ixraren.tvsports.cnsa;

public class TempBean {
    private String lastDate;
    private String lastVersion;

    public TempBean() {
    }

    public TempBean(String lastDate, String lastVersion) {
        this.lastDate = lastDate;
        this.lastVersion = lastVersion;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    /**
     * Builds the text by hand with no escaping, so a quote inside a value is copied as is, and a
     * null field appears as null between quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"lastDate\":\"").append(lastDate).append('\"');
        sb.append(",\"lastVersion\":\"").append(lastVersion).append('\"');
        sb.append('}');
        return sb.toString();
    }
}

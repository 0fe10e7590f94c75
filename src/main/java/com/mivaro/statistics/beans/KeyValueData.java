/*
 * Pairs a name with a value and writes them as one record: the name, then a pipe, then the value
 * run through base64Encode; getValue returns the raw value.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatisticsUtils;

public final class KeyValueData {

    private String name;
    private String value;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(name);
        buffer.append("|");
        buffer.append(StatisticsUtils.base64Encode(value));
        return buffer.toString();
    }

    public final String getValue() {
        return value;
    }

}

package com.zalnera.tvbip.keylog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the BIP key logs that BipKeyLogFactory creates by log type. The log type is the record's
 * type id; metaMaps holds the parameters of the last toEntries call (what was sent).
 */
public abstract class BipKeyLog extends KeyLogRecord {

    protected LinkedHashMap<String, String> metaMaps = null;

    public abstract int getLogType();

    @Override
    public int getTypeId() {
        return getLogType();
    }

    @Override
    public Map.Entry<String, String>[] toEntries() {
        Map.Entry<String, String>[] entries = super.toEntries();
        metaMaps = params;
        return entries;
    }
}

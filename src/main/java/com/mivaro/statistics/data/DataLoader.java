package com.mivaro.statistics.data;

import android.content.Context;

import com.mivaro.statistics.beans.KeyValueData;
import com.mivaro.statistics.tools.StatisticsLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ANR traces the system wrote (/data/anr/traces.txt) for this app. Each trace starts
 * with a "----- pid N at TIME -----" line; that line is its tag, and the trace whose tag was
 * already reported (the saved "anrTag") is left out.
 */
public final class DataLoader {

    static final String TRACES = "/data/anr/traces.txt";

    private DataLoader() {
    }

    /**
     * The traces of this app's package other than the one tagged lastTag, each as a KeyValueData
     * named "anr" whose value is the trace text. Empty when the file cannot be read.
     */
    public static List<KeyValueData> load(Context context, String lastTag) {
        List<KeyValueData> result = new ArrayList<KeyValueData>();
        File file = new File(TRACES);
        if (!file.canRead()) {
            return result;
        }
        String packageName = context.getPackageName();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder trace = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("----- pid ")) {
                    trace = new StringBuilder(line).append('\n');
                } else if (trace != null) {
                    trace.append(line).append('\n');
                    if (line.startsWith("----- end ")) {
                        addTrace(result, trace.toString(), packageName, lastTag);
                        trace = null;
                    }
                }
            }
        } catch (Exception e) {
            StatisticsLog.errorLog("load anr traces failure, " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // no handle
                }
            }
        }
        return result;
    }

    private static void addTrace(List<KeyValueData> result, String trace, String packageName, String lastTag) {
        String tag = trace.substring(0, trace.indexOf('\n'));
        if (tag.equals(lastTag) || !trace.contains("Cmd line: " + packageName)) {
            return;
        }
        KeyValueData data = new KeyValueData();
        data.setName("anr");
        data.setValue(trace);
        result.add(data);
    }
}

/*
 * Builds a per-device JSON URL from the time-machine host and the local Ethernet MAC address, then
 * reads the response object into a TimeMachineData. Only the "time" and "existReport" keys are
 * kept. Any other key is skipped. Parse errors are logged and do not propagate.
 */
package com.ixraren.common.data.timemachine;

import android.util.JsonReader;

import com.ixraren.common.data.HttpJsonFactoryBase;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;

public class TimeMachineFactory  extends HttpJsonFactoryBase<TimeMachineData> {
    private static final String TAG = "TimeMachineFactory";

    @Override
    protected String createUri(Object... arg) {
        // The arguments are ignored, and no slash is inserted between UriUtils.TimeMachineHost and
        // "machine", so the host value supplies any separator.
        return String.format("%smachine/api/info/%s.json", UriUtils.TimeMachineHost, AtvUtils.getLocalEthernetMacAddress());
    }

    @Override
    protected TimeMachineData analysisData(JsonReader reader) throws IOException {
        // Stays null when the object has neither known key, so "{}" and a failure before the first
        // key both yield null.
        TimeMachineData time = null;
        try {
            // start analysis data
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("time".equals(name)) {
                    if (time == null)
                        time = new TimeMachineData();
                    // nextString accepts a quoted value or a JSON number; a non-integer such as
                    // "1.5" makes parseLong throw into the catch below.
                    long timeValue = Long.parseLong(reader.nextString());
                    time.setTime(timeValue);
                } else if ("existReport".equals(name)) {
                    if (time == null)
                        time = new TimeMachineData();
                    // Boolean.valueOf is true only for "true" in any case, so every other string
                    // gives false; a bare JSON boolean makes nextString throw.
                    boolean isExistReport = Boolean.valueOf(reader.nextString());
                    time.setExistReport(isExistReport);
                } else {
                    reader.skipValue();
                }
            }
            // end analysis data
            reader.endObject();
        } catch (Exception e) {
            // The partly filled object is still returned, so a bad "time" after a good
            // "existReport" leaves time at 0.
            e.printStackTrace();
            LogUtils.e(TAG, "timeMachine", e);
        }

        return time;
    }

}

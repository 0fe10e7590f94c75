/*
 * Packs one ad event's fields into a string map and hands it to the listener registered with
 * DuoPuleManager as a BIG_DATA console message, with the event type as the message name.
 */
package ad.support;

import com.mivaro.dpl.api.ConsoleMsg;
import com.mivaro.dpl.api.DuoPuleListener;
import com.mivaro.dpl.api.DuoPuleManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an ad event to the app as a BIG_DATA console message; the app records it in its own
 * statistics.
 */
public class AdStatsReporter {

    public static void reportEvent(String eventType, String adId, String pos, String materialId, String url,
                                   String duration, String status, String errorCode, String msg) {
        // With no listener registered, the event is dropped without any error.
        DuoPuleListener listener = DuoPuleManager.getInstance().getListener();
        if (listener == null) {
            return;
        }
        // A new map is built for each call; null arguments stay as null values, since HashMap
        // accepts them.
        Map<String, String> eviMap = new HashMap<>();
        eviMap.put("adId", adId);
        eviMap.put("pos", pos);
        eviMap.put("materialId", materialId);
        eviMap.put("url", url);
        eviMap.put("duration", duration);
        eviMap.put("status", status);
        eviMap.put("errorCode", errorCode);
        eviMap.put("msg", msg);
        listener.onConsoleMessage(new ConsoleMsg(ConsoleMsg.MsgType.BIG_DATA, eventType, eviMap));
    }
}

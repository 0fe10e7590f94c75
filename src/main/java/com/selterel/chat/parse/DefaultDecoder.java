/*
 * Unwraps incoming JSON messages. Those with a positive qos are acknowledged, and repeated qos 1
 * ids are dropped.
 */
package com.selterel.chat.parse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultDecoder implements MessageDecoder {

    private List<String> seenIds = new LinkedList();

    @Override
    public JSONObject decode(JSONObject json, AckListener ack) throws JSONException {
        int qos = json.optInt("qos");
        if (qos > 0) {
            String msgId = json.optString("msgId");
            ack.onAck(msgId);
            if (qos == 1) {
                // 去重：已处理过的消息不再返回
                if (seenIds.contains(msgId)) {
                    return null;
                }
                // Keeps the id list bounded: at 500 ids the oldest 200 are removed, leaving 300
                // before the new id is added.
                if (seenIds.size() >= 500) {
                    for (int i = 0; i < 200; i++) {
                        seenIds.remove(0);
                    }
                }
                seenIds.add(msgId);
            }
        }

        // A msg field carries the payload as JSON text. It is parsed and returned in place of the
        // envelope, and text that is not a JSON object throws JSONException.
        if (json.has("msg")) {
            String msg = json.getString("msg");
            json = new JSONObject(msg);
        }

        return json;
    }

    @Override
    public void reset() {
        seenIds.clear();
    }

    /**
     * Lowercase type wins over Type. The empty string means neither key exists.
     */
    public String getType(JSONObject json) throws JSONException {
        if (json.has("type")) {
            return json.getString("type");
        } else if (json.has("Type")) {
            return json.getString("Type");
        }
        return "";
    }
}

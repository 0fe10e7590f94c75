/*
 * Builds the JSON text frames sent on the socket, each with op, seq and body fields, and filters
 * received text. WebSocketClient sends an ack packet for each id the parser reports. It passes on
 * to the parser only the texts that isValidMessage accepts.
 */
package com.selterel.chat.websocket;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketBuilder {

    public static String buildPacket(boolean isInit) {
        JSONObject json = new JSONObject();
        try {
            json.put("sid", 0);
            // op is 2 when isInit is true, otherwise 1.
            json.put("op", isInit ? 2 : 1);
            json.put("seq", 0);
            json.put("body", new JsonObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    static String buildAckPacket(String ack) throws JSONException {
        JSONObject ackJson = new JSONObject();
        ackJson.put("sid", 0);
        ackJson.put("op", 6);
        ackJson.put("seq", 0);
        JSONObject body = new JSONObject();
        body.put("msgId", ack);
        ackJson.put("body", body);
        return ackJson.toString();
    }

    public static String buildPingPacket() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", 1);
            jsonObject.put("op", 2);
            jsonObject.put("seq", 0);
            jsonObject.put("body", " ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    static boolean isValidMessage(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        action = action.trim();
        // Rejects text that trims to empty or to a quoted single space. It also rejects any text
        // containing all three words op, seq and body, such as the frames built here.
        return !(action.equals("\" \"") || TextUtils.isEmpty(action) ||
                (action.contains("op") && action.contains("seq") && action.contains("body")));
    }
}

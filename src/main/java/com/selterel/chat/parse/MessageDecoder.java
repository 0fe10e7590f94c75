/*
 * Strategy MessageParser uses to unwrap, acknowledge and deduplicate JSON messages and to read
 * their type.
 */
package com.selterel.chat.parse;

import org.json.JSONException;
import org.json.JSONObject;

public interface MessageDecoder {
    JSONObject decode(JSONObject jsonObject, AckListener ackListener) throws JSONException;

    void reset();

    String getType(JSONObject src) throws JSONException;
}

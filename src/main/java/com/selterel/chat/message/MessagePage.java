/*
 * Parses one poll response into the id for the next request, the delay in seconds before the next
 * poll, and the JSON text of each message.
 */
package com.selterel.chat.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePage {
    private long from;
    private long next;
    private List<String> messages;

    public long getFrom() {
        return from;
    }

    public long getNext() {
        return next;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void parse(String json){
        // On malformed JSON the exception is printed and swallowed. Fields read before the failure
        // keep their values, so messages can stay null and from or next can stay 0.
        try {
            JSONObject object = new JSONObject(json);
            from = object.getLong("from");
            next = object.getLong("next");
            messages = new ArrayList<>();
            JSONArray jsonArray = object.getJSONArray("msgs");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each message is re-serialized as a JSON object string for the parser.
                messages.add(jsonObject.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for the QuestMobile statistics SDK's upload callback (com.sijla.callback.QtCallBack); the SDK is not served.
package com.sijla.callback;

import org.json.JSONObject;

public interface QtCallBack {
    void uploadCallBack(JSONObject jsonObject);
}

// Stand-in for the 4K partner CMS SDK's answer wrapper app.response.ApiResponse: reads "code",
// "msg" and "data" (kept as JSON text) from the server's JSON answer.
package app.response;

import org.json.JSONObject;

public class ApiResponse {

    private int code = -1;
    private String msg;
    private String data;

    public ApiResponse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            code = object.optInt("code", -1);
            msg = object.optString("msg", null);
            data = object.optString("data", null);
        } catch (Exception e) {
            msg = e.toString();
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}

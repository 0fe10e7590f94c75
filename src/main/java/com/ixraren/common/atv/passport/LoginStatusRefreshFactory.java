/*
 * Requests a login status refresh with three address arguments and maps the decrypted JSON reply
 * into a UserLoginStatusRefreshInfo whose result is kept as a string.
 */
package com.ixraren.common.atv.passport;

import android.util.Log;

import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.atv.utils.LoginDes3Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginStatusRefreshFactory extends HttpFactoryBase<UserLoginStatusRefreshInfo> {

    @Override
    protected String createUri(Object... args) {
        // Only the second argument is URL-encoded, using the platform default charset; the first
        // and third pass through as given.
        return UrlFactory.getLoginStatusRefresh(args[0], URLEncoder.encode(String.valueOf(args[1])), args[2]);
    }

    @Override
    protected UserLoginStatusRefreshInfo analysisContent(InputStream stream) throws IOException {
        String result = inputStream2String(stream);
        UserLoginStatusRefreshInfo loginInfo = null;
        Log.d("LoginStatusRefresh", "原始result=" + result);

        try {
            // Same decryption as the status check, which differs from the one used for login
            // replies.
            result = LoginDes3Util.LoginStatusdecode(result);
            JSONObject jsonResult = new JSONObject(result);

            Log.d("LoginStatusRefresh", "解码result=" + jsonResult);
            // A failure before this line returns null; a missing key later returns the object
            // partly filled, because the catch leaves it in place.
            loginInfo = new UserLoginStatusRefreshInfo();
            loginInfo.message = jsonResult.getString("message");
            loginInfo.errCode = jsonResult.getInt("errorCode");
            loginInfo.result = jsonResult.getString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loginInfo;
    }

    private String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i;
        while ((i = is.read()) != -1) {
            baos.write(i);
        }
        return baos.toString("UTF-8");
    }

}

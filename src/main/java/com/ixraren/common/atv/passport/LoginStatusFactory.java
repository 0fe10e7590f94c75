/*
 * Requests the login status and turns the decrypted JSON reply into a UserLoginStatusInfo with
 * message, errorCode and an integer result.
 */
package com.ixraren.common.atv.passport;

import android.util.Log;

import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.atv.utils.LoginDes3Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class LoginStatusFactory extends HttpFactoryBase<UserLoginStatusInfo> {

    @Override
    protected String createUri(Object... args) {
        // Both arguments are passed to UrlFactory as given, with no URL encoding here.
        return UrlFactory.getLoginStatus(args[0], args[1]);
    }

    @Override
    protected UserLoginStatusInfo analysisContent(InputStream stream) throws IOException {
        String result = inputStream2String(stream);
        UserLoginStatusInfo loginInfo = null;
        Log.d("LoginStatusFactory", "原始result=" + result);
        try {
            // Uses LoginStatusdecode, not the decode used for login replies.
            result = LoginDes3Util.LoginStatusdecode(result);
            JSONObject jsonResult = new JSONObject(result);

            Log.d("LoginStatusFactory", "解码result=" + jsonResult);
            // If decryption or parsing fails, the method returns null; if a key is missing after
            // this, the object is returned with only the fields read so far, since the catch does
            // not reset it.
            loginInfo = new UserLoginStatusInfo();
            loginInfo.message = jsonResult.getString("message");
            loginInfo.errCode = jsonResult.getInt("errorCode");
            loginInfo.result = jsonResult.getInt("result");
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

/*
 * Sends a logout request with three address arguments and parses the reply into a UserLogoutInfo
 * holding message and errorCode.
 */
package com.ixraren.common.atv.passport;

import android.util.Log;

import com.ixraren.common.data.HttpFactoryBase;
import com.ixraren.launcher.url.UrlFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

public class LogoutFactory extends HttpFactoryBase<UserLogoutInfo> {

    @Override
    protected String createUri(Object... args) {
        // The second argument is URL-encoded with the platform default charset; the others are
        // passed as given.
        return UrlFactory.getLogout(args[0], URLEncoder.encode(String.valueOf(args[1])), args[2]);
    }

    @Override
    protected UserLogoutInfo analysisContent(InputStream stream) throws IOException {
        String result = inputStream2String(stream);
        UserLogoutInfo loginInfo = null;
        Log.d("LogoutFactory", "原始result=" + result);

        try {
            // Unlike the other passport replies, this body is parsed as plain JSON with no
            // decryption step.
            JSONObject jsonResult = new JSONObject(result);
            // A parse failure returns null, while a missing key returns the object with only the
            // fields read before it.
            loginInfo = new UserLogoutInfo();
            loginInfo.message = jsonResult.getString("message");
            loginInfo.errCode = jsonResult.getInt("errorCode");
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
